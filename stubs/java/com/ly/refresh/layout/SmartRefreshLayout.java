package com.ly.refresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ly.refresh.layout.a.h;
import com.ly.refresh.layout.api.RefreshLayout;
import com.ly.refresh.layout.c.a;
import com.ly.refresh.layout.c.c;
import com.ly.refresh.layout.header.ClassicsHeader;
import com.ly.refresh.layout.listener.OnLoadmoreListener;
import com.ly.refresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the pull-to-refresh library's SmartRefreshLayout: a FrameLayout around one content
 * child. p()/autoRefresh() fire the refresh listener (posted, so a listener set just after still
 * gets it); pulling down while the content is at its top fires a refresh, pulling up while it is
 * at its end fires a load-more (when enabled). The finish calls end them. A ClassicsHeader is
 * shown at the top while a refresh runs. Obfuscated members of the a.h and RefreshLayout
 * interfaces are described there; a(..) set the listeners and m()/n() end refresh/load-more.
 */
public class SmartRefreshLayout extends FrameLayout implements h, RefreshLayout {
    private final ClassicsHeader header;
    private final int pullDistance;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean enableLoadmore = true;
    private boolean loadmoreWhenContentNotFull = true;
    private float downY;
    private boolean pulling;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ClassicsHeader(context);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 6;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void refresh() {
        refreshing = true;
        header.show(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void loadmore() {
        loading = true;
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    /**
     * Here the refresh starts on the next turn of the main looper with no header animation, and
     * the listener is then called at once, unlike the library's SmartRefreshLayout, whose
     * autoRefresh first animates the header open and calls the listener only when the header
     * reaches the refreshing state.
     */
    @Override
    public void p() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void autoRefresh() {
        p();
    }

    /**
     * Here the header is hidden at once, unlike the library's SmartRefreshLayout, which finishes a
     * refresh by animating the header closed, after a short delay when the refresh began only just
     * before.
     */
    @Override
    public void u() {
        refreshing = false;
        header.show(false);
    }

    @Override
    public void finishRefresh() {
        u();
    }

    public void m() {
        u();
    }

    @Override
    public void t() {
        loading = false;
    }

    @Override
    public void s() {
        t();
    }

    @Override
    public void finishLoadmore() {
        t();
    }

    @Override
    public void finishLoadMore() {
        t();
    }

    public void n() {
        t();
    }

    @Override
    public void j(boolean enable) {
        enableLoadmore = enable;
    }

    @Override
    public void h(boolean enable) {
        loadmoreWhenContentNotFull = enable;
    }

    @Override
    public void g(boolean enable) {
    }

    @Override
    public void b(c listener) {
        refreshListener = listener;
    }

    public void a(c listener) {
        b(listener);
    }

    @Override
    public void b(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void b(final a listener) {
        loadmoreListener = new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                listener.onLoadmore(SmartRefreshLayout.this);
            }
        };
    }

    public void a(a listener) {
        b(listener);
    }

    @Override
    public void b(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public View getLayout() {
        return this;
    }

    @Override
    public ClassicsHeader getRefreshHeader() {
        return header;
    }

    private boolean canPullDown() {
        return !refreshing && refreshListener != null
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        boolean full = content != null && (content.canScrollVertically(-1) || content.canScrollVertically(1));
        return !loading && enableLoadmore && loadmoreListener != null
                && (content == null || !content.canScrollVertically(1))
                && (full || loadmoreWhenContentNotFull);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            pulling = (dy > slop && canPullDown()) || (dy < -slop && canPullUp());
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content != null && (dy > 0 ? canPullDown() : canPullUp())) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dy > pullDistance && canPullDown()) {
                    refresh();
                } else if (dy < -pullDistance && canPullUp()) {
                    loadmore();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                pulling = false;
                return true;
            default:
                return true;
        }
    }
}
