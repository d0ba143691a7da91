/*
 * Backs a ListView of messages. item_message is inflated only when no recycled row is offered, and
 * its child views are cached in a MessageViewHolder stored as the view's tag. Each row shows the
 * message title, the content and the insert time trimmed to minutes. The bottom divider appears
 * only on the last row, and a null message list yields zero rows.
 */
package com.brivetec.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetec.family.R;
import com.brivetec.family.model.home.Message;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<Message.MessageData.MessageDataList> messages;

    public MessageAdapter(Context context, List<Message.MessageData.MessageDataList> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        if (messages == null) {
            return 0;
        } else {
            return messages.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (messages == null) {
            // With no list this returns the boxed integer 0 rather than a message.
            return 0;
        } else {
            return messages.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);

            holder = new MessageViewHolder();
            holder.topLine = convertView.findViewById(R.id.view_top);
            holder.bottomLine = convertView.findViewById(R.id.view_bottom);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.headImage = (EaseImageView) convertView.findViewById(R.id.iv_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_message_name);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_message_detail);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        Message.MessageData.MessageDataList message = messages.get(position);
        // A null entry returns the recycled row unchanged, still showing whatever was last bound
        // to it.
        if (message == null) {
            return convertView;
        }

        // Rows other than the last must hide the divider explicitly, or a recycled last-row view
        // would keep showing it.
        if (position == messages.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        //赋值

        String time = message.getDInsertTime().replace("T", " ");
        // The "T" separator becomes a space and the first 16 characters are kept, so
        // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm". A string shorter than 16 characters
        // would throw.
        time = time.substring(0, 16);
        holder.dateView.setText(time);
        holder.nameView.setText(message.getSMsgTitle());
        holder.detailView.setText(message.getSMsgContent());

        return convertView;
    }

    /**
     * Child views are looked up once at inflation and reused whenever the row is recycled.
     */
    class MessageViewHolder {
        View topLine;
        View bottomLine;
        TextView dateView;
        EaseImageView headImage;
        TextView nameView;
        TextView detailView;
    }

}
