/*
 * Resets the gesture lock in two phases on one GestureLockViewGroup. The view starts in VERIFY
 * mode, with the stored pattern from readPwd as its answer. When it reports a match it switches to
 * EDIT, and the user draws a new pattern twice while editState tracks the first and second draw.
 * Matching draws are written to SPUtils by savePwd, which closes the screen. The forget link
 * instead logs out of the chat client, sets lock_size to 0 and hands off to LoginActivity.
 */
package com.brivetec.family.ui.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.ui.MainActivity;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.view.widget.GestureEditEnum;
import com.brivetec.family.view.widget.GestureEnum;
import com.brivetec.family.view.widget.GestureLockViewGroup;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.garsavan.sa.zUImageLoader.core.listener.BaseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 描述    设置手势密码
 */

public class ResetLockActivity extends BaseActivity {
    private TextView install_lock_rest_tv, install_lock_install_hint;
    private TextView install_lock_edit_tip;
    private GestureLockViewGroup install_lock_gesture_edit_lockView;
    /**
     * First accepted draw in edit mode, kept for comparison with the second draw.
     */
    private List<Integer> answer = new ArrayList<>();
    /**
     * Starts at EDIT_INIT, becomes EDIT_FIRST after a first valid draw, then EDIT_MATCH or
     * EDIT_NOT_MATCH after a second.
     */
    private GestureEditEnum editState = GestureEditEnum.EDIT_INIT;
    private TextView clear_lock_text_forgetPwd;
    /**
     * Stored pattern loaded by readPwd and given to the lock view as its answer.
     */
    private int[] mAnswer = null;
    private ImageView iv_back;

    /**
     * @param e_key   原手势密码
     * @param e_value 需要比较的手势密码
     * @return 比较结果
     * @describe 描述 比较两个手势密码是否是一样的
     */
    public static boolean compare(List<Integer> e_key, List<Integer> e_value) {
        // True only when both lists have the same size and equal points in the same order. For
        // example, [1,2,3,4] against [1,2,3,5] fails at index 3, and [1,2,3] against [1,2,3,4]
        // fails on size before the loop runs.
        if (e_key.size() != e_value.size()) return false;

        for (int i = 0; i < e_key.size(); i++) {
            if (!e_key.get(i).equals(e_value.get(i)))
                return false;
        }

        return true;
    }

    /**
     * Logs out of the chat client. On success it sets lock_size to 0 so the stored gesture counts
     * as empty, finishes MainActivity and AccountSettingActivity by class, and opens LoginActivity
     * while finishing this screen. On failure it re-enables the forget link, which its click
     * handler disabled, and shows a retry toast. Both outcomes run through mHandler rather than
     * inside the callback.
     */
    private void login() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 清除保存的解锁密码
                        SPUtils.put(getApplicationContext(), "lock_size", 0);
                        ActivityStackManager.getInstance(ResetLockActivity.this).finishActivitiesOfClass(MainActivity.class);
                        ActivityStackManager.getInstance(ResetLockActivity.this).finishActivitiesOfClass(AccountSettingActivity.class);
                        ActivityLauncher.startActivityAndFinishOptionally(ResetLockActivity.this, LoginActivity.class, true);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        clear_lock_text_forgetPwd.setEnabled(true);
                        clear_lock_text_forgetPwd.setFocusable(false);
                        showToastMsg("操作失败，请重试");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void readPwd() {
        // SPUtils returns an Object, which is turned into a String and parsed. With no saved
        // lock_size, the default 0 gives an empty answer array; with lock_size 4, keys lock0 to
        // lock3 are read in order.
        int lockSize = Integer.parseInt(SPUtils.get(getApplicationContext(), "lock_size", 0).toString());
        mAnswer = new int[lockSize];
        for (int i = 0; i < lockSize; i++) {
            int lock = Integer.parseInt(SPUtils.get(getApplicationContext(), "lock" + i, 0).toString());
            mAnswer[i] = lock;
        }
        install_lock_gesture_edit_lockView.setAnswer(mAnswer);
    }

