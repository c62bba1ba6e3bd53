// Stand-in for the JPush push service (not served): a notification message; notificationExtras holds its JSON extras.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
