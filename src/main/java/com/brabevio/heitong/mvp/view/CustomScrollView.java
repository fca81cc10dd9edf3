/*
 * Splits touches by direction: the scroll view takes drags that move more vertically than
 * horizontally, and children keep taps and horizontal drags.
 */
package com.brabevio.heitong.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * description:自定义ScrollView
 */
public class CustomScrollView extends ScrollView {

    private float mLastXIntercept = 0;
    private float mLastYIntercept = 0;

    public CustomScrollView(Context context) {
        super (context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        float x = ev.getX ();
        float y = ev.getY ();
        switch (ev.getActionMasked ()) {
            case MotionEvent.ACTION_DOWN:
                // Called so ScrollView records the start point its own scrolling works from;
                // returning false still lets the child get the down event.
                super.onInterceptTouchEvent (ev);
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                // E.g. last (100, 200), now (103, 215): dx 3, dy 15, so the scroll view
                // intercepts; equal deltas stay with the child.
                if (Math.abs (deltaX) < Math.abs (deltaY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // Updated on every action, so each move is compared with the event just before it.
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }
}
