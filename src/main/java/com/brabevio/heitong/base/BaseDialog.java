/*
 * Abstract base for full-screen dialogs. The context-only constructors remove the title and make
 * the window transparent and dimmed, onCreate stretches the window to match its parent and
 * installs the view from onCreateView, and onAttachedToWindow then calls setUiBeforeShow, so
 * subclasses supply both hooks.
 */
package com.brabevio.heitong.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Description: 弹窗基类
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog implements View.OnClickListener {

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 所属 {@link Activity}
     */
    protected Activity mActivity;

    /**
     * The context must be an Activity or the cast throws ClassCastException; theme setup runs
     * first because a window feature has to be requested before any content is set.
     */
    public BaseDialog(Context context) {
        super(context);
        setDialogTheme();
        mContext = context;
        mActivity = (Activity) context;

        setCanceledOnTouchOutside(true);
    }

    /**
     * Behaves exactly like the single-argument constructor, including the theme setup and
     * cancel-on-outside-touch.
     */
    public BaseDialog(Context context, boolean cancel) {
        this(context);
    }

    /**
     * Uses the given theme and skips setDialogTheme, so none of the transparent, dimmed or
     * full-screen window changes apply.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
        mContext = context;

        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // 宽高均铺满屏幕
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The content comes from the subclass's onCreateView, after the window has been sized.
        setContentView(onCreateView());
    }

    /*
     * 设置Dialog主题，全屏
     */
    private void setDialogTheme() {
        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //透明背景
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims what lies behind, hides the status bar and lets the window extend beyond the screen
        // bounds.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 创建XML布局
     *
     * @return 加载的布局
     */
    public abstract View onCreateView();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforeShow();
    }

    /**
     * 在对话框显示前做的一些UI处理，如果改变布局大小等等
     * 建议使用 view.post(Runnable r) 方法，因为此时的view并未绘制完成，拿不到宽高
     */
    public abstract void setUiBeforeShow();

    /**
     * 吐司短提示
     *
     * @param content 内容
     */
    protected void showShortToast(CharSequence content) {
        if (mActivity != null) {
            Toast.makeText(mActivity, content, Toast.LENGTH_SHORT).show();
        }
    }
}
