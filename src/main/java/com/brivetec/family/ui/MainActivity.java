package com.brivetec.family.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.application.AssessmentApplication;
import com.brivetec.family.base.ActivityLauncher;
import com.brivetec.family.base.ActivityStackManager;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.base.BaseFragment;
import com.brivetec.family.callback.AddressExecuteListener;
import com.brivetec.family.callback.MessageListener;
import com.brivetec.family.callback.ServiceExecuteListener;
import com.brivetec.family.fragment.ConsultFragment;
import com.brivetec.family.fragment.HomeFragment;
import com.brivetec.family.fragment.MineFragment;
import com.brivetec.family.listener.MainTabListener;
import com.brivetec.family.model.other.UIMessage;
import com.brivetec.family.service.EbcService;
import com.brivetec.family.ui.chat.ChatActivity;
import com.brivetec.family.ui.chat.ConversationListFragment;
import com.brivetec.family.ui.home.SystemMessageActivity;
import com.brivetec.family.ui.login.LoginActivity;
import com.brivetec.family.util.Constants;
import com.brivetec.family.util.DBLog;
import com.brivetec.family.util.GSonUtil;
import com.brivetec.family.util.MessageUtil;
import com.brivetec.family.util.SPUtils;
import com.brivetec.family.util.StringUtil;
import com.brivetec.family.view.FragmentTabAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.User;
import com.hyphenate.util.NetUtils;
import com.garsavan.sa.netWork.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Host screen with the home, consult and mine tabs. It also listens to chat SDK messages,
 * connection loss and EbcService messages.
 */
public class MainActivity extends BaseActivity implements ServiceExecuteListener, MessageListener {

    private long mExitTime;
    private MainTabListener mMainListener;
    public TextView mTvHome;
    private HomeFragment mHomeFragment;
    private MineFragment mMineFragment;
    public RelativeLayout rl_order;
    public TextView mTvOrder;
    private ConsultFragment consultFragment;
    public TextView mTvMine;
    public FragmentTabAdapter mFragmentTabAdapter;
    private List<Fragment> mFragmentLists = new ArrayList<>();
    private ConversationListFragment mConversationListFragment;//消息列表
    private TextView unread_msg_number;

