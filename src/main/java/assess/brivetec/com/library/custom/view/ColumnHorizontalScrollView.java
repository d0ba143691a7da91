/*
 * Horizontal scroller that shows or hides a left and a right arrow depending on whether content
 * lies past either edge. init must come before any scroll or updateArrows call, because both read
 * the stored activity. onScrollChanged calls updateArrows and then makes the same three-way choice
 * again with the new scroll position l.
 */
package assess.brivetec.com.library.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private Activity activity;
	/** 偏移量，如果滚动条左右各有按钮或者一个按钮，就不要移动到最左边或者最右边 */
	private int offset = 0;
	private View contentView;
	private ImageView leftArrow,rightArrow;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 刷新左右箭头的状态
	 */
	public void updateArrows(){
		if(!activity.isFinishing()&&contentView!=null){
			this.measure(0, 0);
			// When the reserved offset is at least the measured width, both arrows are hidden.
			if (offset>=getMeasuredWidth()) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
				return;
			}
			// At the left end only the right arrow shows. When content width minus scroll plus its
			// left equals offset, the right end is reached and only the left arrow shows; width
			// 500, scrollX 300, left 0 and offset 200 give 200. Otherwise both show.
			if (getScrollX()==0) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.VISIBLE);
			} else if (contentView.getWidth() - getScrollX() + innerView.getLeft() == offset) {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.GONE);
			} else {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 
	 * @param activity
	 * @param offset 偏移量
	 * @param contentView  容器  
	 * @param leftArrow  箭头
	 * @param rightArrow 箭头
	 */
	public  void init(Activity activity, int offset, View contentView, ImageView leftArrow, ImageView rightArrow) {
		this.activity=activity;
		this.offset = offset;
		this.contentView = contentView;
		this.leftArrow=leftArrow;
		this.rightArrow=rightArrow;
		// innerView is the same view as contentView, so its getLeft is the content's left inside
		// this scroller.
		this.innerView = contentView;
	}

	private View innerView;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrows();
		if(activity.isFinishing()||contentView==null||leftArrow==null||rightArrow==null||innerView==null)
			return;
		// Here the content width, not the measured width, is compared with offset.
		if (contentView.getWidth()<=offset) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			return;
		}
		if (l == 0) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
		} else if (contentView.getWidth() - l + innerView.getLeft() == offset) {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		}
	}
	
	

}
