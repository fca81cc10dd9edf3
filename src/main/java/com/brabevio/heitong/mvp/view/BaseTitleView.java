/*
 * Builds a reusable title bar by inflating layout_base_title into this RelativeLayout and keeping
 * its left icon, right icon, right text button, title and logo. Callers configure the bar only
 * through the setters, each of which sets content, a click listener or visibility on one child.
 */
package com.brabevio.heitong.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevio.heitong.R;

public class BaseTitleView extends RelativeLayout {

    /**
     * 左边按钮
     */
    private ImageView mLeftIv;

    /**
     * 右边按钮
     */
    private ImageView mRightIv;

    /**
     * 标题
     */
    private TextView mTitle;

    /**
     * logo
     */
    private ImageView mLogo;

    /**
     * 右边TextView按钮
     */
    private TextView mRightTv;

    /**
     * Inflates nothing, so every child field stays null and the setters can only be used on bars
     * made through the attribute constructor, as happens when the bar is declared in XML.
     */
    public BaseTitleView(Context context) {
        super(context);
    }

    public BaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching with true makes the inflated children part of this layout, so the lookups
        // below, which must run after inflation, can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_base_title, this, true);
        mLeftIv = findViewById(R.id.base_left_iv);
        mRightIv = findViewById(R.id.base_right_iv);
        mTitle = findViewById(R.id.base_title);
        mLogo = findViewById(R.id.base_logo);
        mRightTv = findViewById(R.id.base_right_tv);
    }

    public void setRightImageResource(int resId){
        mRightIv.setImageResource(resId);
    }

    public void setRightImageListener(View.OnClickListener listener){
        mRightIv.setOnClickListener(listener);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon also gives up its space in the layout.
     */
    public void setRightImageShow(boolean isShow){
        if (isShow){
            mRightIv.setVisibility(VISIBLE);
        }else {
            mRightIv.setVisibility(GONE);
        }
    }

    public void setLogo(int resId){
        // Sets the background rather than the image source, so the picture is stretched to the
        // logo's bounds.
        mLogo.setBackgroundResource(resId);
    }

    public void setOnClickLogo(View.OnClickListener listener){
        mLogo.setOnClickListener(listener);
    }

    public void setLeftButtonListener(View.OnClickListener listener){
        mLeftIv.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener){
        mRightTv.setOnClickListener(listener);
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    /**
     * The text is replaced in both cases, so hiding still changes the label.
     */
    public void setRightShow(String title ,boolean isShow){
        mRightTv.setText(title);
        if (isShow){
            mRightTv.setVisibility(VISIBLE);
        }else {
            mRightTv.setVisibility(GONE);
        }
    }

    public void setLeftShow(boolean isShow){
        if (isShow){
            mLeftIv.setVisibility(VISIBLE);
        }else {
            mLeftIv.setVisibility(GONE);
        }
    }

    public void setLogoShow(boolean isShow){
        if (isShow){
            mLogo.setVisibility(VISIBLE);
        }else {
            mLogo.setVisibility(GONE);
        }
    }
}
