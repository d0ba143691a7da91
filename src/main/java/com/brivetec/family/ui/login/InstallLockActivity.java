/*
 * Lets the user set a new gesture lock by drawing it twice. A drawing with fewer than 4 points is
 * rejected with a hint. The first valid drawing is kept in answer and moves editState from
 * EDIT_INIT to EDIT_FIRST. Each later drawing is checked against it with compare, and a match is
 * saved by savePwd as lock_size plus lock0 to lockN-1, the keys ClearLockActivity reads, before
 * MainActivity opens. The reset link drops the first drawing and starts over, and a chat
 * connection listener forces logout on removal or login from another device.
 */
package com.brivetec.family.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.view.widget.GestureEditEnum;
import com.brivetec.family.view.widget.GestureEnum;
import com.brivetec.family.view.widget.GestureLockViewGroup;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：设置
 */

public class InstallLockActivity extends BaseActivity{
    private TextView install_lock_rest_tv;
    private GestureLockViewGroup install_lock_gesture_edit_lockView;
    /**
     * The first accepted drawing; it is cleared only by the reset link, not by a mismatch.
     */
    private List<Integer> answer = new ArrayList<>();
    private TextView install_lock_edit_tip;
    private RelativeLayout mRLNavigationBar;
    private ConnectionListener connectionListener;

    /**
     * Only EDIT_INIT is tested. After EDIT_NOT_MATCH the next drawing is still compared with the
     * kept first drawing, so the user can retry the confirmation without redrawing the first one.
     */
    private GestureEditEnum editState = GestureEditEnum.EDIT_INIT;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_install_lock);

    }

    @Override
    public void initUI() {
        install_lock_edit_tip = (TextView) getId(R.id.install_lock_edit_tip);
        install_lock_rest_tv = (TextView) getId(R.id.install_lock_rest_tv);
        install_lock_gesture_edit_lockView = (GestureLockViewGroup) getId(R.id.install_lock_gesture_edit_lockView);
        // EDIT mode makes the view report each raw drawing through onChooseWay instead of matching
        // it.
        install_lock_gesture_edit_lockView.setGestureType(GestureEnum.EDIT);
        mRLNavigationBar = (RelativeLayout) getId(R.id.navigation_bar);
        mRLNavigationBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        checkLogin();
    }

    private void checkLogin(){
        //监听与环信服务器的连接状态
        connectionListener = new ConnectionListener();
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    //与环信服务器的连接状态
    private class ConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }
        @Override
        public void onDisconnected(final int error) {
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
                        if (NetUtils.hasNetwork(InstallLockActivity.this)) {
                        } else {
                            showToastMsg(getString(R.string.text_no_network));
                        }
                    }
                }
            });
        }
    }

    /**
     * After the chat client logs out, lock_size goes to 0, every activity closes and LoginActivity
     * opens with the reason under "msg". This activity's finish is posted with no delay, so it
     * runs after the current runnable returns.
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
                        SPUtils.put(getActivity().getApplicationContext(), "lock_size", 0);
                        ActivityStackManager.getInstance(getActivity().getApplicationContext()).finishAllActivities();
                        ActivityLauncher.startActivityWithBundle(InstallLockActivity.this, LoginActivity.class, bundle);

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },0);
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

    @Override
    public void initEvent() {
        install_lock_rest_tv.setOnClickListener(new BaseListener(getActivity()) {
            @Override
            public void process(Object v) {
                // The tip text is disabled here and enabled again in onResume.
                install_lock_edit_tip.setEnabled(false);
                install_lock_edit_tip.setFocusable(true);
                answer.clear();
                editState = GestureEditEnum.EDIT_INIT;

                install_lock_rest_tv.setVisibility(View.INVISIBLE);
                install_lock_edit_tip.setTextColor(getResources().getColor(R.color.login_enter_text));
                install_lock_edit_tip.setText(getString(R.string.verification_install_lock_hint));
            }
        });
        install_lock_gesture_edit_lockView.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onUnmatchedExceedBoundary(){

            }
            @Override
            public void onGestureEvent(boolean matched) {

            }

            @Override
            public void onChooseWay(List<Integer> mChoose) {
                // A null or empty drawing is ignored and leaves the state unchanged.
                if (mChoose == null) {
                    return;
                }

                if (mChoose.size() == 0) {
                    return;
                } else if (mChoose.size() < 4) {
                    install_lock_edit_tip.setTextColor(getResources().getColor(R.color.login_sign_out_bg));
                    install_lock_edit_tip.setText(getString(R.string.reset_lock_pwd_length));
                    return;
                } else { // 输入正确

                    if (editState == GestureEditEnum.EDIT_INIT) {
                        answer.addAll(mChoose);
                        install_lock_rest_tv.setVisibility(View.VISIBLE);

                        editState = GestureEditEnum.EDIT_FIRST;
                        install_lock_edit_tip.setTextColor(getResources().getColor(R.color.login_enter_text));
                        install_lock_edit_tip.setText(getString(R.string.reset_lock_pwd_hint));
                    } else {
                        // For example, a first drawing of 1,2,3,4 and a second of 1,2,4,3 fail at
                        // index 2 and show the mismatch hint.
                        if (compare(mChoose, answer)) {
                            editState = GestureEditEnum.EDIT_MATCH;
                            savePwd(mChoose);

                        } else {
                            editState = GestureEditEnum.EDIT_NOT_MATCH;
                            install_lock_edit_tip.setTextColor(getResources().getColor(R.color.login_sign_out_bg));
                            install_lock_edit_tip.setText(getString(R.string.reset_lock_title_hint_2_1));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (install_lock_edit_tip != null){
            install_lock_edit_tip.setEnabled(true);
            install_lock_edit_tip.setFocusable(false);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending mHandler work first cancels finish runnables posted with delay 0
        // that have not run yet.
        mHandler.removeCallbacksAndMessages(null);
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
    }

    private void savePwd(List<Integer> mChoose){
        // Only lock_size entries are read back, so lockN keys left over from an older, longer
        // pattern are ignored. For example, 0,1,2,5 stores lock_size 4 and lock0=0, lock1=1,
        // lock2=2, lock3=5.
        SPUtils.put(InstallLockActivity.this,"lock_size",mChoose.size());

        for(int i=0;i<mChoose.size();i++){//以循环的形式将每一位手势密码写入SharedPreferences
            SPUtils.put(InstallLockActivity.this,"lock"+i, mChoose.get(i));
        }

        ActivityLauncher.startActivity(getActivity(),MainActivity.class);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },0);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.transparent));
    }

    @Override
    protected void startAnim() {
        overridePendingTransition(0, 0);
    }

    /**
     * Order matters: equal only when both lists have the same length and the same value at each
     * index. Integer.equals compares values, so boxed numbers outside the small cached range still
     * match.
     */
    public static boolean compare(List<Integer> mList1,List<Integer> mList2){
        if(mList1.size()!=mList2.size()){
            return false;//先判断长度，长度不同时两个数组肯定不同
        }
        for(int i=0;i<mList1.size();i++){
            if(!mList1.get(i).equals(mList2.get(i))){
                return false;//检查相应位置的值是否相等，如果有一个不等，则两个数组不相等
            }
        }
        return true;
    }

}
