/*
 * A RelativeLayout that can take touch events away from its children. onInterceptTouchEvent first
 * reports every event to the optional InterceptListener, then intercepts when setBanClick(true)
 * was called, or otherwise whenever the static EbcData.isAccomplish flag is true.
 */
package com.brivetec.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.brivetec.family.util.EbcData;

public class CustomRelativeLayout extends RelativeLayout {

    private boolean isBanClick = false;
    public InterceptListener interceptListener;
    private float motionXOrigin, motionYOrigin;
    
    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isBanClick() {
        return isBanClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptListener != null) {
            interceptListener.setInterceptListener(ev);
        }
        // isBanClick takes precedence over the shared flag; intercepted events go to this layout's
        // onTouchEvent, which logs each one before normal handling.
        if (isBanClick) {
            return true;
        } else {
            return EbcData.isAccomplish;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("Touch", "layout onTouchEvent");
        return super.onTouchEvent(event);
    }


    public void setBanClick(boolean isBanClick) {
        this.isBanClick = isBanClick;
    }
    
    public void setInterceptListener(InterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }
    
    public interface  InterceptListener {
        public void setInterceptListener(MotionEvent event);
    }
}
