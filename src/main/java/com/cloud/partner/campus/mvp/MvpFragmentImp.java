/*
 * Base class for MVP fragment screens. onCreateView runs a fixed order: inflate the subclass
 * layout, bind views, create and attach the presenter, register for EventBus if asked, then call
 * initView and initData. Because of that order, both hooks can already use bound views and
 * mPresenter. onDestroyView reverses the view-scoped steps. The IBaseView callbacks share one
 * LoadingDialog field: showLoadingView creates it, and the success and fail calls drive it
 * afterwards.
 */
package com.cloud.partner.campus.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment twin of MVPActivityImpl: inflates its layout, binds views, creates and attaches the
 * presenter, opts in to EventBus, and shows toasts and the loading dialog.
 */
public abstract class MvpFragmentImp<P extends IBasePresenter> extends Fragment implements IBaseView {
    /**
     * Set from the concrete subclass name in onCreateView, so it is null before the view is first
     * created.
     */
    protected String TAG;
    protected P mPresenter;
    private Unbinder mUnbinder;
    private LoadingDialog ld;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        TAG = getClass().getSimpleName();
        // createPresenter may return null for screens without one; the null checks here and in
        // onDestroyView then skip attaching and detaching.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getLifecycle().addObserver(mPresenter);
        }
        // EventBus rejects registering the same subscriber twice, and this fragment instance
        // outlives its view, so the check guards the second onCreateView after a view is
        // recreated.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // getArguments() is null when the fragment was created without arguments, so overrides
        // must allow a null bundle.
        initData(getArguments());
        return view;
    }

    public abstract int getLayoutId();

    protected abstract P createPresenter();

    protected void initView() {
    }

    protected void initData(Bundle bundle) {
    }

    protected boolean registerEventBus() {
        return false;
    }

    protected void showContent() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistration depends only on the current registration state, not on
        // registerEventBus().
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            // The presenter is detached but mPresenter keeps the reference; the next onCreateView
            // replaces it with a fresh one from createPresenter.
            mPresenter.onViewDetached();
            getLifecycle().removeObserver(mPresenter);
        }
    }

    @Override
    public Activity getAct() {
        return getActivity();
    }

    @Override
    public void startToActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showContentView() {
        showContent();
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void showNoNetworkView() {
    }

    @Override
    public void showEmptyData() {
    }

    @Override
    public void showLoadingView(int key, boolean isCancel) {
        // key must name a string-array resource with at least three entries: loading, success and
        // failure text, in that order. A shorter array fails with an index error.
        String[] strings = getResources().getStringArray(key);
        // Each call builds a new dialog and overwrites ld, so later success or fail calls reach
        // only the latest one.
        ld = new LoadingDialog(getActivity()).setLoadingText(strings[0])
                .setSuccessText(strings[1])
                .setFailedText(strings[2])
                .setInterceptBack(isCancel);
        ld.show();
    }

    @Override
    public void showLoadingSucess() {
        // Does nothing when showLoadingView was never called.
        if (ld != null) {
            ld.loadSuccess();
        }
    }

    @Override
    public void showLoadingFail() {
        if (ld != null) {
            ld.loadFailed();
        }
    }

    @Override
    public void showToast(String msg) {
        // Skips empty text and the literal text "null", and skips toasts once the fragment has no
        // activity.
        if (!TextUtils.isEmpty(msg) && !msg.equals("null") && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int id) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(id), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(View view) {
        // Shows the given view as the toast body, centred on screen instead of at the default
        // position.
        Toast toast = new Toast(getActivity());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
