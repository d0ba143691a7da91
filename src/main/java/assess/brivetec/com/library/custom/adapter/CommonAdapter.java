/*
 * Base list adapter that leaves only item binding to subclasses: getView gets a ViewHolder for the
 * item layout, reusing the recycled row's holder when one is passed, hands it to convert with the
 * item and position, and returns the holder's root view.
 */
package assess.brivetec.com.library.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import assess.brivetec.com.library.custom.view.ViewHolder;

/**
 * 公共适配器
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public List<T> mData;
    protected Context mContext;
    protected final int mItemLayoutId;
    protected LayoutInflater inflater;

    /**
     * Holds only the holder from the latest getView call.
     */
    private ViewHolder holder;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }


    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing instead of failing.
        if (mData != null) {
            return this.mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this expects mData to be non-null and position to be within its size.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = getViewHolder(position, convertView, parent);
        convert(holder, getItem(position), position);
        return holder.getConvertView();

    }

    /**
     * 获取该适配器的数据List<T></>
     */
    public List<T> getmData() {
        return mData;
    }

}
