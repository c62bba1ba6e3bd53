// Stand-in for the Hyphenate (Easemob) chat SDK's EMError: the error codes the app and this stand-in use.
package com.hyphenate;

public class EMError {
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int CHATROOM_INVALID_ID = 700;
}
