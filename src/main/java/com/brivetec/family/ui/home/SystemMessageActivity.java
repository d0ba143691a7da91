/*
 * Opens a chat in an EaseChatFragment for the conversation named by the userId extra, with the
 * title from userName and the head extra passed along. initUI reads the extras, marks that
 * conversation read, gives the fragment userId, head and chatType 1 as arguments, attaches a
 * helper, and hands the fragment to a FragmentTabAdapter bound to the content_chat container. The
 * launching intent must carry extras, because getExtras() is dereferenced without a null check.
 */
package com.brivetec.family.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.brivetec.family.R;
import com.brivetec.family.base.BaseActivity;
import com.brivetec.family.listener.BackClickListener;
import com.brivetec.family.view.FragmentTabAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity {

    private ImageView mIvBack;
    private EaseChatFragment mEaseChatFragment;
    private FragmentTabAdapter mFragmentTabAdapter;
    private List<Fragment> mFragmentLists = new ArrayList<>();
    /**
     * The userId extra, used both as the conversation id to mark read and as the fragment's userId
     * argument.
     */
    public String toChatUsername = "";
    private String makeId = "";

    @Override
    public void setContent() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        mSystemBarTintManager.setStatusBarTintColor(getColors(R.color.navigation_center_text_color));
    }

    @Override
    public void initUI() {
        mIvBack = (ImageView) getId(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.mipmap.icon_back);
        // The title comes from the userName extra; initData sets the same title again.
        setCenterTitle(getIntent().getExtras().getString("userName"));
        makeId = getIntent().getExtras().getString("make_id");
        toChatUsername = getIntent().getExtras().getString("userId");
        // Marks the conversation read before the fragment is created.
        setMessagesAsRead(toChatUsername);
        mEaseChatFragment = new EaseChatFragment();
        //传入参数
        Bundle args = new Bundle();
        args.putString("userId", toChatUsername);
        args.putString("head", getIntent().getExtras().getString("head"));
        args.putInt("chatType", 1);
        mEaseChatFragment.setArguments(args);
        mEaseChatFragment.setChatFragmentHelper(easeChatFragmentHelper);
        mFragmentLists.add(mEaseChatFragment);
        // The fragment is passed in a one-element list to FragmentTabAdapter, with
        // R.id.content_chat as the container.
        mFragmentTabAdapter = new FragmentTabAdapter(this, mFragmentLists, R.id.content_chat);
        mEaseChatFragment.getInputMenu();
    }

    /**
     * A null conversation is skipped, so nothing is marked.
     */
    private void setMessagesAsRead(String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Each callback is either empty or returns false or null, so the helper adds no behavior of
     * its own.
     */
    EaseChatFragment.EaseChatFragmentHelper easeChatFragmentHelper = new EaseChatFragment.EaseChatFragmentHelper() {

        @Override
        public void onSetMessageAttributes(EMMessage message) {
        }

        @Override
        public void onEnterToChatDetails() {
        }

        @Override
        public void onAvatarClick(String username) {
        }

        @Override
        public void onAvatarLongClick(String username) {
        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {
        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            return false;
        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            return null;
        }
    };

    @Override
    public void initData() {
        // Sets the title again from the same extra that initUI already used.
        setCenterTitle(getIntent().getExtras().getString("userName"));
    }

    @Override
    public void initEvent() {
        mIvBack.setOnClickListener(new BackClickListener(this));
    }
}
