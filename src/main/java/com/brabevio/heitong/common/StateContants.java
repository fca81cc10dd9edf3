/*
 * Holds dialog size ratios as constants, plus a few mutable static fields for app-wide flags and a
 * Context. Any code can overwrite those fields, and every reader sees the last value written.
 */
package com.brabevio.heitong.common;

import android.content.Context;

public class StateContants {

	/**
	 * 浮窗Dialog在竖屏状态下横向和纵向所占比例
	 */
	public static final float FLOW_WINDOW_PORTRAIT_WIDTH_SCALE = 0.8f;
	public static final float FLOW_WINDOW_PORTRAIT_HEIGHT_SCALE = 0.5f;
	/**
	 * 浮窗dialog在横屏状态下横向和纵向所占比例
	 */
	public static final float DIALOG_LANDSCAPE_WIDTH_SCALE = 0.5f;
	public static final float DIALOG_LANDSCAPE_HEIGHT_SCALE = 0.5f;
	/**
	 * IS_FIRST starts as true and RING_STATE starts as true. PHOTO_REQUEST starts at 0 and CONTEXT
	 * starts as null until something assigns them.
	 */
	public static boolean IS_FIRST = true;

	public static int PHOTO_REQUEST;// 标记相机请求返回码

	public static boolean RING_STATE = true;// 是否需要响铃
	public static Context CONTEXT;
}
