/*
 * Base presenter that builds its model once in the constructor and holds its view through a weak
 * reference set by attachView. The view is dropped on onViewDetached, or on the owner's ON_DESTROY
 * event when the presenter observes a lifecycle.
 */
package com.cloud.partner.campus.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import java.lang.ref.WeakReference;

/**
 * Keeps its view weakly, creates its model once, and lets go of the view when the view's
 * lifecycle ends.
 */
public abstract class BasePresenterImpl<V extends IBaseView, M> implements IBasePresenter {
    protected WeakReference<V> mViewRef;
    protected M mModel;

    public BasePresenterImpl() {
        // createModel runs from this base constructor, before any subclass field initialisers, so
        // it must not rely on subclass fields.
        mModel = createModel();
    }

    protected abstract M createModel();

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(IBaseView view) {
        // The cast is unchecked; a view that is not a V only fails later, where it is used as one.
        mViewRef = new WeakReference<>((V) view);
    }

    public V getView() {
        // Null before attachView, after detaching, or once the view has been garbage collected.
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isAttach() {
        return mViewRef != null && mViewRef.get() != null;
    }

    @Override
    public void onViewDetached() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Called only if this presenter has been added as an observer of the owner's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        onViewDetached();
    }
}
