/*
 * Base for the app's screens. onCreate plays the entry animation, registers on the event bus,
 * measures the display and pushes the activity onto ActivityStackManager. It then calls the
 * subclass hooks setContent, initUI, initData and initEvent, with setStatusBar and the EbcService
 * bind placed between them. Once bound, the service sends update notices to
 * downloadInformListener, which can start DownAPKService, and chat system messages to
 * onSystemMessage, which shows a static RemindDialog shared by all instances. An inactivity timer
 * is rearmed on resume and on each touch-up and cancelled on pause; when it fires and the stored
 * lock_size exceeds 3, it opens ClearLockActivity. onDestroy reverses the registration, binding,
 * timer and stack entry.
 */
package com.brivetec.family.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetec.family.AppInfo;
import com.brivetec.family.R;
import com.brivetec.family.callback.AddressExecuteListener;
import com.brivetec.family.callback.DownloadInformListener;
import com.brivetec.family.callback.EMMessageHandler;
import com.brivetec.family.callback.MessageListener;
import com.brivetec.family.callback.ServiceExecuteListener;
import com.brivetec.family.dialog.LoadingDialog;
import com.brivetec.family.dialog.RemindDialog;
import com.brivetec.family.listener.BaseBrivetecListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.permission.PermissionCallback;
import com.brivetec.family.permission.PermissionEnum;
import com.brivetec.family.permission.PermissionRequest;
import com.brivetec.family.permission.PermissionSettings;
import com.brivetec.family.realize.BrivetecRealize;
import com.brivetec.family.service.DownAPKService;
import com.brivetec.family.service.EbcService;
import com.brivetec.family.ui.chat.ChatActivity;
import com.brivetec.family.ui.login.ClearLockActivity;
import com.brivetec.family.util.Constants;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.SystemBarTintManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.garsavan.sa.eventbus.EventBus;
import com.garsavan.sa.interfaces.HttpResponse;
import com.garsavan.sa.interfaces.INetChange;
import com.garsavan.sa.netWork.NetUtil;
import com.garsavan.sa.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends FragmentActivity implements DownloadInformListener, AddressExecuteListener, PermissionCallback, HttpResponse, INetChange {

    /**
     * Static, so at most one system-message dialog exists across all activities. makeDialog and
     * systemMessageDialog dismiss and replace it, and onDestroy clears it only when the destroyed
     * activity owns it.
     */
    private static RemindDialog sysMessageDialog;

    public static Handler mHandler = new Handler();
    // Each activity's own handler for its lockRunnable, so clearing the shared mHandler leaves
    // the timer of the screen on top running.
    private final Handler lockHandler = new Handler();
    /**
     * Kept static and built from the application context, so it holds no activity. A later call
     * changes the text of the toast already showing instead of stacking a new one.
     */
    private static Toast toast;

    public EbcService ebcService;
    public SystemBarTintManager mSystemBarTintManager;

    public int width;
    public int height;
    public int barHeight;

    public String TAG = "BaseActivity";

    /**
     * 10 * 60 * 1000 = 600000 ms. This is ten minutes without a touch-up while resumed before
     * lockRunnable runs.
     */
    private int lockTime = 10 * 60 * 1000;

    protected BaseBrivetecListener brivetecListener;
    protected BrivetecRealize brivetecRealize;

    /**
     * Set true in onCreate and false at the start of onDestroy's cleanup. It gates every post of
     * lockRunnable and the runnable's own launch.
     */
    protected boolean lockTimerArmed = false;
    protected boolean isAnim = true;

    /**
     * Read in finish to choose the out_to_right exit animation (true) or no transition (false).
     */
    protected boolean isFinish = true;

    private MessageListener iMessage;
    /**
     * Update type from the last downloadInformListener call. Any value other than "0" hides the
     * dialog's left button.
     */
    private String type = "";
    private ServiceExecuteListener iActivityServiceListener;

    //管理权限
    private AlertDialog alertDialog = null;
    private AlertDialog installAlertDialog = null;

    /** EbcService hands system messages (admin, or with attribute system_message) to onSystemMessage. */
    private EMMessageHandler messageHandler = new EMMessageHandler() {
        @Override
        public void onMessageReceived(EMMessage message) {
            onSystemMessage(message);
        }
    };

    /**
     * onServiceConnected registers this activity as address and update listener and adds
     * messageHandler before checkUpdate, so an update notice can reach downloadInformListener.
     * iActivityServiceListener is told last, so it receives a connected service.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            ebcService = ((EbcService.LocalBinder) iBinder).getService();
            ebcService.addAddressListener(BaseActivity.this);
            ebcService.addMessageHandler(messageHandler);
            ebcService.setUpdateListener((DownloadInformListener) BaseActivity.this);
            ebcService.checkUpdate();
            if (iActivityServiceListener != null) {
                iActivityServiceListener.ServiceExecuteComplete(ebcService);
            }


        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

    };

    private Runnable lockRunnable = new Runnable() {
        @Override
        public void run() {
            // SPUtils.get returns an Object with default 0, and it is turned into a string and
            // parsed. A stored 4 launches ClearLockActivity with intent_value "listener"; 3 or the
            // default 0 does nothing. A non-numeric value throws NumberFormatException here.
            if (lockTimerArmed && Integer.parseInt(SPUtils.get(getApplicationContext(), "lock_size", 0).toString()) > 3) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_value", "listener");
                ActivityLauncher.startActivityWithBundle(BaseActivity.this, ClearLockActivity.class, bundle);
            }
        }
    };

    private String uploadUrl = "";
    private RemindDialog mAPKUpdateDialog;
    public boolean isDownload = true;

    /**
     * The dialog is built once per activity. Its text and buttons are set at that point, and later
     * calls only show it again if it is hidden.
     */
    private void initUploadDialog() {
        if (mAPKUpdateDialog == null) {
            mAPKUpdateDialog = new RemindDialog(this);
            mAPKUpdateDialog.setMessage(getString(R.string.text_update_apk));
            mAPKUpdateDialog.setCancelable(false);
            // Turns each two-character backslash-n in the server text into a real line break, so
            // "a\nb" as sent shows on two lines.
            String msg = message.replace("\\n", "\n");
            mAPKUpdateDialog.setMessage(msg);
            mAPKUpdateDialog.getRightButton().setText(getString(R.string.text_Immediate_update));
            // For any type but "0", the left button and its divider are hidden, and
            // setCancelable(false) stops the back key from closing the dialog.
            if (!type.equals("0")) {
                mAPKUpdateDialog.getLeftButton().setVisibility(View.GONE);
                mAPKUpdateDialog.getDivider().setVisibility(View.GONE);
            }
            mAPKUpdateDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
                @Override
                public void onRightListener() {
                    // From API 26, installing an APK needs the per-app unknown-sources permission.
                    // Without it, a settings prompt is shown and the download does not start.
                    if (Build.VERSION.SDK_INT >= 26) {
                        boolean b = getPackageManager().canRequestPackageInstalls();
                        if (!b) {
                            //弹窗提醒用户设置权限
                            if (installAlertDialog == null) {
                                installAlertDialog = new AlertDialog.Builder(BaseActivity.this)
                                        .setTitle(getString(R.string.text_install_permission))
                                        .setMessage(getString(R.string.text_open_install_permission))
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= 26) {
                                                    toInstallPermissionSettingIntent();
                                                }
                                            }
                                        })
                                        .create();
                            }
                            installAlertDialog.show();
                            return;
                        }

                        //有权限
                        installAPK();
                    } else {
                        installAPK();
                    }
                }
            });
        }

        // Clearing isDownload and the static EbcService.checkUpdateEnabled before showing blocks
        // the guard in downloadInformListener. Later update notices, in this or any other
        // activity, then open no second dialog.
        if (!mAPKUpdateDialog.isShowing()) {
            isDownload = false;
            EbcService.checkUpdateEnabled = false;
            mAPKUpdateDialog.show();
        }
    }

    /**
     * 安装APK
     */
    private void installAPK() {
        // The download URL goes to DownAPKService under the key apk_url. The toast appears as soon
        // as the service is started, not when the download ends.
        Intent intent = new Intent(getActivity(), DownAPKService.class);
        intent.putExtra("apk_url", uploadUrl);
        getActivity().startService(intent);
        showToastMsg("下载中...");
    }

    private String message = "";

    @Override
    public void downloadInformListener(String url, String message, String type) {
        this.uploadUrl = url;
        this.message = message;
        this.type = type;

        if (isDownload && EbcService.checkUpdateEnabled) {
            try {
                initUploadDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 设置中间标题
     *
     * @param title
     */
    protected void setCenterTitle(String title) {
        // A null title leaves the title bar as it is and does not wire the back button.
        if (title == null) {
            return;
        }
        // Titles over 12 characters keep their first 11 and gain "...". A 15-character title
        // becomes 14 characters. A title of exactly 12 stays whole.
        if (title.length() > 12) {
            title = title.substring(0, 11) + "...";
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Every screen that sets a title also gets the back button wired, so its layout must
        // contain iv_back.
        goBack();
    }

    /**
     * 返回
     */
    protected void goBack() {
        // findViewById returns null when the layout has no iv_back, and setting the listener then
        // throws NullPointerException.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ActivityLauncher.finishWithAnimation(BaseActivity.this);
            }
        });
    }


    /**
     * 设置左边显示信息
     *
     * @param message
     */
    protected void setLeftMessage(String message) {
        if (message == null) {
            return;
        }
        // Shows the rl_left_message container before writing into tv_number, which is inside the
        // same title bar.
        getId(R.id.rl_left_message).setVisibility(View.VISIBLE);
        ((TextView) getId(R.id.tv_number)).setText(message);

    }


    /**
     * 设置右边标题
     *
     * @param title
     */
    protected void setRightTitle(String title) {
        if (title == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_right_text)).setText(title);
    }

    /**
     * 设置布局
     */
    public abstract void setContent();

    /**
     * 初始化组件
     */
    public abstract void initUI();

    /**
     * 初始化获取数据
     */
    public abstract void initData();

    /**
     * 初始化事件
     */
    public abstract void initEvent();

    @Override
    public void getAddressExecuteComplete(Object obj) {
    }

    /**
     * 设置状态栏
     */
    protected void setStatusBar() {
        // On API 19 and 20, this block alone applies, and the status and navigation bars become
        // translucent with a transparent tint.
        if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            mSystemBarTintManager = new SystemBarTintManager(this);
            mSystemBarTintManager.setStatusBarTintEnabled(true);
            // 注意了, 这里使用了自己创建的SystemBarTintManager 设置状态栏颜色
            mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.transparent));// 状态栏无背景
        }

        // On API 21 and up, both blocks run. The translucent status flag from above is cleared
        // again and replaced by a fullscreen layout with a transparent status bar colour, so
        // content draws under the status bar. The translucent navigation flag stays.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    protected void initMap(Bundle savedInstanceState) {

    }

    protected void initMapView(Bundle savedInstanceState) {

    }

    public void sqlExecuteComplete() {

    }

    protected int getColors(int resId) {
        // Zero or negative ids are rejected before lookup with IllegalArgumentException instead of
        // a resource-not-found error.
        if (resId <= 0) {
            throw new IllegalArgumentException("resource id can not be less 0");
        }
        return getResources().getColor(resId);
    }

    protected void visibilityExit() {
        findViewById(R.id.exit_layout).setVisibility(View.GONE);
    }

    /**
     * 启动动画
     */
    protected void startAnim() {
        // Called from onCreate before super.onCreate. isAnim must be false by then to skip the
        // slide-in from the right.
        if (isAnim) {
            overridePendingTransition(R.anim.in_from_right, 0);
        }
    }

    protected BaseActivity getActivity() {
        return this;
    }


    /**
     * findViewById
     *
     * @param id View的id
     * @return View
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getId(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
    }

    /**
     * 获取状态栏高度
     */

    public int getStatusBarHeight() {
        // 获取status_bar_height资源的ID
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. The result is 0 if the
        // system has no such resource.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    /**
     * True when a running process is named exactly after the app's package and is at foreground
     * importance. A null process list gives false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and the loop below would otherwise fail on it.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }


    /**
     * 开启sql远程服务
     */
    private void startSqlService() {
        // BIND_AUTO_CREATE creates EbcService if needed and keeps it alive while any activity is
        // bound. The connection arrives later on the main thread, so ebcService is still null
        // during initUI and initData.
        Intent service = new Intent(this, EbcService.class);
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 获取token
     */
    protected void getToken() {
        // Runs on every onResume but builds NetUtil.params only when it is null or empty. It uses
        // Constants.TYPE plus the stored token in lower case. Any exception while reading leaves
        // params unchanged.
        try {
            if (NetUtil.params == null || NetUtil.params.equals("")) {
                String token = SPUtils.getSPString(getApplicationContext(), "token").toLowerCase();
                NetUtil.params = Constants.TYPE + token;
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void finish() {
        // The transition is overridden after super.finish, so it replaces the default exit
        // animation for this finish.
        super.finish();
        if (isFinish) {
            overridePendingTransition(0, R.anim.out_to_right);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startAnim();
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        EventBus.getDefault().register(this);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Display size in pixels from the default display, read once at creation. It is not
        // refreshed on rotation unless the activity is recreated.
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        barHeight = getStatusBarHeight();
        // Arms the lock timer. The first post happens in onResume.
        lockTimerArmed = true;
        // 添加Activity到堆栈
        ActivityStackManager.getInstance(getApplicationContext()).pushActivity(this);
        setContent();

        setStatusBar();
        initUI();
        startSqlService();
        initData();
        initEvent();
    }


    /**
     * 系统消息提示框
     *
     * @param message
     */
    private void makeDialog(final String message) {
        // Message callbacks may come from a non-UI thread, so the dialog work is posted to the UI
        // thread. Failures to show, for example while the activity is closing, are printed and
        // dropped.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (sysMessageDialog != null && sysMessageDialog.isShowing()) {
                        sysMessageDialog.dismiss();
                    }
                    sysMessageDialog = new RemindDialog(BaseActivity.this);
                    sysMessageDialog.setOwnerActivity(BaseActivity.this);
                    sysMessageDialog.setMessage(message);
                    sysMessageDialog.getLeftButton().setVisibility(View.GONE);
                    sysMessageDialog.getRightButton().setText("我知道了");
                    sysMessageDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Messages from "admin" pass their text to the registered MessageListener and to a plain
     * dialog. From any other sender, only text exactly equal to the fixed end-of-consultation
     * notice opens systemMessageDialog. A non-text body throws ClassCastException, and a missing
     * nick, make_id or avatar attribute makes getStringAttribute throw. The catch below absorbs
     * both, so no dialog appears.
     */
    public void onSystemMessage(final EMMessage msg) {
        DBLog.e(TAG, "getFrom=" + msg.getFrom());
        try {
            if (msg.getFrom().equals("admin")) {

                String statuscode = ((EMTextMessageBody) msg.getBody()).getMessage();
                DBLog.e(TAG, "content=" + statuscode);
                if (iMessage != null) {
                    iMessage.receiveMessage(statuscode);
                }

                makeDialog(statuscode);
            } else {
                final String statuscode;
                statuscode = ((EMTextMessageBody) msg.getBody()).getMessage();
                final String nick = msg.getStringAttribute("nick");
                final String makeId = msg.getStringAttribute("make_id");
                final String avatar = msg.getStringAttribute("avatar");
                if (statuscode.equals("系统消息：医生请求结束本次咨询，点击右上角'结束'按钮，即可结束，若不点击，则本次咨询不能结束。")) {// "结束本次咨询"
                    systemMessageDialog(msg, nick, makeId, avatar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 结束医生咨询提示框
     *
     * @param msg
     * @param nick
     * @param makeId
     * @param avatar
     */
    private void systemMessageDialog(final EMMessage msg, final String nick, final String makeId, final String avatar) {

        // Posted to the UI thread for the same reason as makeDialog. The lambda captures msg,
        // nick, makeId and avatar for the button handlers.
        runOnUiThread(new Runnable() {
            public void run() {
                // Any dialog already showing is dismissed and replaced by a new one owned by this
                // activity.
                if (sysMessageDialog != null && sysMessageDialog.isShowing()) {
                    sysMessageDialog.dismiss();
                }
                sysMessageDialog = new RemindDialog(BaseActivity.this);
                sysMessageDialog.setOwnerActivity(BaseActivity.this);

                sysMessageDialog.setMessage(nick + "请求结束本次咨询");
                // The left button only shows a busy toast and closes the dialog.
                sysMessageDialog.getLeftButton().setText("有问题找我");
                sysMessageDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToastMsg("客服正忙请稍后再试");
                        sysMessageDialog.dismiss();
                    }
                });
                // An empty ChatActivity.toChatUsername is treated as no chat being open. The right
                // button then reads "去看看" and opens the chat. Otherwise it reads "我知道了" and only
                // closes the dialog.
                if (!ChatActivity.toChatUsername.equals("")) {
                    sysMessageDialog.getRightButton().setText("我知道了");
                } else {
                    sysMessageDialog.getRightButton().setText("去看看");
                }

                sysMessageDialog.setOnRightListener(new RemindDialog.OnRightClickListener() {
                    @Override
                    public void onRightListener() {
                        if (sysMessageDialog != null && sysMessageDialog.isShowing()) {
                            sysMessageDialog.dismiss();
                        }
                        if (ChatActivity.toChatUsername.equals("")) {
                            // 打开聊天页面
                            Bundle bundle = new Bundle();
                            // These bundle keys are what ChatActivity receives. The sender id
                            // becomes userId, and the message attributes supply make_id, userName
                            // and head.
                            bundle.putString("make_id", makeId);
                            bundle.putString("userId", msg.getFrom());
                            bundle.putString("userName", nick);
                            bundle.putString("head", avatar);
                            ActivityLauncher.startActivityWithBundle(BaseActivity.this, ChatActivity.class, bundle);
                        }
                    }
                });
                // The show is guarded and wrapped because the activity may be finishing by the
                // time this posted runnable executes.
                try {
                    if (!sysMessageDialog.isShowing()) {
                        sysMessageDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The three UIMessage subscribers do nothing here. Subclasses override them, relying on the
     * bus registration made in onCreate.
     */
    @Subscribe
    public void onEvent(UIMessage msg) {
        //处理事件

    }

    @Subscribe
    public void onEventMainThread(UIMessage msg) {
        //处理事件
    }

    @Subscribe
    public void onEventAsync(UIMessage msg) {
        //处理事件

    }

    /**
     * 开启权限管理
     */

    public void checkPermissions(PermissionEnum... permissionEnum) {
        // Uses request code 1 and this activity as callback. Results come back through
        // onRequestPermissionsResult to onGranted or onDenied.
        PermissionRequest
                .withContext(this)
                .setRequestCode(1)
                .setPermissions(permissionEnum)
                .setListener((PermissionCallback) this)
                .request();
    }

    @Override
    public void onDenied(ArrayList<PermissionEnum> list) {
        // A null or empty denied list shows no dialog.
        if (list != null && list.size() != 0) {
            PermissionDenied(list);
        }
    }

    @Override
    public void onGranted(ArrayList<PermissionEnum> list) {

    }

    /**
     * Joins the denied permissions' Chinese names with commas and no trailing comma, so [A, B, C]
     * gives "A,B,C". The result is formatted into permission_explain. A new dialog is built on
     * every call.
     */
    public void PermissionDenied(ArrayList<PermissionEnum> list) {

        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            msg.append(i == list.size() - 1 ? list.get(i).getName_cn() : list.get(i).getName_cn() + ",");
        }
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(String.format(getResources().getString(R.string.permission_explain), msg.toString()))
                .setCancelable(false)
                .setPositiveButton(R.string.per_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Java package of AppInfo is passed as the package name whose settings
                        // page is opened.
                        PermissionSettings.openSettings(BaseActivity.this, AppInfo.class.getPackage().getName());
                    }
                })
                .setNegativeButton(R.string.per_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        alertDialog.show();
    }

    public void setiMessage(MessageListener iMessage) {
        this.iMessage = iMessage;
    }


    /**
     * 设置请求的实例
     */
    public void setBrivetecRealize(BrivetecRealize brivetecRealize) {
        // Whichever of the two setters runs second hands the realize instance to the listener, so
        // they can be called in either order.
        this.brivetecRealize = brivetecRealize;
        if (brivetecListener != null) {
            brivetecListener.setBrivetecRealize(brivetecRealize);
        }
    }

    public void setBrivetecListener(BaseBrivetecListener baseBrivetecListener) {
        this.brivetecListener = baseBrivetecListener;
        if (brivetecRealize != null) {
            brivetecListener.setBrivetecRealize(brivetecRealize);
        }

    }

    public BaseBrivetecListener getBrivetecListener() {
        return brivetecListener;
    }

    public BrivetecRealize getBrivetecRealize() {
        return brivetecRealize;
    }

    @Override
    public void httpRequestError() {
        // Only the no-argument error overload closes the shared loading dialog. The others do
        // nothing unless a subclass overrides them.
        LoadingDialog.getInstance().dismissLoading();
    }

    @Override
    public void httpRequestError(String interfaceURL, int requestCode) {

    }

    @Override
    public void httpRequestError(String error) {

    }

    public void showToastMsg(final String msg) {
        // The first call creates the toast. Later calls change its text and show it again.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }

    @Override
    public void httpRequestStatusCode(int code) {
        Log.d(TAG, "code = " + code);
        // The status code is mapped to a message, and an empty message means no toast for that
        // code.
        String msg = StringUtil.getCodeMessage(code);
        if (!msg.equals("")) {
            showToastMsg(msg);
        }
    }

    @Override
    public void httpRequestStatusCode(String interfaceURL, int code) {
        // The URL is ignored, and the code is handled the same way as the single-argument
        // overload.
        httpRequestStatusCode(code);
    }

    @Override
    public void httpRequestError(Object object) {

    }

    @Override
    public void httpSucceed(Object object) {

    }

    @Override
    public void httpSucceed(Object object, String interfaceURL) {

    }

    @Override
    public void httpSucceed(Object object, Object disposeCode) {

    }

    @Override
    public void httpSucceed(Object object, int requestCode) {

    }

    @Override
    public void httpSucceed(Object object, int requestCode, String interfaceURL) {

    }

    @Override
    public void httpSucceed(File object) {

    }

    @Override
    public void networkDiscon() {

    }

    @Override
    public void networkJoin() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is rebuilt before any request this screen makes on resume. The timer is
        // cleared before reposting, so one lock check is pending at a time.
        getToken();
        if (lockTimerArmed) {
            lockHandler.removeCallbacks(lockRunnable);
            lockHandler.postDelayed(lockRunnable, lockTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lockTimerArmed) {
            // Cancelling on pause means the ten minutes count only while this activity is in
            // front.
            lockHandler.removeCallbacks(lockRunnable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // lockTimerArmed is cleared first, so a runnable already queued will not launch the lock
        // screen. The stack removal and keyboard hiding sit outside the try, so they still run if
        // unbindService throws.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            lockTimerArmed = false;
            if (ebcService != null) {
                ebcService.removeMessageHandler(messageHandler);
            }
            unbindService(serviceConnection);
            // Only this activity's lockRunnable is removed; posts queued on the static mHandler by
            // other activities stay.
            lockHandler.removeCallbacks(lockRunnable);
            // A dialog owned by another activity is left showing.
            if (sysMessageDialog != null && sysMessageDialog.getOwnerActivity() == this) {
                sysMessageDialog.dismiss();
                sysMessageDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //堆栈中移除Activity
        ActivityStackManager.getInstance(getApplicationContext()).removeActivity(this);
        StringUtil.hideInputMethod(this);
    }

    public void setiActivityServiceListener(ServiceExecuteListener iActivityServiceListener) {
        this.iActivityServiceListener = iActivityServiceListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // Only ACTION_UP restarts the countdown, and a press held down does not. The event is
        // always passed on to the normal dispatch.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_UP:
                if (lockTimerArmed) {
                    lockHandler.removeCallbacks(lockRunnable);
                    lockHandler.postDelayed(lockRunnable, lockTime);
                }
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press, with repeat count 0, the last activity on the stack finishes
        // with no transition. The call after finish overrides the exit animation finish chose. Any
        // other activity closes through finishWithAnimation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (ActivityStackManager.getInstance(this).getActivityCount() == 1) {
                finish();
                overridePendingTransition(0, 0);
            } else {
                ActivityLauncher.finishWithAnimation(this);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is consumed, so no options menu opens.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionRequest can resolve the pending request and call
        // onGranted or onDenied.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // Opens the unknown-sources settings page for this app. Its request code is the one
        // onActivityResult checks to resume the install.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 38417);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //开启未知来源权限成功
        if (resultCode == RESULT_OK && requestCode == 38417) {
            installAPK();
        }
    }
}