    /**
     * The listener forces a logout when the account is removed or is logged in on another device.
     */
    private void checkLogin() {
        connectionListener = new ConnectionListener();
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_main);
        ActivityStackManager.getInstance(this).pushSecondaryActivity(this);
    }

    /**
     * Logs out of chat, then clears "lock_size", closes every activity and opens LoginActivity
     * with "exit" and the given message. onError does nothing, so a failed logout leaves the user
     * on this screen.
     */
    private void exceptionLogging(final String msg) {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The UI steps go through mHandler so they run on its looper instead of the SDK
                // callback thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("exit", "exit");
                        bundle.putString("msg", msg);
                        SPUtils.put(getActivity().getApplicationContext(), "lock_size", 0);
                        ActivityStackManager.getInstance(getActivity().getApplicationContext()).finishAllActivities();
                        ActivityLauncher.startActivityWithBundle(MainActivity.this, LoginActivity.class, bundle);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 0);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public void initData() {
        String content = GSonUtil.objectJson(new User());
        DBLog.e(TAG, "content: " + content);
        // Without a network connection, none of the chat routing, badge update, service start or
        // listener registration happens. Only a toast is shown.
        boolean isConnected = StringUtil.IsConnected(getActivity());
        if (isConnected) {
            intentChat();
            updateNumber();
            startEbcService();
            setiActivityServiceListener(this);
            checkLogin();
        } else {
            showToastMsg(getString(R.string.text_no_network));
        }
    }

    @Override
    public void initEvent() {
        mMainListener = new MainTabListener(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        mTvHome.setOnClickListener(mMainListener);
        rl_order.setOnClickListener(mMainListener);
        mTvMine.setOnClickListener(mMainListener);
    }


    @Override
    public void initUI() {
        EMClient.getInstance().chatManager().loadAllConversations();
        setiMessage(this);
        EaseUI.getInstance().getNotifier().reset();
        mTvHome = getId(R.id.tv_home);
        mTvHome.setSelected(true);
        rl_order = getId(R.id.rl_order);
        mTvOrder = getId(R.id.tv_order);
        mTvMine = getId(R.id.tv_mine);
        unread_msg_number = getId(R.id.main_unread_msg_number);
        initFragment();
    }

    private void initFragment() {
        // The stored token, "" when absent, becomes userCardNumber. NetUtil.params is set to
        // Constants.TYPE followed by the lowercased token.
        AssessmentApplication.getInstance().userCardNumber = (String) SPUtils.get(getApplicationContext(), "token", "");
        NetUtil.params = Constants.TYPE + AssessmentApplication.getInstance().userCardNumber.toLowerCase();
        mHomeFragment = new HomeFragment();
        consultFragment = new ConsultFragment();
        mMineFragment = new MineFragment();
        // List order fixes the tab indices: 0 home, 1 consult, 2 mine. refreshMakeMessageDot
        // depends on consult being index 1.
        mFragmentLists.add(mHomeFragment);
        mFragmentLists.add(consultFragment);
        mFragmentLists.add(mMineFragment);
        mFragmentTabAdapter = new FragmentTabAdapter(this, mFragmentLists, R.id.content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AssessmentApplication.getInstance().reservationId = "";
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        mHandler.removeCallbacksAndMessages(null);
        // ebcService is only set once ServiceExecuteComplete has run, so it may still be null
        // here.
        if (ebcService != null) {
            ebcService.removeAddressListener((AddressExecuteListener) this);
            ebcService.removeMessageListener2((MessageListener) this);
        }
    }

    @Override
    public void onEventMainThread(UIMessage uiMessage) {
        super.onEventMainThread(uiMessage);
        // Event codes: 1000 reloads home data, 999 rechecks the mine tab, 777 does nothing, 12345
        // switches to the order tab and refreshes, and 12346 only refreshes.
        if (uiMessage.whatI == 1000) {
            mHomeFragment.getHomeData();
        } else if (uiMessage.whatI == 999) {
            mMineFragment.checkMine();
        } else if (uiMessage.whatI == 777) {

        } else if (uiMessage.whatI == 12345) {
            mTvOrder.performClick();
            refreshOrderList();
        } else if (uiMessage.whatI == 12346) {
            refreshOrderList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press, or one more than 2000 ms after the last, only shows a toast and is
        // consumed. A second press within 2 s finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - mExitTime) > 2000) {
                mExitTime = currentTime;
                showToastMsg("再按一次退出" + getResources().getString(R.string.app_name));
                return false;
            } else {
                finish();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restart();
    }

    private void restart() {
        // Every fragment in the list must extend BaseFragment, or this cast throws.
        if (mFragmentLists.size() > 0) {
            for (int i = 0; i < mFragmentLists.size(); i++) {
                ((BaseFragment) mFragmentLists.get(i)).onRestart();
            }
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    private void startEbcService() {
        Intent intent = new Intent(this, EbcService.class);
        // Starts EbcService with the "Mobile" extra set to true.
        intent.putExtra("Mobile", true);
        startService(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNumber();
        refreshMakeMessageDot();
        if (consultFragment != null) {
            consultFragment.notifyDataSetChanged();
        }
        if (consultFragment != null) {
            consultFragment.getMessageList();
        }
    }

    private void newMakeMessage() {
        if (mFragmentTabAdapter != null) {
            if (consultFragment != null) {
                if (consultFragment != null) {
                    consultFragment.setMessageDot();
                    consultFragment.getMessageList();
                }
            }
        }
    }

    private void newDiagnoseMessage() {
        if (mFragmentTabAdapter != null) {
            if (consultFragment != null) {
                consultFragment.setDiagnoseDot();
                consultFragment.refreshList();
                consultFragment.refreshPatientList();
            }
        }
    }

    public void consult() {
        consultFragment.setMessageDot();
        consultFragment.setDiagnoseDot();
    }

    @Override
    public void ServiceExecuteComplete(EbcService ebcService) {
        this.ebcService = ebcService;
        ebcService.addMessageListener2(this);
    }

    @Override
    public void onSystemMessage(final EMMessage emMessage) {
        super.onSystemMessage(emMessage);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // For messages from "admin", MsgType 1 refreshes appointments and 2 refreshes
                // diagnoses. Any other type is ignored. Messages from every other sender count as
                // appointment messages.
                if (emMessage.getFrom().equals("admin")) {
                    int i = emMessage.getIntAttribute("MsgType", 0);
                    if (i == 1) {
                        newMakeMessage();
                    } else if (i == 2) {
                        newDiagnoseMessage();
                    }
                } else {
                    newMakeMessage();
                }
            }
        });
    }

    @Override
    public void receiveMessage(final String linkID) {
        // The message list reloads 600 ms after the notification, not immediately.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (consultFragment != null) {
                    consultFragment.getMessageList();
                }
            }
        }, 600);
    }

    private void refreshMakeMessageDot() {
        if (mFragmentTabAdapter != null) {
            // The message dot is refreshed only while tab 1 (consult) is showing.
            if (mFragmentTabAdapter.getCurrentTab() == 1) {
                if (consultFragment != null) {
                    consultFragment.setMessageDot();
                }
            }
        }
    }

    public void receiveMessage(int type, int value) {

    }

    protected void startAnim() {
        overridePendingTransition(0, 0);
    }

    /**
     * Chat SDK listener. Every UI update inside it is moved to the main thread through
     * runOnUiThread or mHandler.
     */
    private EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // notify new message
            DBLog.d(TAG, "onMessageReceived");
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateNumber();
                    if (consultFragment != null) {
                        consultFragment.getMessageList();
                    }
                }
            });

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            DBLog.d(TAG, "onCmdMessageReceived");
            //透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            DBLog.d(TAG, "onMessageRead");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            DBLog.d(TAG, "onMessageDelivered");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            DBLog.d(TAG, "onMessageChanged");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateNumber();
                }
            });
        }
    };

    private ConnectionListener connectionListener;

    private class ConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A removed account or a login on another device forces a logout with a
                    // matching message. Other disconnects only toast, and only when there is no
                    // network.
                    if (error == EMError.USER_REMOVED) {
                        try {
                            exceptionLogging(getString(R.string.text_user_does_not_exist));
                        } catch (Exception e) {
                        }
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        try {
                            exceptionLogging(getString(R.string.text_off_site_login));
                        } catch (Exception e) {
                        }
                    } else if (NetUtils.hasNetwork(MainActivity.this)) {
                    } else {
                        showToastMsg(getString(R.string.text_no_network));
                    }
                }
            });
        }

    }

    /**
     * When the count is 0, the badge is hidden and all messages are marked read.
     */
    public void updateNumber() {
        if (unread_msg_number != null) {
            if (getAllMessageNumber() == 0) {
                unread_msg_number.setVisibility(View.GONE);
                MessageUtil.setAllMessagesAsRead();
            } else {
                unread_msg_number.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the first nonzero count in the order diagnose, appointment, chat users, not their
     * sum. For example, 2 diagnose and 5 appointment messages give 2. Only zero versus nonzero
     * matters to updateNumber.
     */
    public int getAllMessageNumber() {
        int number = 0;
        number = number + MessageUtil.getDiagnoseNumber();
        if (number > 0) {
            return number;
        }
        number = number + MessageUtil.getMakeNumber();
        if (number > 0) {
            return number;
        }
        number = number + MessageUtil.getAllChatUserNumber();
        return number;
    }

    /**
     * Runs only when "intent_service" is non-empty. userId "admin" opens SystemMessageActivity.
     * Any other user opens ChatActivity with make_id. A missing userId throws inside the try, and
     * the exception is printed.
     */
    private void intentChat() {
        Intent intent = getIntent();
        try {
            String flag = intent.getStringExtra("intent_service");
            if (flag == null || flag.equals("")) {
            } else {
                String coming = intent.getStringExtra("userId");
                Bundle bundle;
                if (coming.equals("admin")) {
                    bundle = new Bundle();
                    bundle.putString("userName", intent.getStringExtra("userName"));
                    bundle.putString("userId", intent.getStringExtra("userId"));
                    bundle.putString("head", intent.getStringExtra("head"));
                    ActivityLauncher.startActivityWithBundle(this, SystemMessageActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("make_id", intent.getStringExtra("make_id"));
                    bundle.putString("userId", intent.getStringExtra("userId"));
                    bundle.putString("userName", intent.getStringExtra("userName"));
                    bundle.putString("head", intent.getStringExtra("head"));
                    ActivityLauncher.startActivityWithBundle(this, ChatActivity.class, bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshOrderList() {
        if (consultFragment != null) {
            consultFragment.getMessageList();
        }
    }

}
