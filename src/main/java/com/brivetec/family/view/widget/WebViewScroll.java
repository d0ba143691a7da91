/*
 * Blocks upward finger drags from reaching the web view. Touch down records the finger's y in view
 * and screen coordinates. A move above either baseline returns false without calling the web
 * view's handler, while other moves shift only the view baseline and pass through.
 */
package com.brivetec.family.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.brivetec.family.util.DBLog;

public class WebViewScroll extends WebView {
	private float x, y,rawy;

	public WebViewScroll(Context context) {
		super(context);
	}

	public WebViewScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WebViewScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public WebViewScroll(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = ev.getX();
			y = ev.getY();
			rawy = ev.getRawY();
			DBLog.d("onTouchEvent", "rawY="+ev.getRawY());
			DBLog.d("onTouchEvent", "getY="+ev.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			float valueY = y - ev.getY();
			// rawy keeps its touch-down value for the whole gesture, so any net upward travel
			// since the press blocks the event, even when the latest step went down.
			float valuerawy= rawy-ev.getRawY();
			DBLog.d("onTouchEvent", "valueY="+valueY);
			DBLog.d("onTouchEvent", "valuerawy="+valuerawy);
			DBLog.i("onTouchEvent", "getRawY="+ev.getRawY());
			DBLog.i("onTouchEvent", "getY="+ev.getY());
			if (valueY > 0 || valuerawy>0) {
				return false;
			} else {
				y = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			DBLog.e("onTouchEvent", "ACTION_UP");
			y = 0;
			x = 0;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
