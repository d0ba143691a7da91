package com.brivetec.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that reports scrolling to its top, to a page between, and to its bottom. The bottom is
 * reported once per arrival, again only after scrolling away from it.
 */
public class ListViewLoading extends ListView {

    private ScrollViewListener scrollViewListener;
    private boolean atBottom;

    public ListViewLoading(Context context) {
        this(context, null);
    }

    public ListViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollViewListener == null || totalItemCount == 0) {
                    return;
                }
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (!atBottom) {
                        atBottom = true;
                        scrollViewListener.scrollToBottom();
                    }
                    return;
                }
                atBottom = false;
                if (firstVisibleItem == 0) {
                    scrollViewListener.scrollToTop();
                } else {
                    scrollViewListener.scrollNextPage();
                }
            }
        });
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void scrollToBottom();

        void scrollToTop();

        void scrollNextPage();
    }
}
