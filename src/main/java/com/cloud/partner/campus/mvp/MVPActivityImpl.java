/*
 * Base activity for the app's screens. It sets up a full-screen transparent status bar, optional
 * EventBus registration, view binding, the title bar, state layouts, toasts and a loading dialog,
 * then hands off to initView and initData. Subclasses supply getLayoutId and may override the
 * title, the right-hand text, the four state layouts and registerEventBus. getResources undoes
 * system font scaling, and onDestroy releases the dialog, the EventBus subscription and the
 * bindings in that order.
 */
package com.cloud.partner.campus.mvp;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.partner.campus.R;
import com.zenrora.framework.mvp.AbsMVPActivity;
import com.zenrora.framework.mvp.IBasePresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.ns.yc.ycstatelib.StateLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class MVPActivityImpl<P extends IBasePresenter> extends AbsMVPActivity<P> {
    protected String TAG;
    /**
     * Set in onCreate and released in onDestroy; it is null until binding has run.
     */
    private Unbinder mUnbinder;
    /**
     * The current loading dialog, built by showLoading and replaced on every call.
     * showLoadingSucess, hideLoading and showLoadingFail therefore need showLoading to have run
     * first.
     */
    private LoadingDialog ld;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .fullScreen(true)
                .init();
        // Only subclasses returning true get registered, and the isRegistered check prevents a
        // second registration of the same instance.
        if (registerEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // Binding happens before initView, which reads the bound views. TAG is set before the
        // subclass hooks run so they can use it.
        mUnbinder = ButterKnife.bind(this);
        TAG = getClass().getSimpleName();
        // initView runs before initData, so the views are ready when the intent's data is applied.
        initView();
        initData(getIntent());
    }

    protected boolean registerEventBus() {
        return false;
    }

    /**
     * 构建状态布局（内容、空数据、错误、加载中、网络错误）并显示内容
     */
    @Override
    protected StateLayoutManager initStatusLayout() {
        // Each state is its own layout resource. Retry on the error view calls onRefreshClick, and
        // retry on the network-error view calls onNetworkClick. Content is shown first so the
        // screen opens on its normal layout.
        mStatusLayoutManager = StateLayoutManager.newBuilder(this)
                .contentView(getLayoutId())
                .emptyDataView(getEmptyLayout())
                .errorView(getErrorLayout())
                .loadingView(getLoadingLayout())
                .netWorkErrorView(getNetWorkLayout())
                .onRetryListener(() -> onRefreshClick())
                .onNetworkListener(() -> onNetworkClick())

                .build();
        mStatusLayoutManager.showContent();
        return mStatusLayoutManager;

    }

    @Override
    protected void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        // Each title-bar view is optional, and a layout without tv_title, tv_right or iv_back
        // simply skips that step.
        if (title != null) {
            title.setText(getLayoutTilte());
        }
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        if (tvRight != null) {
            tvRight.setText(getTopRight());
        }
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(view -> finish());
        }
    }

    protected int getEmptyLayout() {
        return R.layout.view_emptydata;
    }

    protected int getErrorLayout() {
        return R.layout.view_error;
    }

    protected int getLoadingLayout() {
        return R.layout.view_loading;
    }

    protected int getNetWorkLayout() {
        return R.layout.view_networkerror;
    }

    protected String getLayoutTilte() {
        return "";
    }

    protected String getTopRight() {
        return "";
    }

    public abstract int getLayoutId();


    @Override
    public void showToast(int msg) {
        Toast.makeText(this, "" + getResources().getString(msg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        // Empty text and the literal string "null" produce no toast.
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(View view) {
        // A toast with a custom view, centred on screen with no offset.
        Toast toast = new Toast(this);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * loadingMessage 为字符串数组资源：加载中、成功、失败的文案
     */
    @Override
    protected void showLoading(int loadingMessage, boolean isDraw) {
        // Only one dialog exists at a time, because the previous one is closed before a new one is
        // built.
        if (ld != null) {
            ld.close();
        }
        ld = new LoadingDialog(this);
        // The array needs at least three entries: index 0 is the loading text, 1 the success text
        // and 2 the failure text. With fewer entries this throws ArrayIndexOutOfBoundsException.
        String[] strings = getResources().getStringArray(loadingMessage);
        LoadingDialog dialog = ld.setLoadingText(strings[0])
                .setSuccessText(strings[1])
                .setFailedText(strings[2])
                .setInterceptBack(true)
                .setShowTime(800L)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO);
        // With isDraw false, the success and failure animations are turned off.
        if (!isDraw) {
            dialog.closeSuccessAnim();
            dialog.closeFailedAnim();
        }
        dialog.show();
    }

    @Override
    public void showLoadingSucess() {
        ld.loadSuccess();
    }

    public void hideLoading() {
        ld.close();
    }
    @Override
    public void showLoadingFail() {
        ld.loadFailed();
    }
    @Override
    protected void onDestroy() {
        // The dialog is closed before the rest of teardown so none stays open on the finishing
        // activity.
        if (ld != null) {
            ld.close();
        }
        super.onDestroy();
        // Unregistration checks isRegistered instead of registerEventBus, so it covers any
        // registration of this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calls getResources only for its side effect of resetting the font scale.
        if (newConfig.fontScale != 1) {
            getResources();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any font scale other than 1 is reset to the default configuration; for example, a system
        // setting of 1.3 is forced back to 1.0 so text keeps its designed size.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        //  友盟的统计分析方法
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //  友盟的统计分析方法
        MobclickAgent.onPause(this);
    }
}
