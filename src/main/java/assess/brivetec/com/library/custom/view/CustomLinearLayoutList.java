/*
 * Lays out every adapter row as a direct child of this LinearLayout and forwards row clicks in
 * ListView style. setAdapter unregisters the observer from the old adapter, rebuilds the children
 * and registers a new observer, so a later notifyDataSetChanged rebuilds all rows. Each row gets a
 * click wrapper holding its position, and each rebuild creates a ListView whose getAdapter returns
 * the current adapter; that ListView is the parent argument of onItemClick.
 */
package assess.brivetec.com.library.custom.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import assess.brivetec.com.library.custom.adapter.CommonAdapter;

/**
 * 利用LinearLayout实现自定义列表,如果在ScrollView里面则无须指定高度，即使在ScrollView里面也可以检测出点击事件
 */
public class CustomLinearLayoutList extends LinearLayout {
    private CommonAdapter adapter;
    private DataSetObserver observer;
    /**
     * ListView handed to onItemClick as the parent; it is replaced on each populateViews.
     */
    private AdapterView<?> adapterView;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * 包装点击事件返回的位置，仿照ListView把方法返回的几个参数 View view, int position, long
     * id都用上
     */
    private class ItemClickWrapper implements OnClickListener {
        private View view;
        private int position;

        public ItemClickWrapper(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Passes 0 as the id instead of calling getItemId.
                itemClickListener.onItemClick(adapterView, view, position, 0);
            }
        }
    }

    class AdapterDataObserver extends android.database.DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // A data change rebuilds every child from scratch, then asks for a new layout.
            populateViews();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            // Invalidation only requests layout; the children stay as they were.
            requestLayout();
        }
    }

    public CustomLinearLayoutList(Context context) {
        super(context);
        initialize();
    }

    public CustomLinearLayoutList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public CustomLinearLayoutList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
    }

    private final DataSetObservable observable = new DataSetObservable();

    private void populateViews() {
        // Each rebuild discards the old children, so no row view is reused.
        removeAllViews();

        // A null adapter leaves the list empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // With a null convertView, CommonAdapter's ViewHolder.get inflates a new row for each
            // position.
            View view = adapter.getView(i, null, null);
            view.setOnClickListener(new ItemClickWrapper(i, view));
            addView(view);
        }

        this.adapterView = new ListView(getContext()) {

            // Returns the live adapter field, so a listener sees the adapter set at click time.
            public ListAdapter listAdapter() {
                return adapter;
            }

            @Override
            public ListAdapter getAdapter() {
                return listAdapter();
            }

            @Override
            public void setSelection(int position) {
            }

            // These methods throw AbstractMethodError if called; this ListView is only handed to
            // click listeners and is not added to this layout.
            protected void fillGap(boolean down) {
                throw new AbstractMethodError();
            }

            protected int findMotionRow(int y) {
                throw new AbstractMethodError();
            }

            protected void setSelectionInt(int position) {
                throw new AbstractMethodError();
            }
        };
    }

    public CommonAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonAdapter adapter) {
        if (this.adapter != null && observable != null && observer != null) {
            try {
                this.adapter.unregisterDataSetObserver(observer);
            } catch (Exception ex) {
                // the observer may not be registered with this adapter
            }
        }

        this.adapter = adapter;

        // Children are built before the observer is registered, so the new adapter's rows appear
        // without any change notification.
        populateViews();

        if (this.adapter != null) {
            this.observer = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(observer);
        }

        requestLayout();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
