/*
 * Splash screen that first asks for external storage write permission and only after a grant
 * prepares the app and picks the next screen. On grant, intent() loads chat groups and
 * conversations, starts EbcService, and reads a first-open flag and a saved token to post one
 * delayed message on a WelcomeHandler. That handler holds the activity only weakly and calls
 * goHome, goGuide or goLogin, each of which launches the next activity and then finishes this one.
 * On denial a dialog offers the system settings or closing, and onResume checks the permission
 * again when the user comes back.
 */
package com.brivetec.family.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.brivetec.family.AppInfo;
import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.callback.AddressExecuteListener;
import com.brivetec.family.callback.ServiceExecuteListener;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.permission.PermissionCallback;
import com.brivetec.family.permission.PermissionEnum;
import com.brivetec.family.permission.PermissionRequest;
import com.brivetec.family.permission.PermissionSettings;
import com.brivetec.family.service.EbcService;
import com.brivetec.family.ui.login.ClearLockActivity;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.chat.EMClient;
import com.garsavan.sa.netWork.NetUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 闪屏页
 */

public class WelcomeActivity extends BaseActivity implements ServiceExecuteListener {
    /**
     * Message codes posted to WelcomeHandler, whose switch maps each one to goHome, goGuide or
     * goLogin.
     */
    private static final int GO_HOME = 2000;//去首页
    private static final int GO_GUIDE = 2001;//去引导页
    private static final int GO_LOGIN = 2002;//去登陆页
    /**
     * Delay in milliseconds before the next screen is chosen, so 3000 gives a three-second splash.
     */
    private static final int TIME = 3000;//闪屏时长
    /**
     * Gate read by sqlExecuteComplete; it starts true and is set back to true after each check.
     */
    private boolean isComplete = true;
    /**
     * Cleared in onDestroy so a navigation message that still arrives cannot start another
     * activity from a destroyed screen.
     */
    private boolean isJump = true;
    private Handler mHandler;

    private boolean mIsFirst;
    private AlertDialog alertDialog = null;
    /**
     * Lets onResume tell the first resume, which only sets the flag, from later resumes, such as
     * the return from settings, which check permission again.
     */
    private boolean isLoad = false;

