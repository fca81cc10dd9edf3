package com.brabevio.heitong.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DipPxUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
