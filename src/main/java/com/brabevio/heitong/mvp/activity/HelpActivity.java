/*
 * Shows one help article. The intent's "id" extra goes to the presenter, which answers through
 * getItem with the title and HTML content, or through onFail with an error message. The presenter
 * is set before initDate so the request can be made in onCreate.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.HelpInfo;
import com.brabevio.heitong.entity.HelpListInfo;
import com.brabevio.heitong.mvp.contract.HelpContract;
import com.brabevio.heitong.mvp.presenter.HelpPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.ToastUtils;

public class HelpActivity extends Activity implements HelpContract.View {

    private BaseTitleView mTitleView;
    private TextView mContent;
    private HelpContract.Present mPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_1);
        initView();
        setPresenter(new HelpPresenter(this));
        initTitle();
        initDate();
    }

    private void initDate() {
        // If the extra is missing this gives 0, and that 0 is still passed to getContent.
        int id=getIntent().getIntExtra("id",0);
        mPresenter.getContent(id);
    }

    private void initView() {
        mTitleView=findViewById(R.id.title);
        mContent=findViewById(R.id.content);
    }

    private void initTitle() {
        mTitleView.setLeftShow(true);
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void getList(HelpListInfo helpListInfo) {

    }

    @Override
    public void getItem(HelpInfo helpInfo) {
        String title=helpInfo.getTitle();
        // An empty title leaves the title bar as it was, and empty content leaves the text view as
        // it was.
        if (!TextUtils.isEmpty(title)){
            mTitleView.setTitle(title);
        }
        String content=helpInfo.getContent();
        if (!TextUtils.isEmpty(content)){
            // The content is parsed as HTML, so its tags become styled text instead of being shown
            // as written.
            mContent.setText(Html.fromHtml(content));
        }
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showNormolToast(this,error);
    }

    @Override
    public void setPresenter(HelpContract.Present present) {
        mPresenter=present;
    }
}
