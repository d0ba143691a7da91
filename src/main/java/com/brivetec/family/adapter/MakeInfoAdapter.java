/*
 * Binds appointment records to list rows: the doctor avatar, the user name, the formatted insert
 * time, and then a state tag whose background, text and colour depend on the state string. For a
 * finished appointment the tag shows the unread count from the Hyphenate chat conversation, which
 * is keyed by the lower-cased user id. Binding a consultation-finished row, or a row with an
 * unmatched state, also marks that conversation as read. getUnreadCount and markAsRead both allow
 * for a conversation that does not exist.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.order.MakeInfo;
import com.brivetec.family.util.GlideImageLoader;
import com.brivetec.family.util.StringUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.List;

public class MakeInfoAdapter extends BaseListAdapter<MakeInfo> {

    public MakeInfoAdapter(Context context, List<MakeInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindData(BaseListAdapter<MakeInfo>.ViewHolder holder, MakeInfo item, int position) {
        ImageView headIV = (ImageView) holder.findView(R.id.item_make_fragment_srimage);
        TextView catalogTV = (TextView) holder.findView(R.id.tv_catalog);
        TextView nameTV = (TextView) holder.findView(R.id.item_make_fragment_textview_name);
        TextView typeTV = (TextView) holder.findView(R.id.item_make_fragment_textview_type);
        TextView stateTV = (TextView) holder.findView(R.id.item_make_fragment_textview_state);
        TextView dateTV = (TextView) holder.findView(R.id.item_make_fragment_textview_date);
        GlideImageLoader.displayCircleImageHead(context, item.getDoctorHeadImg(), headIV);
        nameTV.setText(item.getSUserName());
        dateTV.setText(StringUtil.timeConversionNYD(item.getDInsertTime(), 0));
        // States are matched as literal strings, so getSState must not be null. Branches that
        // return set their own text. The others fall through to the end, which shows the raw state
        // in white.
        if (item.getSState().equals("预约中")) {
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setBackgroundResource(R.drawable.history_record_tag_bg_red);
        } else if (item.getSState().equals("未付款")) {
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setBackgroundResource(R.drawable.history_record_tag_bg_gray);
        } else if (item.getSState().equals("预约完成")) {
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setBackgroundResource(R.drawable.history_record_tag_bg_green);
            stateTV.setTextColor(context.getResources().getColor(R.color.white));

            // Lower-casing the user id gives the conversation key, the same key that markAsRead
            // uses below.
            int unReadCount = getUnreadCount(item.getSUserID().toLowerCase());
            // A positive count swaps in the message-dot background and shows the number, so 3
            // unread messages displays "3". With none, the label depends on whether both the user
            // and the account flags are true.
            if (unReadCount > 0) {
                stateTV.setBackgroundResource(R.drawable.dotmessage);
                stateTV.setText(unReadCount + "");
            } else {
                if (item.isbUserIn() == true && item.isbAccountIn() == true) {
                    stateTV.setText(R.string.unConsult);
                } else {
                    stateTV.setText(R.string.make_succeed);
                }
            }
            // Returning here keeps the trailing code from overwriting this text with the raw
            // state.
            return;
        } else if (item.getSState().equals("医生拒绝预约") || item.getSState().equals(context.getString(R.string.cancel_state0))) {
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setBackgroundResource(R.drawable.history_record_tag_bg_gray);
            stateTV.setTextColor(context.getResources().getColor(R.color.white));
            stateTV.setText(context.getResources().getString(R.string.make_failure));
            return;
        } else if (item.getSState().equals("患者已取消预约")) {
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setBackgroundResource(R.drawable.history_record_tag_bg_gray);
            stateTV.setTextColor(context.getResources().getColor(R.color.white));
            stateTV.setText(context.getResources().getString(R.string.yetCancel));
            return;
        } else if (item.getSState().equals("咨询完成")) {
            // Binding this row clears the conversation's unread count as a side effect.
            markAsRead(item.getSUserID().toLowerCase());
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setBackgroundResource(R.drawable.history_record_tag_bg_gray);
        } else if (item.getSState().equals("退款完成")) {
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setBackgroundResource(R.drawable.history_record_tag_bg_gray);
        } else {
            // Any state not matched above is shown as refused, and its conversation is also marked
            // read.
            markAsRead(item.getSUserID().toLowerCase());
            stateTV.setVisibility(View.VISIBLE);
            stateTV.setBackgroundResource(R.drawable.history_record_tag_bg_gray);
            stateTV.setTextColor(context.getResources().getColor(R.color.white));
            stateTV.setText(R.string.make_refuse);
            return;
        }

        // Only 预约中, 未付款, 咨询完成 and 退款完成 reach this point, and each shows its state string itself.
        stateTV.setTextColor(context.getResources().getColor(R.color.white));
        stateTV.setText(item.getSState());

    }

    /**
     * Returns 0 when the chat SDK has no conversation under this name.
     */
    private int getUnreadCount(String toChatUsername) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            return conversation.getUnreadMsgCount();
        }
        return 0;
    }

    private void markAsRead(String toChatUsername) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            //设置此会话的所有消息为已读
            conversation.markAllMessagesAsRead();
        }
    }

}
