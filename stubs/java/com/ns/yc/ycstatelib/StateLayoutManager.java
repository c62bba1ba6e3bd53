// Small replacement for the ycstatelib state layout (not served): one FrameLayout root that shows the
// content view or one of the empty, error, loading and network-error views inflated on first use.
package com.ns.yc.ycstatelib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class StateLayoutManager {

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnNetworkListener {
        void onNetwork();
    }

    private final FrameLayout rootLayout;
    private final Builder builder;
    private final View[] views = new View[5];

    private StateLayoutManager(Builder builder) {
        this.builder = builder;
        rootLayout = new FrameLayout(builder.context);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public void showContent() {
        show(0, builder.contentLayout);
    }

    public void showEmptyData() {
        show(1, builder.emptyLayout);
    }

    public void showError() {
        show(2, builder.errorLayout);
    }

    public void showLoading() {
        show(3, builder.loadingLayout);
    }

    public void showNetWorkError() {
        show(4, builder.netWorkLayout);
    }

    private void show(int index, int layoutRes) {
        if (views[index] == null) {
            if (layoutRes == 0) {
                return;
            }
            View view = LayoutInflater.from(builder.context).inflate(layoutRes, rootLayout, false);
            if (index == 2 && builder.retryListener != null) {
                view.setOnClickListener(v -> builder.retryListener.onRetry());
            } else if (index == 4 && builder.networkListener != null) {
                view.setOnClickListener(v -> builder.networkListener.onNetwork());
            }
            rootLayout.addView(view);
            views[index] = view;
        }
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int contentLayout;
        private int emptyLayout;
        private int errorLayout;
        private int loadingLayout;
        private int netWorkLayout;
        private OnRetryListener retryListener;
        private OnNetworkListener networkListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(int layoutRes) {
            contentLayout = layoutRes;
            return this;
        }

        public Builder emptyDataView(int layoutRes) {
            emptyLayout = layoutRes;
            return this;
        }

        public Builder errorView(int layoutRes) {
            errorLayout = layoutRes;
            return this;
        }

        public Builder loadingView(int layoutRes) {
            loadingLayout = layoutRes;
            return this;
        }

        public Builder netWorkErrorView(int layoutRes) {
            netWorkLayout = layoutRes;
            return this;
        }

        public Builder onRetryListener(OnRetryListener listener) {
            retryListener = listener;
            return this;
        }

        public Builder onNetworkListener(OnNetworkListener listener) {
            networkListener = listener;
            return this;
        }

        public StateLayoutManager build() {
            return new StateLayoutManager(this);
        }
    }
}
