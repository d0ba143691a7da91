/*
 * Checks the saved gesture pattern before letting the user into the app. readPwd rebuilds the
 * pattern from the preference keys lock_size and lock0 to lockN-1, which
 * InstallLockActivity.savePwd writes, and hands it to the gesture view in VERIFY mode. A match
 * opens MainActivity, or only closes this screen when the launch extra intent_value is "listener".
 * Too many misses or a tap on the account row runs login, which logs out of the chat client, sets
 * lock_size to 0 and opens LoginActivity. A connection listener forces the same logout, with a
 * message, when the chat server reports the user removed or logged in elsewhere.
 */
package com.brivetec.family.ui.login;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import assess.brivetec.com.library.util.NetworkUtils;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.view.widget.GestureEnum;
import com.brivetec.family.view.widget.GestureLockViewGroup;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.util.NetUtils;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：清除
 */

public class ClearLockActivity extends BaseActivity{
    private GestureLockViewGroup clear_lock_gesture_lockView;
    private TextView install_lock_edit_tip;
    private LinearLayout clear_lock_layout_account;
    private EaseImageView install_lock_iv_user_head;
    /**
     * Remaining-attempts count shown in the error hint; it only feeds the text, since the lock-out
     * itself comes from the view's onUnmatchedExceedBoundary callback.
     */
    private int number = 5;
    /**
     * Same values as mAnswer; initData uses its size to decide whether a usable pattern was saved.
     */
    private List<Integer> readList = new ArrayList<>();
    private int[] mAnswer = null; // 与某个手势密码进行对比的密码
    private String intent_value="";

