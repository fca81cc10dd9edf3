/*
 * Swaps the parent's height limit for a very large AT_MOST bound, so the list grows to its content
 * height rather than the height offered.
 */
package com.brabevio.heitong.mvp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * @desc: 自定义recycleerview
 */
public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context) {
        super (context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super (context, attrs);
    }

    /**
     * 高度不受限制，展开全部内容
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE / 4 is 536870911, which fits the 30 size bits of a MeasureSpec; the
        // full MAX_VALUE would not.
        heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE / 4,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