    /**
     * lock_size is written first, then one lockN key per point. Keys left over from a longer
     * earlier pattern stay in storage, but readPwd ignores them because it reads only lock_size
     * entries. The screen then closes with a slide animation.
     */
    private void savePwd(List<Integer> pwdList) {
        SPUtils.put(getApplicationContext(), "lock_size", pwdList.size());
        for (int i = 0; i < pwdList.size(); i++) {
            SPUtils.put(getApplicationContext(), "lock" + i, pwdList.get(i));
        }
        showToastMsg("设置成功");
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void initData() {
        readPwd();
    }

    @Override
    public void initEvent() {
        // The link is disabled while the logout is pending so it cannot start a second one;
        // login's error path or onResume enables it again.
        clear_lock_text_forgetPwd.setOnClickListener(new BaseListener(getActivity()) {
            @Override
            public void process(Object object) {
                clear_lock_text_forgetPwd.setEnabled(false);
                clear_lock_text_forgetPwd.setFocusable(true);
                login();
            }
        });

        iv_back.setOnClickListener(new BackClickListener(ResetLockActivity.this));

        install_lock_gesture_edit_lockView
                .setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
                    @Override
                    public void onBlockSelected(int cId) {
                    }

                    @Override
                    public void onChooseWay(List<Integer> chooseWay) {
                        // Null and empty draws are ignored. A draw of fewer than four points only
                        // shows the length warning and leaves editState and answer unchanged.
                        if (null != chooseWay) {
                            if (chooseWay.size() == 0) {
                                return ;
                            }

                            if (chooseWay.size() < 4) {
                                install_lock_edit_tip.setTextColor(getResources().getColor(
                                        R.color.login_sign_out_bg));
                                install_lock_edit_tip.setText(getString(R.string.reset_lock_pwd_length));
                            } else {
                                // In EDIT_INIT the draw becomes the first pattern and the reset
                                // text appears. In any other state, including EDIT_NOT_MATCH, the
                                // draw is compared with that first pattern, so the user can retry
                                // the second draw without redrawing the first. For example,
                                // [0,1,2,5] drawn twice saves four entries.
                                if (editState == GestureEditEnum.EDIT_INIT) {
                                    answer.clear();
                                    answer.addAll(chooseWay);
                                    editState = GestureEditEnum.EDIT_FIRST;
                                    install_lock_rest_tv.setVisibility(View.VISIBLE);
                                    install_lock_edit_tip.setTextColor(getResources().getColor(
                                            R.color.login_enter_text));
                                    install_lock_edit_tip.setText(getString(R.string.reset_lock_pwd_hint));
                                } else {
                                    if (compare(chooseWay, answer)) {
                                        editState = GestureEditEnum.EDIT_MATCH;
                                        //保存手势密码
                                        savePwd(chooseWay);
                                    } else {
                                        editState = GestureEditEnum.EDIT_NOT_MATCH;
                                        install_lock_edit_tip.setTextColor(getResources()
                                                .getColor(R.color.login_sign_out_bg));
                                        install_lock_edit_tip
                                                .setText(getString(R.string.reset_lock_title_hint_2_1));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onGestureEvent(boolean matched) {
                        // A match means the old pattern was drawn correctly: answer is cleared,
                        // the forget link is hidden and the view switches to EDIT so the next
                        // draws set the new pattern.
                        if (matched) {
                            answer.clear();
                            editState = GestureEditEnum.EDIT_INIT;
                            install_lock_edit_tip.setTextColor(getResources()
                                    .getColor(R.color.login_enter_text));
                            install_lock_edit_tip.setText(getString(R.string.reset_lock_title_hint_2));
                            clear_lock_text_forgetPwd.setVisibility(View.INVISIBLE);
                            install_lock_gesture_edit_lockView.setGestureType(GestureEnum.EDIT);
                        } else {
                            install_lock_edit_tip.setTextColor(getResources().getColor(
                                    R.color.login_sign_out_bg));
                            install_lock_edit_tip.setText(getString(R.string.reset_lock_title_hint_1));
                        }
                    }

                    @Override
                    public void onUnmatchedExceedBoundary() {
                    }
                });
        // Starting over sets editState back to EDIT_INIT so the next valid draw replaces answer;
        // answer itself is cleared in that branch, not here.
        install_lock_rest_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clear_lock_text_forgetPwd.setEnabled(false);
                clear_lock_text_forgetPwd.setFocusable(true);

                editState = GestureEditEnum.EDIT_INIT;
                install_lock_rest_tv.setVisibility(View.INVISIBLE);
                install_lock_edit_tip.setText(getString(R.string.reset_lock_title_hint_2));
            }
        });
    }

    @Override
    public void initUI() {
        install_lock_edit_tip = (TextView) getId(R.id.install_lock_edit_tip);
        install_lock_rest_tv = (TextView) getId(R.id.install_lock_rest_tv);
        install_lock_gesture_edit_lockView = (GestureLockViewGroup) getId(R.id.install_lock_gesture_edit_lockView);
        clear_lock_text_forgetPwd = (TextView) getId(R.id.clear_lock_text_forgetPwd);
        install_lock_install_hint = (TextView) getId(R.id.install_lock_install_hint);
        install_lock_install_hint.setVisibility(View.INVISIBLE);
        clear_lock_text_forgetPwd.setVisibility(View.VISIBLE);

        // VERIFY mode comes first, so the old pattern must be drawn before editing; onGestureEvent
        // switches the mode.
        install_lock_gesture_edit_lockView.setGestureType(GestureEnum.VERIFY);

        iv_back = (ImageView) getId(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setImageResource(R.mipmap.icon_back);

        install_lock_rest_tv.setVisibility(View.INVISIBLE);
        install_lock_edit_tip.setText(getString(R.string.reset_lock_title_hint));
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_install_lock);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending logout results posted by login() are dropped once the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where the view is not yet bound; otherwise the forget
        // link is re-enabled each time the screen resumes.
        if (clear_lock_text_forgetPwd != null) {
            clear_lock_text_forgetPwd.setEnabled(true);
            clear_lock_text_forgetPwd.setFocusable(false);
        }
    }
}
