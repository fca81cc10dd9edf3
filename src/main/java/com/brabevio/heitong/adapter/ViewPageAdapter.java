/*
 * Feeds a ViewPager from a fixed list of ImageViews and reuses them in a cycle, so paging can go
 * on over a very large page count. Positions wrap onto the list by modulo, and each view is moved
 * into the container when its position comes up.
 */
package com.brabevio.heitong.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter {
    private ArrayList<ImageView> imageViewList = new ArrayList<>();

    public ViewPageAdapter(ArrayList<ImageView> imageViewList) {
        this.imageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE pages; instantiateItem maps each position back onto the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the ImageView itself as the page object, so identity is the
        // match.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every item as changed, so notifyDataSetChanged
        // recreates all pages.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (imageViewList.size() > 0) {
            // With 3 images, position 7 maps to index 1. The size check above keeps the modulo
            // from dividing by zero.
            final int finPos = position % imageViewList.size();
            //判断是否有父容器，如果有则移除
            ViewParent parent = imageViewList.get(finPos).getParent();

            // A view can have only one parent, and addView throws if the view is still attached,
            // as happens when the same image comes back for another position.
            if (parent != null) {
                ((ViewGroup) parent).removeView(imageViewList.get(finPos));
            }

            ImageView imageView = imageViewList.get(finPos);
            container.addView(imageView);
            return imageView;

        } else {
            // With no images, the container itself is returned as the page object.
            return container;
        }
    }
}
