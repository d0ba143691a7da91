/*
 * Abstract fragment base that builds its view once and fills it through subclass hooks. It also
 * handles shared chores: toasts, the soft keyboard, the title bar and the back button.
 * onCreateView registers with EventBus and records the display size. On the first call it runs
 * setContent, initUI, initData and initEvent in that order. setContent must assign mView, because
 * the later hooks and the getId and title helpers read it. Later calls detach the cached mView
 * from its old parent and return it without re-running the hooks. Empty HTTP, network and event
 * callbacks let subclasses override only what they need. HTTP status codes are turned into toast
 * messages.
 */
package com.brivetec.family.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.util.StringUtil;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.interfaces.HttpResponse;
import com.garsavan.sa.interfaces.INetChange;
import com.garsavan.sa.otto.Subscribe;

import java.io.File;

/**
 * 基类
 */
public abstract class BaseFragment extends Fragment implements HttpResponse, INetChange {

    /**
     * A single static toast is shared by all fragments, so a new message replaces the text of the
     * visible one instead of queuing behind it.
     */
    private static Toast toast;
    public View mView;
    public String TAG = "BaseFragment";
    /**
     * The Handler is bound to the looper of the thread that constructs the fragment. onDestroy
     * clears it, so posts still pending at that point are dropped.
     */
    public Handler mHandler = new Handler();
    public LayoutInflater inflater;
    private InputMethodManager imm;
    public int width;
    public int height;
    protected BrivetecRealize brivetecRealize;
    protected BaseBrivetecListener brivetecListener;

    /**
     * Posts through mHandler, so a background thread can call this and the toast is still shown on
     * the handler's thread.
     */
    public void asynchshowMessage(final String mesage) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                showToastMsg(mesage);
            }
        });
    }

    public BaseBrivetecListener getBrivetecListener() {
        return brivetecListener;
    }

    /**
     * 获取View上的组件
     *
     * @param id 组件ID
     * @return
     */
    protected <T extends View> T getId(int id) {
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException at
        // the caller's assignment. It only works after setContent has assigned mView.
        return (T) mView.findViewById(id);
    }

    public BrivetecRealize getBrivetecRealize() {
        return brivetecRealize;
    }

    protected void goBack() {
        // The current layout must contain R.id.iv_back; pressing it finishes the host activity
        // with the back-direction animation.
        mView.findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ActivityLauncher.finishWithAnimation(getActivity());
                    }
                });
    }

    public void hideSoftKeyboard(View v) {
        if (v != null) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void httpRequestError() {
        // Of all the error callbacks, only this no-argument one dismisses the shared loading
        // dialog.
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpRequestError(Object result) {

    }

    @Override
    public void httpRequestError(String msg, int code) {

    }

    @Override
    public void httpRequestError(String errorMsg) {

    }

    @Override
    public void httpRequestStatusCode(int code) {
        Log.d(TAG, "code = " + code);
        String ErrorMsg = StringUtil.getCodeMessage(code);
        // An empty message from StringUtil.getCodeMessage means the code produces no toast.
        if (!ErrorMsg.equals("")) {
            showToastMsg(ErrorMsg);
        }

    }

    @Override
    public void httpRequestStatusCode(String errorMsg, int code) {
        Log.d(TAG, "code = " + code);
        // errorMsg is only logged, never shown, and the toast depends on the code alone.
        httpRequestStatusCode(code);
    }

    @Override
    public void httpSucceed(File result) {

    }

    @Override
    public void httpSucceed(Object result) {
    }

    @Override
    public void httpSucceed(Object result, int tag) {

    }


    @Override
    public void httpSucceed(Object result, int tag, String tag2) {

    }

    @Override
    public void httpSucceed(Object result, Object tag) {

    }

    @Override
    public void httpSucceed(Object result, String msg) {

    }

    public abstract void initData();

    @Override
    public void networkDiscon() {

    }

    @Override
    public void networkJoin() {

    }

    public abstract void initEvent();

    /**
     * 视图初始化
     */
    public abstract void initUI();

    public void initTitleView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TAG becomes the concrete subclass's simple name, so log lines identify the actual
        // screen.
        TAG = getClass().getSimpleName();
        // onCreateView can run again for the same fragment, so registration can repeat; any
        // exception from register is printed and ignored.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        // The display size in pixels is re-read on every view creation, including calls that
        // return the cached view.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        this.inflater = inflater;
        // 如果View已存在,先从父布局移除再直接返回
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }
        // The order matters: views must exist before data is loaded into them, and listeners are
        // attached last.
        setContent();
        initUI();
        initData();
        initEvent();
        return mView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Clearing the handler drops toasts posted by
        // asynchshowMessage that have not run yet.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }


    @Subscribe
    public void onEvent(UIMessage uiMessage) {
    }

    @Subscribe
    public void onEventAsync(UIMessage uiMessage) {
    }

    @Subscribe
    public void onEventMainThread(UIMessage uiMessage) {
    }

    public void onRestart() {

    }

    public void setAssessTitle() {

    }

    protected void setCenterTitle(String text) {
        if (text == null) {
            return;
        }
        // Titles longer than 12 characters keep their first 11 characters plus "...". For example,
        // a 15-character title becomes 14 characters long.
        if (text.length() > 12) {
            text = text.substring(0, 11) + "...";
        }
        TextView textView = (TextView) mView.findViewById(R.id.tv_title);
        if (textView != null)
            textView.setText(text);
        // Setting a title also wires the back button, so any layout that uses a title must contain
        // R.id.iv_back.
        goBack();
    }

    /**
     * 设置View
     */
    public abstract void setContent();

    public void setBrivetecListener(BaseBrivetecListener brivetecListener) {
        this.brivetecListener = brivetecListener;
        // Whichever of the listener and the realize is set second links the pair, so the two
        // setters can be called in either order.
        if (brivetecRealize != null) {
            brivetecListener.setBrivetecRealize(brivetecRealize);
        }
    }

    public void setBrivetecRealize(BrivetecRealize brivetecRealize) {
        this.brivetecRealize = brivetecRealize;
        if (brivetecListener != null) {
            brivetecListener.setBrivetecRealize(brivetecRealize);
        }
    }

    @SuppressLint("ServiceCast")
    public void showKeyboard(EditText ed) {
        InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard with SHOW_FORCED for the whole window rather than for ed; if
        // the keyboard is already showing, the toggle hides it.
        m.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public void showToastMsg(String showMsg) {
        if (toast == null) {
            // The toast is built on the application instance rather than the fragment's activity,
            // so the shared static toast holds no reference to an activity.
            toast = Toast.makeText(AssessmentApplication.getInstance(), showMsg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(showMsg);
        }
        toast.show();

    }

    public void showToastMsgE(String showMsg) {
        // Behaves the same as showToastMsg and shares the same toast.
        if (toast == null) {
            toast = Toast.makeText(AssessmentApplication.getInstance(), showMsg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(showMsg);
        }
        toast.show();

    }

    /**
     * 隐藏退出布局
     */
    protected void visibilityExit() {
        // The current layout must contain R.id.exit_layout.
        mView.findViewById(R.id.exit_layout).setVisibility(View.GONE);
    }

}
