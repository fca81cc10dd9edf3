package com.brabevio.heitong.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ProgressBar;

import com.brabevio.heitong.R;
import com.brabevio.heitong.mvp.view.BaseTitleView;

/**
 * Base screen. It is the click listener of its own views (subclasses pass {@code this} and
 * override onClick), hosts a fragment back stack in the container set with setContainerId, and
 * serves the title and progress helpers that BaseFragment forwards to it. The helpers work on the
 * layout's BaseTitleView (id title) and ProgressBar (id progress), looked up on each call, and do
 * nothing when the layout has none.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Fragment 容器的 id
     */
    private int mContainerId;

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置 Fragment 容器
     *
     * @param containerId 容器 id
     */
    protected void setContainerId(int containerId) {
        mContainerId = containerId;
    }

    /**
     * 打开新 {@link Fragment}，放入返回栈
     *
     * @param fragment 新的 {@link Fragment}
     */
    protected void addFragmentToStack(Fragment fragment) {
        addFragmentToStackWithAnimation(fragment, 0, 0, 0, 0);
    }

    /**
     * 打开新 {@link Fragment}，放入返回栈，带切换动画；动画传 0 表示无动画
     */
    protected void addFragmentToStackWithAnimation(Fragment fragment, int inAnim, int outAnim,
                                                   int popInAnim, int popOutAnim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(inAnim, outAnim, popInAnim, popOutAnim);
        transaction.replace(mContainerId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 返回 step 步；返回栈不够时关闭页面
     *
     * @param step 步数
     */
    protected void popBack(int step) {
        if (step <= 0) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (step >= count) {
            // Going back past the first fragment leaves nothing to show, so the screen closes.
            finish();
            return;
        }
        // Pops the last step entries in one go.
        manager.popBackStack(manager.getBackStackEntryAt(count - step).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 是否有上一个 Fragment 页面可以返回
     */
    protected boolean canGoBack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 1;
    }

    /**
     * 退出程序：关闭当前任务里的所有页面
     */
    protected void exit() {
        finishAffinity();
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        BaseTitleView titleView = getTitleView();
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }

    /**
     * 显示标题栏 logo
     */
    protected void showTitleLogo(boolean show) {
        BaseTitleView titleView = getTitleView();
        if (titleView != null) {
            titleView.setLogoShow(show);
        }
    }

    /**
     * 设置 logo 点击监听
     */
    protected void setOnClickTitleLogo(View.OnClickListener listener) {
        BaseTitleView titleView = getTitleView();
        if (titleView != null) {
            titleView.setOnClickLogo(listener);
        }
    }

    /**
     * 显示返回按钮
     */
    protected void showBackBtn(boolean show) {
        BaseTitleView titleView = getTitleView();
        if (titleView != null) {
            titleView.setLeftShow(show);
        }
    }

    /**
     * 设置返回按钮点击监听
     */
    protected void setBackListener(View.OnClickListener listener) {
        BaseTitleView titleView = getTitleView();
        if (titleView != null) {
            titleView.setLeftButtonListener(listener);
        }
    }

    /**
     * 显示加载进度
     */
    protected void showProgressBar(boolean show) {
        View view = findViewById(R.id.progress);
        if (view instanceof ProgressBar) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新订单状态；基类没有订单，什么也不做
     */
    protected void updateOrder() {

    }

    /**
     * 设置右侧固定图片显示
     */
    protected void setRightImageShow(boolean show) {
        BaseTitleView titleView = getTitleView();
        if (titleView != null) {
            titleView.setRightImageShow(show);
        }
    }

    private BaseTitleView getTitleView() {
        View view = findViewById(R.id.title);
        return view instanceof BaseTitleView ? (BaseTitleView) view : null;
    }
}
