/*
 * Grid that measures at the full height of its content, so all rows show when it sits inside a
 * scrolling parent.
 */
package assess.brivetec.com.library.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView
{

	public MyGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Shifting by two keeps the size within MeasureSpec's size bits, since the top two bits
		// hold the mode.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		//设置它的尺寸是它可以占用的最大尺寸（即无限高度，所以要解决嵌套底下）
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
