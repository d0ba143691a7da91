/*
 * ListView that is its own scroll listener and calls a load-more listener when the first visible
 * row nears a moving index. Each trigger moves index forward by count and sets isLoading;
 * finishLoading clears the flag and moves index back by count. Only a set listener and
 * unlockLoading gate the trigger, not isLoading.
 */
package assess.brivetec.com.library.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

public class CustomListViewLoading extends ListView implements AbsListView.OnScrollListener {
	private LoadingMoreListener loadingMoreListener;
	public interface LoadingMoreListener {
		void onLoadMore();
	}
	/** 设置是否解锁 解锁 */
	private boolean unlockLoading = true;

	private int index = 15;// 起始索引
	private int count = 15;// 递增量

	private boolean isLoading = false;

	public CustomListViewLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public CustomListViewLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}
	
	public CustomListViewLoading(Context context) {
		super(context);
		setOnScrollListener(this);
	}
	
	/**
	 * 只有数据加载完成以后 在调用刷新这个方法
	 */
	public void finishLoading() {
		if (this.isLoading == true) {
			this.isLoading = false;
			// Only a pending load moves the index back, so repeated calls subtract count once.
			this.index -= count;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		Log.d("CustomListViewLoading", "firstVisibleItem=" + firstVisibleItem + "visibleItemCount=" + visibleItemCount + "totalItemCount=" + totalItemCount);
		if (loadingMoreListener != null && unlockLoading == true) {
			// The threshold is index minus visibleItemCount minus half of it: index 15 with 6 rows
			// visible gives 15-6-3 = 6, so the load fires once row 6 is first visible and index
			// becomes 30.
			if (firstVisibleItem  >= (index - visibleItemCount) - (visibleItemCount/2)) {
				index += count;

				loadingMoreListener.onLoadMore();
				isLoading = true;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * 设置起始索引
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 设置每次加载量
	 */
	public void setLoadingNumber(int count) {
		this.count = count;
	}

	/**
	 * 设置加载完成的标识
	 */
	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	/**
	 * 设置加载更多的监听器
	 */
	public void setOnLoadingMoreListener(
			LoadingMoreListener autoLoadListener) {
		this.loadingMoreListener = autoLoadListener;
	}

	/**
	 * 设置是否解锁（是否加载更多）
	 */
	public void setIsUnlockLoading(boolean unlockLoading) {
		this.unlockLoading = unlockLoading;
	}
}
