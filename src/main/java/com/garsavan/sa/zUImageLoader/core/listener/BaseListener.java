/*
 * Turns the Android click, long-click, item, selection, check, dialog and menu callbacks into one
 * abstract process(Object) call. Each callback stores the position and AdapterView it receives,
 * where it gets them, and then calls doListener. doListener drops events that come too close
 * together, stores the event source, and uses Handler messages to run process later. All instances
 * share one lock, one development flag and one finish listener. Scroll callbacks only update
 * lastItem.
 */
package com.garsavan.sa.zUImageLoader.core.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.garsavan.sa.aysnc.Log;

/**
 * <p><p>BaseListener 主要用于事件监听的基类
 **/
public abstract class BaseListener implements DialogInterface.OnClickListener,
MenuItem.OnMenuItemClickListener,View.OnClickListener, View.OnLongClickListener,
AbsListView.OnScrollListener,
AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,
AdapterView.OnItemSelectedListener,
CompoundButton.OnCheckedChangeListener {


    /** 工作完成后要做的监听*/
    public interface OverListener {
        /**
         * 完成后的操作
         */
        public void actionReturnListener();
    }
    /** 工作完成后要做的监听*/
    public static  OverListener overListener=null;

    /**
     * It is static, so turning it on enables the step timing logs in doListener for every
     * instance.
     */
    public static boolean DEVELOPMENT = false;// 是否开发模式

    /**
     * It is static, so doListener calls on all instances take this one monitor while they store
     * obj and queue their Handler messages.
     */
    private static Object listenerLock = new Object();// 监听锁


    /**
     * The delayed runnable in doProcess reads this field. process gets whatever it holds when that
     * runnable runs.
     */
    private Object obj;// 传递过来的对象

    /**
     * It is true during the synchronous part of doListener. A call that sees it true returns at
     * once.
     */
    private boolean back = false;
    // 加载中的字样
    private String loadingWords = "loading...";
    /** 滑动到最底下时的条目索引，ListView，GridView专用*/
    public int lastItem = 0;
    /** 是否需要显示等待框，适合耗时较长的操作*/
    private boolean loading = false;
    /**
     * Holds the Handler that doProcess created most recently.
     */
    Handler handler;
    public String TAG = "BaseListener";

    /** 上一次点击的时间*/
    private long start = 0;
    /** 可重复点击时间间隔*/
    private int intervalTime = 500;
    /** 传递过来的点击 或 选择 或 触摸事件 的位置 */
    private int position;
    protected AdapterView<?> adapter;
    /** 父节点对象 */
    protected  Activity activity;

    public BaseListener(Activity mcontext) {
        activity=mcontext;
    }

    private void showLoading(){

    }

    /** 进行业务处理 */
    public abstract void process(Object object);

    /**
     * Drops an event if fewer than intervalTime ms have passed since the last accepted one. With
     * the default of 500, events at 1000 and 1600 ms are processed but one at 1300 ms is dropped.
     * start begins at 0, so the first event passes.
     */
    public void doListener(Object obj) {
        if(System.currentTimeMillis()-start<intervalTime)
            return;
        if (back){
            return;
        }
        back=true;
        start=System.currentTimeMillis();
        if (DEVELOPMENT) {
            Log.d(TAG, "Do Listener(step 1),time:"+start);
        }
        synchronized (listenerLock) {
            if (DEVELOPMENT) {
                long tt=System.currentTimeMillis();
                Log.d(TAG, "Do Listener(step 2),time:"+tt+",Elapsed:"+(tt-start));
            }

            this.obj = obj;


            // The Handler is built on the calling thread, so that thread needs a Looper, as the UI
            // thread has. Message 99 is queued before message 0, so the loading step is handled
            // first.
            Handler mhandler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 0) {
                        doProcess();
                    } else if (msg.what == 99) {
                        showLoading();
                    }
                };
            };

            mhandler.sendEmptyMessage(99);
            // With loading on, message 0 waits 500 ms. Adding the 100 ms delay in doProcess,
            // process runs about 600 ms after the event.
            if (loading)
                mhandler.sendEmptyMessageDelayed(0, 500);
            else
                mhandler.sendEmptyMessage(0);

        }
        if (DEVELOPMENT) {
            long tt=System.currentTimeMillis();
            Log.d(TAG, "Do Listener(step 5),time:"+tt+",Elapsed:"+(tt-start));
        }
        // This is reached right after scheduling. So back is cleared and overListener fires before
        // process has run.
        back=false;
        if (overListener!=null)
            overListener.actionReturnListener();
    }

    /**
     * Delays process by another 100 ms, using a new Handler on the thread that handles message 0.
     */
    private void doProcess() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                process(obj);
            }
        }, 100);
    }

    /**
     * 获取 适配器的Adapter
     */
    protected Adapter getAdapter() {
        return adapter!=null?adapter.getAdapter():null;
    }

    /**
     * 获取 当前位置（position）的 item 数据
     */
    protected <T> T getItem() {
        // Reads the position and adapter stored by the last item callback. The cast to T is
        // unchecked, so a wrong type fails only where the caller assigns the result.
        return adapter!=null?(T) adapter.getAdapter().getItem(position):null;
    }


    /**
     * 获取 数字已显示到列表的最后一个
     */
    public int getLastItem() {
        return lastItem;
    }

    /**
     * 获取 加载中的字样
     */
    public String getLoadingWords() {
        return loadingWords;
    }

    /**
     * 获取 在 ListView,GridView,Spinner 中其位置
     */
    public int getPosition() {
        return position;
    }

    /**
     * 获取 当前是否正在Loading
     */
    public boolean isLoading() {
        return loading;
    }


    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A change to unchecked is ignored; only becoming checked starts processing.
        if(isChecked)
            doListener(button);
    }

    /**
     * 设置 Dialog 中的点击事件
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the list item index or the button constant that the dialog passes in.
        this.position = which;
        doListener(dialog);
    }

    /**
     * 设置 v 的点击事件
     */
    @Override
    public void onClick(View v) {
        doListener(v);
    }

    /**
     * 设置 ListView,GridView 中其 item 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        this.position = position;
        this.adapter=parent;
        doListener(v);
    }

    /**
     * 设置 ListView,GridView 中其 item 长点击事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v,
                                   int position, long id) {
        this.position = position;
        this.adapter=parent;
        doListener(v);
        // Returning true marks the long press as consumed.
        return true;
    }

    /**
     * 设置 ListView,GridView 中其 item 选择事件
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position,
                               long id) {
        this.position = position;
        this.adapter=parent;
        doListener(v);
    }

    @Override
    public boolean onLongClick(View v) {
        doListener(v);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        doListener(item);
        // Returning false leaves the menu item to its normal handling.
        return false;
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Passes the adapter field stored by an earlier item callback, not the parent argument. It
        // is null if no item callback has happened.
        doListener(adapter);
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Index of the last visible row: a first visible index of 10 with 5 rows visible gives 14.
        lastItem = (firstVisibleItem - 1) + visibleItemCount;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     *设置 父节点对象
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     *设置 工作完成后的监听
     */
    public void setFinishAction(OverListener actionListener) {
        // The finish listener is static and can be set only once. Later calls from any instance
        // are ignored while one is registered.
        if(overListener==null)
            BaseListener.overListener = actionListener;
    }

    /**
     *设置 重复点击的时间间隔
     */
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     *设置 数字已显示到列表的最后一个
     */
    public void setLastItem(int lastItem) {
        this.lastItem = lastItem;
    }

    /**
     *设置 是否需要显示Loading框
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     *设置 Loading框中的字样
     */
    public void setLoadingWords(String loadingWords) {
        this.loadingWords = loadingWords;
    }

    /**
     *设置 在 ListView,GridView,Spinner 中其位置
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
