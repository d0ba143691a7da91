/*
 * Generic base for ListView adapters: getView asks obtainViewHolder for a holder, then hands the
 * holder, the item and the position to the subclass's bindData. obtainViewHolder inflates a new
 * row when no recycled view is given and otherwise reads the holder stored in the view's tag. The
 * holder caches child views by id, so each id is searched in the row's hierarchy only once. The
 * item list is kept by reference, so callers that change it must notify the adapter through
 * BaseAdapter themselves.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavan.sa.zUImageLoader.core.ImageLoader;
import com.garsavan.sa.zUImageLoader.core.ImageLoaderConfiguration;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Captured once at construction from ImageLoader.getInstance(); obtainViewHolder calls init on
     * it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public LayoutInflater inflater;
    public Context context;
    public final int layoutResId;
    public List<T> items;
    /**
     * Holder of the row bound by the latest getView call; it is overwritten on every call.
     */
    public ViewHolder currentHolder;

    public BaseListAdapter(Context context, List<T> domains, int layoutResId) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        items = domains;
        this.layoutResId = layoutResId;
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return obtainViewHolder(context, convertView, parent, layoutResId, position);
    }

    public ViewHolder obtainViewHolder(Context context, View convertView, ViewGroup parent,
            int layoutResId, int position) {
        ViewHolder viewHolder;
        // A new holder tags its row with itself (isLv true), which is what lets the branches below
        // recover it from a recycled view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder(context, parent, layoutResId, position, true);
        } else if (!ImageLoader.getInstance().isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return viewHolder;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getItem, which does not
        // check for null, is not reached.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is looked up before bindData so the subclass always writes into the views of
        // the row that is returned.
        currentHolder = getViewHolder(position, convertView, parent);
        // 调用抽象方法给ListView的子项加载数据
        bindData(currentHolder, getItem(position), position);
        return currentHolder.getItemView();
    }

    public abstract void bindData(ViewHolder viewHolder, T item, int position);

    class ViewHolder {
        private View itemView;
        private final SparseArray<View> views;
        private Context context;

        public ViewHolder(Context context, ViewGroup parent, int layoutId, int position, boolean isLv) {
            views = new SparseArray<>();
            // Inflated without a parent, so the parent passed to the constructor is not used here.
            itemView = LayoutInflater.from(context).inflate(layoutId, null);
            if (isLv) {
                itemView.setTag(this);
            } else {
                // obtainViewHolder reads tags only as ViewHolder, and every constructor call in
                // this class passes true.
                itemView.setTag(position);
            }
            this.context = context;
        }

        public View getItemView() {
            return itemView;
        }

        public <T extends View> T findView(int viewId) {
            // A cached null reads the same as a missing entry, so an id absent from the row is
            // searched again on each call.
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: the caller's target type decides T, so a wrong type for the id fails
            // with ClassCastException at the caller's assignment.
            return (T) view;
        }

        /**
         * Setters return the holder so calls can be chained.
         */
        public ViewHolder setImageResource2(int viewId, int resId) {
            ImageView imageView = findView(viewId);
            imageView.setImageResource(resId);
            return this;
        }

        public ViewHolder setText3(int viewId, String text) {
            TextView textView = findView(viewId);
            textView.setText(text);
            return this;
        }

        public ViewHolder hide(int viewId) {
            findView(viewId).setVisibility(View.GONE);
            return this;
        }

        public ViewHolder show(int viewId) {
            findView(viewId).setVisibility(View.VISIBLE);
            return this;
        }

    }
}
