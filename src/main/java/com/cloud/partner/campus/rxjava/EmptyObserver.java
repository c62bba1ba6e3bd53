package com.cloud.partner.campus.rxjava;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Terminal observer for chains whose work is done in doOnNext/doOnError steps: it consumes the
 * items and logs the error that ends a chain.
 */
public class EmptyObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("EmptyObserver", e);
    }

    @Override
    public void onComplete() {
    }
}
