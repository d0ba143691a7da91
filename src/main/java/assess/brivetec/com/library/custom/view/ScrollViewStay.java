/*
 * Scroll view with two scroll-driven behaviours chosen by TitleColorSet. When it is false, topView
 * moves from topViewGroup into tempTopViewGroup once the scroll passes topViewGroup's top, and
 * moves back when the scroll returns above it. When it is true, a fade weight taken from the
 * scroll and viewTitle's height goes to the TitleShadeListener. Set the groups and views before
 * scrolling.
 */
package assess.brivetec.com.library.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.garsavan.sa.sql.util.Log;

/**
 * 一个顶部会停住的ScrollView
 * 
 */
public class ScrollViewStay extends ScrollView
{
	private String tag = this.getClass().getSimpleName();
	private ViewGroup topViewGroup;
	private ViewGroup tempTopViewGroup;
	private View topView;
	private View viewTitle;
	private TitleShadeListener titleShadeListener;
	/**
	 * Background for tempTopViewGroup while it holds topView; it goes back to transparent when
	 * topView returns.
	 */
	private int tempColor = 0x00000000;
	private boolean TitleColorSet = false;

	public ScrollViewStay(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ScrollViewStay(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollViewStay(Context context)
	{
		super(context);
	}

	public ViewGroup getTempTopViewGroup()
	{
		return tempTopViewGroup;
	}

	public View getTopView()
	{
		return topView;
	}

	public ViewGroup getTopViewGroup()
	{
		return topViewGroup;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (!TitleColorSet)
		{
			if (topView != null)
			{
				int topViewGroupTop = topViewGroup.getTop();

				 // Requiring t > 0 stops a group whose top is 0 from pinning when there is no
				 // scroll.
				 if (t > 0 && t >= topViewGroupTop)
				{
					// 如果当前滚动的坐标比头部研究点还大 那么就只显示tempTopViewGroup
					if (topView.getParent() == tempTopViewGroup)
						return;
					// 如果滚动超过topViewGroup的高度
					topViewGroup.removeView(topView);
					// The parent checks above make each move happen once per crossing, because
					// topView must leave its old group before it can be added to the other.
					tempTopViewGroup.addView(topView);
					tempTopViewGroup.setBackgroundColor(tempColor);
				} else
				{
					if (topView.getParent() == topViewGroup)
						return;
					tempTopViewGroup.removeView(topView);
					topViewGroup.addView(topView);
					tempTopViewGroup.setBackgroundColor(0x00000000);
				}
			}
		} else
		{
			if (viewTitle != null && titleShadeListener != null)
			{
				if (t == 0)
				{
					titleShadeListener.onShade(1.0f);
				} else
				{
					// The weight falls from 1 to 0 across the title's height: height 100 and t 25
					// give 0.75, while t 150 gives -0.5, clamped to 0.
					float weight = 1-t/(viewTitle.getHeight()*1.0f);
					weight = weight < 0 ? 0 : weight;
					titleShadeListener.onShade(weight);
					Log.v(tag, "y="+t );
					Log.d(tag, "getTop=" + viewTitle.getHeight());
					Log.i(tag, "getHeight=" + topView.getHeight());

				}
			}
		}
	}
	public void setOnTitleShade(TitleShadeListener titleShadeListener)
	{
		this.titleShadeListener = titleShadeListener;
	}
	public void setSetTitleColor(boolean titleColorSet)
	{
		TitleColorSet = titleColorSet;
	}
	public void setTempTopViewGroup(ViewGroup tempTopViewGroup)
	{
		this.tempTopViewGroup = tempTopViewGroup;
	}
	public void setTempcolor(int tempcolor)
	{
		this.tempColor = tempcolor;
	}
	public void setTopView(View topView)
	{
		this.topView = topView;
	}
	public void setTopViewGroup(ViewGroup topViewGroup)
	{
		this.topViewGroup = topViewGroup;
	}
	public void setViewTitle(View viewTitle)
	{
		this.viewTitle = viewTitle;
	}
	public interface TitleShadeListener
	{
		public void onShade(float counter);
	}
}
