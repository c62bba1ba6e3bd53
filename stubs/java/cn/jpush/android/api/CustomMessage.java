// Stand-in for the JPush push service (not served): a custom (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
