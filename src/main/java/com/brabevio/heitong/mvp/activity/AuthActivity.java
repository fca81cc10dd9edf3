/*
 * Identity check screen. On start it asks the presenter for the current check record, and
 * onSuccess then lays out the form by the record's status and fills in name, number and any stored
 * images. Each of three image slots (face, back and hand, numbered 1 to 3) opens a picker; the
 * picked image is previewed and uploaded through the presenter, whose upLoad callback marks that
 * slot done. Submitting sends name and number only once all three slots are marked and the fields
 * pass their checks, after which saveInfo locks the form.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevio.heitong.R;
import com.brabevio.heitong.common.StateContants;
import com.brabevio.heitong.entity.CheckInfo;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.mvp.contract.AuthContract;
import com.brabevio.heitong.mvp.presenter.AuthPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.mvp.view.CircularProgressView;
import com.brabevio.heitong.utils.FileSizeUtils;
import com.brabevio.heitong.utils.FormatUtils;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.PhotoUtils;
import com.brabevio.heitong.utils.ToastUtils;

import java.io.File;

public class AuthActivity extends Activity implements View.OnClickListener,AuthContract.View {

    private  BaseTitleView mTitle;
    private  Button mCommit;

    private  EditText mName;
    private  EditText mNumber;
    private LinearLayout linearLayout;
    private Bitmap bitmap;
    private ImageView mPhotoBack;
    private ImageView mPhotoHand;
    private ImageView mPhotoFace;
    private ProgressBar mProgress;
    private ScrollView scrollView;
    private TextView mInfoName;
    private TextView mInfoNum;


    private boolean isOnClick=false;
    private Button mUpLoadFace;
    private Button mUpLoadBack;
    private Button mUpLoadHand;

    /**
     * Status from the last fetched record: 0 not checked, 1 checked, 2 waiting for review and 3
     * refused, as the branches in onSuccess treat it.
     */
    private int authStatus;
    /**
     * Per-slot flags that gate submission; each is set by a successful upload or by a stored image
     * URL in the fetched record, and is never cleared here.
     */
    private boolean isFace;
    private boolean isBack;
    private boolean isHand;
    private CircularProgressView mCircularProgress;
    private TextView mTip;

    private AuthContract.Present mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        initView();
        initTitle();
        // The presenter has to exist before initData runs, because initData calls it straight
        // away.
        setPresenter(new AuthPresenter(this));
        initData();
    }

    private void initData() {
        //初始化请求状态
        mProgress.setVisibility(View.VISIBLE);
        mPresenter.getCheckInfo();
    }

    private void initTitle() {
       mTitle.setLeftShow(true);
       mTitle.setLeftButtonListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
       mTitle.setTitle("实名认证");
    }

    private void initView() {
        mTitle= findViewById(R.id.title);
        mCommit= findViewById(R.id.btn_commit);
        mName= findViewById(R.id.et_name);
        mNumber= findViewById(R.id.et_number);
        mUpLoadFace= findViewById(R.id.btn_upload_face);
        mUpLoadBack= findViewById(R.id.btn_upload_back);
        mUpLoadHand= findViewById(R.id.btn_upload_hand);
        mPhotoFace= findViewById(R.id.iv_photo_face);
        mPhotoHand= findViewById(R.id.iv_photo_hand);
        mPhotoBack= findViewById(R.id.iv_photo_back);
        mProgress= findViewById(R.id.progress);
        mCircularProgress= findViewById(R.id.circular_progress);
        mTip= findViewById(R.id.tv_tip);
        scrollView= findViewById(R.id.auth_layout);
        linearLayout= findViewById(R.id.info_layout);

        mInfoName= findViewById(R.id.info_name);
        mInfoNum= findViewById(R.id.info_number);

        mUpLoadFace.setOnClickListener(this);
        mUpLoadBack.setOnClickListener(this);
        mUpLoadHand.setOnClickListener(this);

        mPhotoFace.setOnClickListener(this);
        mPhotoBack.setOnClickListener(this);
        mPhotoHand.setOnClickListener(this);

        mCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A slot's upload button and its preview image open the picker for the same slot number,
        // so a shown image can be replaced by tapping it.
        if(v.getId()==mUpLoadFace.getId()){
            PhotoUtils.selectPic(this,1);
        }
        else if (v.getId()==mUpLoadBack.getId()){
            PhotoUtils.selectPic(this,2);
        }
        else if (v.getId()==mUpLoadHand.getId()){
            PhotoUtils.selectPic(this,3);
        }
        else if (v.getId()==mPhotoFace.getId()){
            PhotoUtils.selectPic(this,1);
        }
        else if (v.getId()==mPhotoBack.getId()){
            PhotoUtils.selectPic(this,2);
        }
        else if (v.getId()==mPhotoHand.getId()){
            PhotoUtils.selectPic(this,3);
        }

        else if (v.getId()==mCommit.getId()){
            // Checks run in order: all three images, then both fields non-empty, then the name
            // format; only the first failure is reported.
            if(isFace&&isBack&&isHand){
                if(!TextUtils.isEmpty(mName.getText().toString())&&!TextUtils.isEmpty(mNumber.getText().toString())){
                    if(FormatUtils.verifyName(mName.getText().toString())){
                        mProgress.setVisibility(View.VISIBLE);
                        mPresenter.saveCheckInfo(mName.getText().toString(),mNumber.getText().toString());
                    }else {
                        ToastUtils.showNormolToast(this,"请填写正确姓名");
                    }
                }else {
                    ToastUtils.showNormolToast(this,"请填写姓名或身份证号码");
                }
            }else {
                ToastUtils.showNormolToast(this,"请上传全部有效图片");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The slot is taken from the shared StateContants.PHOTO_REQUEST value rather than from
        // requestCode, which only tells showPhoto whether the image came from the camera or the
        // album; any other value ignores the result.
        LogUtils.d("onActivityResult --> request :"+ StateContants.PHOTO_REQUEST);
        File file=null;
        if(StateContants.PHOTO_REQUEST ==1){
          file=  showPhoto(mUpLoadFace,mPhotoFace,requestCode,resultCode,data);
          upLoadImg(1,file);
        }else if(StateContants.PHOTO_REQUEST==2){
            file=showPhoto(mUpLoadBack,mPhotoBack,requestCode,resultCode,data);
            upLoadImg(2,file);
        }else if(StateContants.PHOTO_REQUEST==3){
            file=showPhoto(mUpLoadHand,mPhotoHand,requestCode,resultCode,data);
            upLoadImg(3,file);
        }
    }

    private void upLoadImg(int type, File file) {
        // Any exception from measuring or sending the file is caught and only printed, so the slot
        // stays unmarked.
        try {
            double size=FileSizeUtils.FormetFileSize(FileSizeUtils.getFileSize(file),FileSizeUtils.SIZETYPE_MB);
            LogUtils.d("图片大小 -->"+size);
            // Size is measured in megabytes and the limit is strict: a 10.5 MB image is rejected
            // with a toast, while exactly 10 MB is sent.
            if(size>10){
               ToastUtils.showNormolToast(this,"图片不能超过10M，请重新选择");
            }else {
                LogUtils.d("file -->"+file.getPath());
                mPresenter.upLoadImg(this,type,file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示图片
     */
    private File showPhoto(Button button, ImageView iv, int requestCode, int resultCode, Intent data) {
        // Returns the file to upload, or null when the result was cancelled or belongs to another
        // request.
        if (requestCode == PhotoUtils.PHOTO_CAMERA && resultCode == RESULT_OK) { //拍照且选取了图片
            BitmapFactory.Options bmpFac = new BitmapFactory.Options();
            // A sample size of 2 decodes the photo at half width and half height, a quarter of the
            // pixels, which is enough for the preview.
            bmpFac.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(PhotoUtils.PhotoPath, bmpFac);
            if (bitmap != null) {
                iv.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                iv.setImageBitmap(bitmap);
                mCircularProgress.setVisibility(View.VISIBLE);
            }
            // The camera file is returned for upload even when decoding failed and no preview was
            // shown.
            return new File(PhotoUtils.PhotoPath);
        } else if (requestCode == PhotoUtils.PHOTO_COLUMN && resultCode == RESULT_OK) { //相册选取了图片
            if (data != null) {
                iv.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                Uri imgUri = data.getData();
                // Glide shows the album image from its URI, while the upload needs a file path
                // resolved from that same URI.
                Glide.with(AuthActivity.this).load(imgUri).into(iv);
                // The progress ring appears here, before the upload starts, and is hidden again by
                // upLoad or onFail.
                mCircularProgress.setVisibility(View.VISIBLE);
                String imgPath=PhotoUtils.getRealPathFromUri(this,imgUri);
                LogUtils.d("path ->"+imgPath);
                return  new File(imgPath);
            }
        }
        return null;
    }

    @Override
    public void onSuccess(CheckInfo info) {
       //成功获取实名认证信息
        mProgress.setVisibility(View.GONE);
        // A status outside 0 to 3 matches none of the layout branches, so only the fields and
        // images below are updated.
        authStatus=info.getCheck_status();
        //未认证
        if(authStatus==0){
            mTip.setVisibility(View.GONE);
            mCommit.setText("确认提交");
            mCommit.setBackgroundResource(R.mipmap.icon_btn_bg1);
            mCommit.setEnabled(true);



            mName.setEnabled(true);
            mNumber.setEnabled(true);


            scrollView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);

        }
        //已认证
        else if(authStatus==1){
            // A checked record shows only the read-only summary and hides the form.
            scrollView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

            mName.setEnabled(false);
            mNumber.setEnabled(false);


        }
        //待审核
        else if(authStatus==2){
            mTip.setVisibility(View.GONE);
            mCommit.setText("审核中");
            mCommit.setBackgroundResource(R.drawable.btn_deep_gray_bg);
            mCommit.setEnabled(false);
            mName.setEnabled(false);
            mNumber.setEnabled(false);
            scrollView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);

        }
        //认证失败
        else if(authStatus==3){
            mTip.setVisibility(View.VISIBLE);
            mCommit.setText("确认提交");
            mCommit.setBackgroundResource(R.mipmap.icon_btn_bg1);
            mCommit.setEnabled(true);

            mName.setEnabled(true);
            mNumber.setEnabled(true);
            scrollView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }
        // The editable fields and the summary are filled for every status, so a refused or pending
        // record shows the values already sent.
        mName.setText(info.getName());
        mNumber.setText(info.getCheck_num());

        mInfoName.setText("真实姓名 :"+FormatUtils.hideText(info.getName(),1,0));
        mInfoNum.setText("身份证号 :"+FormatUtils.hideText(info.getCheck_num(),4,4));
        //图片
        // An image already on the server counts as uploaded; it can be picked again while the
        // check is open (not sent yet, or refused).
        if(!TextUtils.isEmpty(info.getFront_url())){
            // The regex removes every backslash, so img\/a.jpg becomes img/a.jpg, and the path is
            // then appended to ApiUrl.API_BASE_URL.
            String url=info.getFront_url().replaceAll("\\\\","");
            mPhotoFace.setVisibility(View.VISIBLE);
            mUpLoadFace.setVisibility(View.GONE);
            Glide.with(this).load(ApiUrl.API_BASE_URL+url).into(mPhotoFace);
            mPhotoFace.setEnabled(authStatus == 0 || authStatus == 3);
            isFace = true;
        }
        if(!TextUtils.isEmpty(info.getBack_url())){
            String url=info.getBack_url().replaceAll("\\\\","");
            mPhotoBack.setVisibility(View.VISIBLE);
            mUpLoadBack.setVisibility(View.GONE);
            Glide.with(this).load(ApiUrl.API_BASE_URL+url).into(mPhotoBack);
            mPhotoBack.setEnabled(authStatus == 0 || authStatus == 3);
            isBack = true;
        }
        if(!TextUtils.isEmpty(info.getHand_url())){
            mPhotoHand.setVisibility(View.VISIBLE);
            mUpLoadHand.setVisibility(View.GONE);
            String url=info.getHand_url().replaceAll("\\\\","");
            Glide.with(this).load(ApiUrl.API_BASE_URL+url).into(mPhotoHand);
            mPhotoHand.setEnabled(authStatus == 0 || authStatus == 3);
            isHand = true;
        }
    }

    @Override
    public void getInfoFail(String msg) {
        // On a failed fetch the empty form is shown so the user can still fill it in.
        mProgress.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void upLoad(int type) {
        mCircularProgress.setVisibility(View.GONE);
        // Progress is reset to 0 so the ring starts empty for the next upload.
        mCircularProgress.setProgress(0);
        ToastUtils.showNormolToast(this,"上传成功");
        // Only types 1 to 3 mark a slot; any other type leaves all flags as they were.
        if(type==1){
            isFace=true;
        }
        if(type==2){
            isBack=true;
        }
        if(type==3){
            isHand=true;
        }
    }

    /**
     * Mirrors the waiting-for-review state from onSuccess locally after a successful submit,
     * without fetching the record again.
     */
    @Override
    public void saveInfo() {
        mProgress.setVisibility(View.GONE);
        mCommit.setText("审核中");
        mCommit.setBackgroundResource(R.drawable.btn_deep_gray_bg);
        mCommit.setEnabled(false);

        mName.setEnabled(false);
        mNumber.setEnabled(false);
    }

    @Override
    public void onFail(String msg) {
        // Hides both the page spinner and the upload ring, whichever is showing, and shows the
        // message as a toast.
        mProgress.setVisibility(View.GONE);
        mCircularProgress.setVisibility(View.GONE);
        ToastUtils.showNormolToast(this,msg);
    }

    @Override
    public void onProgress(int progress) {
        mCircularProgress.setProgress(progress);
    }

    @Override
    public void setPresenter(AuthContract.Present present) {
        this.mPresenter=present;
    }
}
