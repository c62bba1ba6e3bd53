// Stand-in for the Hyphenate (Easemob) chat SDK's EMCallBack: the result of an asynchronous SDK call.
// The served SDK can't load on a JVM (VerifyError, Android-only native library).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
