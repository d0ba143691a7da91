/*
 * Posts a single chat notification under a fixed id, so each new message replaces the last one.
 * The title is the "nick" attribute, or the sender when reading it throws HyphenateException. Only
 * text bodies give content text, and reset() cancels it.
 */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

/**
 * A plain stand-in for the chat UI kit's notifier (no chat server, no network): shows a system
 * notification for a new message that opens the Intent set with setIntentChat.
 */
public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat";
    private final Context context;
    private Intent intentChat;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public void setIntentChat(Intent intent) {
        intentChat = intent;
    }

    public void onNewMsg(EMMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "chat", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String title;
        try {
            title = message.getStringAttribute("nick");
        } catch (HyphenateException e) {
            title = message.getFrom();
        }
        String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(text).setAutoCancel(true);
        if (intentChat != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intentChat,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    public void reset() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
    }
}
