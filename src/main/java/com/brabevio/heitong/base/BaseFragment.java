/*
 * Base fragment that forwards navigation, title-bar, progress and result calls to its host
 * activity and adds toast, resource and input-filter helpers. Most helpers fetch getActivity() at
 * call time and do nothing when the fragment is detached or the host is not a BaseActivity, so
 * calls made before attach or after detach are silently dropped. The lifecycle methods and onClick
 * only call super or are empty.
 */
package com.brabevio.heitong.base;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

public class BaseFragment extends Fragment implements View.OnClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fragment's default view creation is kept, so a subclass that wants a visible layout must
     * return its own view here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty, so a subclass that registers this fragment as a click listener overrides it to handle
     * its views.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 设置所属Activity的结果
     *
     * @param resultCode 结果Code
     */
    protected void setResult(int resultCode) {
        // getActivity() is null once detached, and in that case the result code is dropped rather
        // than set.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
        }
    }

    /**
     * 设置所属Activity的结果
     *
     * @param resultCode 结果Code
     * @param data       数据
     */
    protected void setResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    /**
     * 退出程序
     */
    protected void exit() {
        FragmentActivity activity = getActivity();
        // Only a BaseActivity host can exit; any other host makes this a no-op.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).exit();
        }
    }

    /**
     * 是否可以返回上一个页面
     *
     * @return {@code true} 可以
     */
    protected boolean canGoBack() {
        FragmentActivity activity = getActivity();
        // Reports false for a detached fragment or for a host that is not a BaseActivity, even if
        // that host has its own back stack.
        if (activity instanceof BaseActivity) {
           return  ((BaseActivity) activity).canGoBack();
        }
        return false;
    }

    /**
     * 标题栏返回
     */
    protected void back() {
        back(1);
    }

    /**
     * 标题栏返回
     *
     * @param step 步数
     */
    protected void back(int step) {
        FragmentActivity activity = getActivity();
        // The step count goes to the host's popBack unchanged, so back(2) asks it to pop two
        // entries; no range check happens here.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).popBack(step);
        }
    }

    /**
     * 在当前 {@link Fragment} 基础上打开新 {@link Fragment}
     *
     * @param fragment 新的 {@link Fragment}
     */
    protected void openNewFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();
        // The host adds the fragment to its own stack; a host that is not a BaseActivity ignores
        // the request.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addFragmentToStack(fragment);
        }
    }

    /**
     * 在当前 {@link Fragment} 基础上打开新 {@link Fragment}
     *
     * @param fragment           新的 {@link Fragment}
     * @param inAnim             新 fragment 进入动画
     * @param outAnim            当前 fragment 退出动画
     * @param popInAnim          新 fragment 返回动画
     * @param popOutAnim         当前 fragment 返回退出动画
     */
    protected void openNewFragmentWithAnimation(Fragment fragment, @AnimRes int inAnim, @AnimRes int outAnim,
                                                @AnimRes int popInAnim, @AnimRes int popOutAnim) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addFragmentToStackWithAnimation(fragment, inAnim, outAnim, popInAnim, popOutAnim);
        }
    }

    /**
     * 在当前 {@link Fragment} 基础上打开新 {@link Fragment} 但无动画效果
     *
     * @param fragment 新的 {@link Fragment}
     */
    protected void openNewFragmentWithoutAnimation(Fragment fragment) {
        FragmentActivity activity = getActivity();
        // Takes the same path as the animated variant, with 0 passed for all four animation
        // resource IDs instead of real anim resources.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addFragmentToStackWithAnimation(fragment, 0, 0, 0, 0);
        }
    }

    /**
     * 取消AsyncTask
     *
     * @param task AsyncTask
     */
    protected void cancelTask(AsyncTask task) {
        // Null or already-cancelled tasks are skipped; cancel(true) also interrupts the worker
        // thread if the task is running.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    /**
     * 吐司短提示
     *
     * @param content 内容
     */
    protected void showShortToast(CharSequence content) {
        FragmentActivity activity = getActivity();
        // The toast helpers show nothing when detached, because a toast needs the activity as its
        // context.
        if (activity != null) {
            Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 吐司短提示
     *
     * @param resId 内容
     */
    protected void showShortToast(@StringRes int resId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 吐司长提示
     *
     * @param content 内容
     */
    protected void showLongToast(CharSequence content) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 吐司长提示
     *
     * @param resId 内容
     */
    protected void showLongToast(@StringRes int resId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取 identifier
     *
     * @param name    资源名称
     * @param defType 资源类型
     * @return 工程中的 identifier
     */
    protected int getIdentifier(String name, String defType) {
        // Unlike the other helpers, this does not check getActivity(), so it throws
        // NullPointerException when detached; Resources.getIdentifier returns 0 for an unknown
        // name.
        return getResources().getIdentifier(name, defType, getActivity().getPackageName());
    }

    /**
     * 获取颜色
     *
     * @param colorId 颜色的资源ID
     * @return 颜色 value
     */
    protected int getResourceColor(int colorId) {
        // Uses the single-argument Resources.getColor, which resolves the color without a theme.
        return getResources().getColor(colorId);
    }

    /**
     * 禁止 {@link EditText} 输入中文
     *
     * @param editText {@link EditText}
     */
    protected void forbidCNInput(EditText editText) {
        // The filter compares the source's char count with its byte count in the platform default
        // charset; any char encoded as more than one byte makes the two counts differ.
        InputFilter mInputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int destStart, int destEnd) {
                // Example in UTF-8: "a中" has length 2 but 4 bytes, so the insertion is refused,
                // while "ab" has 2 and 2 and passes. The whole source is checked, not just
                // start..end.
                if (charSequence.length() != charSequence.toString().getBytes().length) {
                    // An empty replacement discards the entire inserted chunk, including any plain
                    // letters in it.
                    return "";
                }
                // null tells the EditText to keep the input unchanged.
                return null;
            }
        };
        // setFilters replaces every filter already on the view, such as a length limit set in XML.
        editText.setFilters(new InputFilter[]{mInputFilter});
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    protected void setTitle(String title) {
        // Title and title-bar calls from here on are forwarded to a BaseActivity host and ignored
        // by any other host.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitle(title);
        }
    }

    /**
     * 显示标题栏logo
     *
     * @param show {@code true} 显示
     */
    protected void showTitleLogo(boolean show) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTitleLogo(show);
        }
    }

    /**
     * 设置 Logo 监听
     *
     * @param clickListener 点击监听
     */
    protected void setOnClickTitleLogo(View.OnClickListener clickListener) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnClickTitleLogo(clickListener);
        }
    }

    /**
     * 显示返回按钮
     *
     * @param show {@code true} 显示
     */
    protected void showBackBtn(boolean show) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showBackBtn(show);
        }
    }

    protected void setBackListener(View.OnClickListener listener) {
        // Hands the listener to the host's back button; nothing is registered when the host is not
        // a BaseActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setBackListener(listener);
        }
    }

    /**
     * 显示加载进度
     *
     * @param show {@code true} 显示
     */
    protected void showProgressBar(boolean show) {
        // Progress display belongs to the host activity, so a detached fragment cannot show or
        // hide it.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressBar(show);
        }
    }

    /**
     * 更新订单状态
     */
    protected void updateOrder() {
        // The order refresh is delegated entirely to the host; this fragment holds no order state.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).updateOrder();
        }
    }

    /**
     * 设置右侧固定图片显示
     * @param show 是否显示
     */
    protected void setRightImageShow(boolean show) {
        // The host's right-side image is toggled only through BaseActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setRightImageShow(show);
        }
    }

    /**
     * 返回键处理，子类按需重写
     */
    public void onBackPressed() {

    }
}
