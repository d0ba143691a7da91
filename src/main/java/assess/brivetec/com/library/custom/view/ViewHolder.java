/*
 * Row holder that inflates an item layout, stores itself in the root view's tag and gives typed
 * access to child views. get creates a holder when no recycled view is passed; otherwise it reads
 * the holder back from the tag. A reused view must therefore carry a holder as its tag, not a
 * position.
 */
package assess.brivetec.com.library.custom.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsavan.sa.zUImageLoader.core.ImageLoader;
import com.garsavan.sa.zUImageLoader.core.ImageLoaderConfiguration;

public class ViewHolder {
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean useCache = false;// 是否缓存使用findviewid 生成的 View
	private final SparseArray<View> views;
	private View convertView;
	
	public ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position, boolean removeViewCache) {
		this.views = new SparseArray<View>();
		// Inflated without a parent, so the row gets no layout params from the list.
		convertView = LayoutInflater.from(context).inflate(layoutId, null);
		// When removeViewCache is false the tag is an Integer position, which get cannot cast back
		// to a holder.
		if (removeViewCache) {
			convertView.setTag(this);
		} else {
			convertView.setTag(position);
		}
		this.context=context;
	}

	/**
	 * 获取 ViewHolder
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position, true);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The shared image loader is set up with its default configuration on this reuse path, and
		// only while it reports itself not inited.
		if (!ImageLoader.getInstance().isInited()) {
			// 初始化图片加载
			holder.getImageLoader().init(
					ImageLoaderConfiguration.createDefault(context));
		}
		return holder;
	}

	public View getConvertView() {
		return convertView;
	}

	/**
	 * 获取子view
	 * 
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId){
		// While useCache is false, each call runs a fresh findViewById and the views map stays
		// empty.
		if (useCache) {
			View view = views.get(viewId);
			if (view != null)
				return (T) view;
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
			return (T) view;
		} else {
			// 直接返回方法
			View view = convertView.findViewById(viewId);
			return (T) view;
		}
	}

	/**
	 * 设置显示的内容
	 */
	public ViewHolder setText2(int viewId, String text) {
		TextView view = (TextView)findView(viewId);
		view.setText(text);
		return this;
	}
	
	public ViewHolder setTextAndColor(int viewId, String text,int color) {
		TextView view = (TextView)findView(viewId);
		view.setTextColor(color);
		view.setText(text);
		return this;
	}
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	

	

}