    //与环信服务器的连接状态
    private class ConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }
        @Override
        public void onDisconnected(final int error) {
            // Connection callbacks may arrive off the main thread, so toasts and navigation are
            // moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error == EMError.USER_REMOVED) {
                        try {
                            exceptionLogging(getString(R.string.text_user_does_not_exist));
                        }catch (Exception r){}

                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        try {
                            exceptionLogging(getString(R.string.text_off_site_login));
                        }catch (Exception r){}

                    } else {
                        // Any other disconnect code only shows a toast, and only when the device
                        // has no network at all.
                        if (NetUtils.hasNetwork(ClearLockActivity.this)) {
                        } else {
                            showToastMsg(getString(R.string.text_no_network));
                        }
                    }
                }
            });
        }
    }

    private ConnectionListener connectionListener;

    private void checkLogin(){
        //监听与环信服务器的连接状态
        connectionListener = new ConnectionListener();
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Handles a forced sign-out: after the chat client logs out, the whole activity stack is
     * closed and LoginActivity opens with "exit" and the reason under "msg". If logout fails,
     * onError does nothing and the screen stays as it is.
     */
    private void exceptionLogging(final String msg){
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("exit", "exit");
                        bundle.putString("msg", msg);
                        // Setting lock_size to 0 makes the next readPwd read an empty pattern, so
                        // the lock screen sends the user to login instead of asking for the old
                        // gesture.
                        SPUtils.put(getActivity().getApplicationContext(), "lock_size", 0);
                        ActivityStackManager.getInstance(getActivity().getApplicationContext()).finishAllActivities();
                        ActivityLauncher.startActivityWithBundle(ClearLockActivity.this, LoginActivity.class, bundle);

                        // This activity finishes 500 ms after LoginActivity is launched.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },500);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Voluntary switch of account, used by the account row and by the too-many-misses callback.
     * Unlike exceptionLogging it passes no message, and it closes the rest of the stack only when
     * opened as "listener".
     */
    private void login(){
        //删除以前保存的账户 重新登录
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    public void run() {
                        SPUtils.put(getApplicationContext(), "lock_size",0);
                        if (intent_value != null && intent_value.equals("listener")) {
                            ActivityStackManager.getInstance(getApplicationContext())
                                    .finishAllActivities();
                        }

                        ActivityLauncher.startActivity(ClearLockActivity.this,LoginActivity.class);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },500);

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Needs clear_lock_gesture_lockView, which initUI assigns. For example, lock_size 4 reads
     * lock0 to lock3 into a 4-element answer; lock_size 0 gives an empty answer and an empty
     * readList.
     */
    private void readPwd() {
        int count=Integer.parseInt(SPUtils.get(getApplicationContext(), "lock_size", 0).toString());//读取手势密码位数
        mAnswer = new int[count];//创建对应位数的数组
        for(int i=0;i<count;i++){//以循环的形式将每一位手势密码从SharedPreferences里读取出来
            // Values come back as Object and are parsed through toString; a missing key yields the
            // default 0. Keys past lock_size from an older, longer pattern are never read.
            int res=Integer.parseInt(SPUtils.get(getApplicationContext(), "lock"+i, 0).toString());
            readList.add(res);
            mAnswer[i]=res;
        }
        /**
         * 设置需要匹配的密码
         */
        clear_lock_gesture_lockView.setAnswer(mAnswer);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_clear_lock);
        ActivityStackManager.getInstance(this).pushSecondaryActivity(this);
    }

    @Override
    public void initUI() {
        install_lock_iv_user_head = (EaseImageView) getId(R.id.install_lock_iv_user_head);
        install_lock_edit_tip = (TextView) getId(R.id.install_lock_edit_tip);
        clear_lock_gesture_lockView = (GestureLockViewGroup) getId(R.id.clear_lock_gesture_lockView);
        // VERIFY makes the view compare each drawing with the answer set in readPwd and report
        // through onGestureEvent.
        clear_lock_gesture_lockView.setGestureType(GestureEnum.VERIFY);
        clear_lock_layout_account = (LinearLayout) getId(R.id.clear_lock_layout_account);
    }

    @Override
    public void initData() {
        lockTimerArmed = false;
        try {
            // Stays null when the extra is absent; every later check on it tests for null first.
            intent_value = getIntent().getStringExtra("intent_value");
        }catch (Exception e){
            e.printStackTrace();
        }
        readPwd();

        // Fewer than 4 saved points, including none at all, means no valid pattern: the token is
        // cleared and login opens instead of the lock screen.
        if (readList.size()<4){
            //保存的手势密码无效时,清除token并跳转到登录页面
            SPUtils.put(getApplicationContext(), "token", "");
            ActivityLauncher.startActivityAndFinishOptionally(this,LoginActivity.class,true);
            return;
        }

        Object sex = SPUtils.get(getApplicationContext(), "head_image", "");
        GlideImageLoader.displayCircleImageHead(this, sex.toString(), install_lock_iv_user_head);


        // Without network the connection listener is never registered; onDestroy copes with the
        // null listener.
        if (!NetworkUtils.isNetworkAvailable(getActivity())){
            showToastMsg(getActivity().getString(R.string.text_no_network));
            return;
        }
        checkLogin();

    }

    @Override
    public void initEvent() {

        clear_lock_layout_account.setOnClickListener(new BaseListener(this) {
            @Override
            public void process(Object v) {
                // The row disables itself so repeated taps cannot start several logouts; onResume
                // enables it again.
                clear_lock_layout_account.setEnabled(false);
                clear_lock_layout_account.setFocusable(true);
                login();
            }
        });


        clear_lock_gesture_lockView.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {

            }

            @Override//此函数在进行手势密码匹配时
            public void onGestureEvent(boolean matched) {

                if (!matched) {//如果和上一个密码不匹配
                    number--;
                    // The hint is built as start text, remaining count, end text; after the first
                    // miss number is 4, so the count shown is 4.
                    install_lock_edit_tip.setText(getString(R.string.clear_lock_error_hint_start)+number + getString(R.string.clear_lock_error_hint_end_));
                    install_lock_edit_tip.setTextColor(getResources().getColor(R.color.login_sign_out_bg));
                } else {//匹配完成并成功
                    // Opened as "listener", this screen was laid over an existing one, so it only
                    // closes; otherwise MainActivity starts and this screen finishes 500 ms later.
                    if (intent_value!=null && intent_value.equals("listener")){
                        finish();
                    }else {
                        ActivityLauncher.startActivity(ClearLockActivity.this,MainActivity.class);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },500);
                    }
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {
                //退出当前的账号,跳转到登录界面
                login();
            }

            @Override
            public void onChooseWay(List<Integer> mChoose) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (clear_lock_layout_account != null){
            clear_lock_layout_account.setEnabled(true);
            clear_lock_layout_account.setFocusable(false);

        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy and nulled, so a repeated call does not
        // remove it twice.
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.transparent));
    }

    @Override
    protected void startAnim() {
        // Zero resources turn off the transition animation for this screen.
        overridePendingTransition(0, 0);
    }

}