    private void checkAppPermission() {
        PermissionRequest.withContext(this).setRequestCode(1).setPermission(PermissionEnum.WRITE_EXTERNAL_STORAGE).setListener(new PermissionCallback() {
            @Override
            public void onGranted(final ArrayList<PermissionEnum> permissionEnums) {
                if (permissionEnums != null || permissionEnums.size() != 0) {
                    intent();
                }
            }

            @Override
            public void onDenied(final ArrayList<PermissionEnum> permissionEnums) {
                isFinish = false;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < permissionEnums.size(); i++) {
                    // Joins each permission's getName_cn() value with commas and no comma after
                    // the last, so two values A and B give "A,B".
                    sb.append(i == permissionEnums.size() - 1 ? permissionEnums.get(i).getName_cn() : permissionEnums.get(i).getName_cn() + ",");
                }
                // The dialog is built only once per activity instance. Later denials show it again.
                if (alertDialog == null) {
                    // Not cancelable, so the user must either open the settings page for this
                    // app's package or finish the activity.
                    alertDialog = new AlertDialog.Builder(WelcomeActivity.this)
                            .setMessage(String.format(getResources().getString(R.string.permission_explain), sb.toString()))
                            .setCancelable(false)
                            .setPositiveButton(R.string.per_setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionSettings.openSettings(WelcomeActivity.this, AppInfo.class.getPackage().getName());
                                }
                            })
                            .setNegativeButton(R.string.per_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create();
                }
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        }).request();
    }

    private void intent() {

        // Reset so that the resume following a grant only sets the flag and does not request the
        // permission a second time.
        isLoad = false;
        isDownload = false;
        // Asks the chat SDK to load all groups and conversations while the splash is showing.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        // Drops messages from any earlier call, so only the message posted below stays pending.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mHandler = new WelcomeHandler(this);
        BackClickListener.DEVELOPMENT = true;
        NetUtil.isLog = false;
        startService(new Intent(this, EbcService.class));
        // Registers this activity as the service listener; its ServiceExecuteComplete asks the
        // service to load address data.
        setiActivityServiceListener(this);

        SharedPreferences pref = getSharedPreferences("first_open", MODE_PRIVATE);
        // A missing flag reads as true, so a fresh install goes to the guide; with the flag false,
        // a non-empty token goes home and an empty one goes to login.
        mIsFirst = pref.getBoolean("is_first", true);
        if (!mIsFirst) {
            if (!StringUtil.isEmpty("" + SPUtils.get(getApplicationContext(), "token", ""))) {
                mHandler.sendEmptyMessageDelayed(GO_HOME, TIME);
            } else {
                mHandler.sendEmptyMessageDelayed(GO_LOGIN, TIME);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, TIME);

            // 修改是否第一次打开的存储值
            SharedPreferences.Editor editor = getSharedPreferences(
                    "first_open", MODE_PRIVATE).edit();
            // Cleared as soon as the guide is scheduled, so only the first launch shows it;
            // commit() writes synchronously.
            editor.putBoolean("is_first", false);
            editor.commit();
        }

    }

    /**
     * Opens ClearLockActivity when the stored lock_size count is above 3, e.g. 4, with 0 as the
     * default; otherwise it clears the saved token and opens login.
     */
    private void goHome() {
        //首页
        if (Integer.parseInt(SPUtils.get(getApplicationContext(), "lock_size", 0).toString()) > 3) {
            if (isJump) {
                ActivityLauncher.startActivity(getActivity(), ClearLockActivity.class);
            }
        } else {
            SPUtils.put(getActivity().getApplicationContext(), "token", "");
            if (isJump) {
                ActivityLauncher.startActivity(getActivity(), LoginActivity.class);
            }
        }
        // finish() is posted with zero delay so it runs after this message is handled and the new
        // activity has been started.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 0);
    }

    /**
     * Opens the guide screen, then finishes this activity the same deferred way as goHome.
     */
    private void goGuide() {
        //引导页
        if (isJump)
            ActivityLauncher.startActivity(getActivity(), GuideActivity.class);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 0);
    }

    /**
     * Opens the login screen, then finishes this activity the same deferred way as goHome.
     */
    private void goLogin() {
        //登录页
        if (isJump)
            ActivityLauncher.startActivity(getActivity(), LoginActivity.class);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 0);
    }

    @Override
    public void initData() {

    }

    /**
     * Called with the running service; starts its address data load.
     */
    @Override
    public void ServiceExecuteComplete(EbcService ebcService) {
        ebcService.loadAddressData();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initUI() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any navigation method still reached from launching a screen, and pending messages
        // are dropped below.
        isJump = false;
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (ebcService != null)
            ebcService.removeAddressListener((AddressExecuteListener) WelcomeActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setContent already ran the check, so the first resume only sets the flag; later resumes,
        // e.g. back from the settings screen, check again.
        if (isLoad) {
            checkAppPermission();
        } else {
            isLoad = true;
        }
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_welcome);
        checkAppPermission();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.transparent));
    }

    /**
     * Each call posts GO_LOGIN with no delay while isComplete is true, and the flag is left true
     * after every call.
     */
    @Override
    public void sqlExecuteComplete() {
        if (isComplete) {
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, 0);
        }
        isComplete = true;
    }

    @Override
    protected void startAnim() {
        overridePendingTransition(0, 0);
    }


    /**
     * Holds the activity through a WeakReference so queued messages do not keep it alive by
     * themselves.
     */
    static class WelcomeHandler extends Handler {
        WeakReference<WelcomeActivity> welcomeActivityWeakReference;

        public WelcomeHandler(WelcomeActivity welcomeActivity) {
            welcomeActivityWeakReference = new WeakReference(welcomeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GO_HOME:
                    welcomeActivityWeakReference.get().goHome();
                    break;
                case GO_GUIDE:
                    welcomeActivityWeakReference.get().goGuide();
                    break;
                case GO_LOGIN:
                    welcomeActivityWeakReference.get().goLogin();
                    break;
                // Codes other than the three navigation ones are ignored.
                default:
                    break;
            }
        }
    }
}
