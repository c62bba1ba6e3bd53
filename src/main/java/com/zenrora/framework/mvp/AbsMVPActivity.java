/*
 * Base activity for MVP screens. onCreate optionally goes full screen and installs the root layout
 * of the StateLayoutManager that the subclass builds. It then creates the presenter, attaches this
 * view to it and registers it as a lifecycle observer. The IBaseView methods a presenter calls
 * forward to a StateLayoutManager to switch among content, loading, empty, error and no-network
 * states.
 */
package com.zenrora.framework.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ns.yc.ycstatelib.StateLayoutManager;

/**
 * Base screen: builds the state layouts around the content, creates the presenter, attaches this
 * view to it and lets it observe the lifecycle.
 */
public abstract class AbsMVPActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseView {
    protected P mPresenter;
    /**
     * Read by every show method but not assigned in this class, so a subclass must set it before a
     * presenter asks for a state.
     */
    protected StateLayoutManager mStatusLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // initStatusLayout is called once here, and its root layout becomes the whole content
        // view.
        setContentView(initStatusLayout().getRootLayout());
        mPresenter = createPresenter();
        // A subclass may return null and run without a presenter; then nothing is attached or
        // observed.
        if (mPresenter != null) {
            mPresenter.attachView(this);
            // The view is attached before the presenter is registered, so any lifecycle callback
            // the presenter receives already has its view.
            getLifecycle().addObserver(mPresenter);
        }
    }

    protected abstract P createPresenter();

    protected abstract StateLayoutManager initStatusLayout();

    protected boolean isFullScreen() {
        return false;
    }

    protected void initView() {
    }

    protected void initData(Intent intent) {
    }

    protected void onRefreshClick() {
    }

    protected void onNetworkClick() {
    }

    /**
     * The arguments are ignored here; only the loading state of the manager is shown.
     */
    protected void showLoading(int stringArrayRes, boolean isDraw) {
        mStatusLayoutManager.showLoading();
    }

    protected void showEmptyDataViwe() {
        mStatusLayoutManager.showEmptyData();
    }

    @Override
    public Activity getAct() {
        return this;
    }

    @Override
    public void startToActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showContentView() {
        mStatusLayoutManager.showContent();
    }

    @Override
    public void showErrorView() {
        mStatusLayoutManager.showError();
    }

    @Override
    public void showNoNetworkView() {
        mStatusLayoutManager.showNetWorkError();
    }

    @Override
    public void showEmptyData() {
        showEmptyDataViwe();
    }

    /**
     * The key and isCancel arguments arrive in showLoading as stringArrayRes and isDraw.
     */
    @Override
    public void showLoadingView(int key, boolean isCancel) {
        showLoading(key, isCancel);
    }
}
