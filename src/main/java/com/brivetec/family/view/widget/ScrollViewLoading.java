/*
 * Reports through a listener whether the scrolled child is at the top, in the middle, or within a
 * margin of its bottom. Each scroll change compares the viewport's bottom edge with the child's
 * height minus that margin. A flag kept across calls lets the bottom callback fire only once each
 * time the view enters the margin.
 */
package com.brivetec.family.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

@SuppressLint("NewApi")
public class ScrollViewLoading extends ScrollView {
	private boolean isBottom = true;
	private ScrollViewListener mScrollViewListener;
	/**
	 * Pixels before the true end that already count as the bottom; changed through setHeighOffset.
	 */
	private int heightOffset = 100;
	private String TAG = ScrollViewLoading.class.getCanonicalName();
	public ScrollViewLoading(Context context) {
		super(context);
	}

	public ScrollViewLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View view = this.getChildAt(0);
		Log.d(TAG, "getScrollY="+getScrollY());
		// For example, with height 800, scrollY 1100, child height 2000 and offset 100, 1900 >=
		// 1900, so the bottom branch runs. getChildAt(0) must return an attached child here.
		if (getHeight() + getScrollY() >= (view.getHeight()-heightOffset)) {
			// 滚动到底部
			if (isBottom) {
				if (mScrollViewListener != null) {
					mScrollViewListener.srollToBottom();
				}
				isBottom = false;
			}
		}else {
			isBottom = true;
			if(getScrollY()==0){
				if (mScrollViewListener != null) {
					mScrollViewListener.srollToTop();
				}
			}else if (mScrollViewListener != null) {
				mScrollViewListener.srollCentre();
			}
		}
	}
	/**
	 * 设置Y轴上下边缘值
	 * @param height
	 */
	public void  setHeighOffset(int height){
		this.heightOffset=height;
	}
	public interface ScrollViewListener {
		//下拉到顶部
		public void srollToTop();
		//下拉到中间
		public void srollCentre();
		//下拉到底部
		public void srollToBottom();
	}
	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.mScrollViewListener = scrollViewListener;
	}
}
