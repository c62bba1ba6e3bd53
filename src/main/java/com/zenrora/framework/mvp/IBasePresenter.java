package com.zenrora.framework.mvp;

import android.arch.lifecycle.LifecycleObserver;

/**
 * A presenter observes its view's lifecycle; the base screens attach the view after creating it.
 */
public interface IBasePresenter extends LifecycleObserver {

    void attachView(IBaseView view);

    void onViewDetached();
}
