// Stand-in for the JPush push service (not served): the receiver base class. A broadcast carrying a
// "notificationExtras" string extra is handed on as an opened notification, one carrying "message" as a custom message.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("notificationExtras")) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = intent.getStringExtra("notificationExtras");
            onNotifyMessageOpened(context, message);
        } else if (intent.hasExtra("message")) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra("message");
            onMessage(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
