// Stand-in for the Hyphenate (Easemob) chat SDK's EMValueCallBack: an asynchronous SDK call that yields a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
