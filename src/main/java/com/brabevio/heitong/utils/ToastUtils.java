/*
 * Shows a short custom toast whose text sits in the tv_toast view of the totast layout; showToast
 * centers it on screen while showNormolToast leaves the platform's default position. Both fall
 * back to Utils.getContext() when given no context and show nothing if that is also null.
 */
package com.brabevio.heitong.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevio.heitong.R;

public class ToastUtils {

    public static void showToast(Context context, String text){
        if(context == null){
            // 使用全局上下文
            context = Utils.getContext();
            // 如果仍获取不到全局变量
            if(context == null){
                return;
            }
        }
        Toast toast = new Toast(context);
        // Zero x and y offsets keep the toast exactly centered.
        toast.setGravity(Gravity.CENTER,0,0);
        // Inflated with no parent because the toast, not a view hierarchy, holds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.totast, null);
        TextView textView = view.findViewById(R.id.tv_toast);
        // 设置Toast的文本
        textView.setText(text);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    public static void showNormolToast(Context context, String text){
        if(context == null){
            // 使用全局上下文
            context = Utils.getContext();
            // 如果仍获取不到全局变量
            if(context == null){
                return;
            }
        }
        // Unlike showToast, no gravity is set here, so the system decides placement.
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.totast, null);
        TextView textView = view.findViewById(R.id.tv_toast);
        // 设置Toast的文本
        textView.setText(text);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
