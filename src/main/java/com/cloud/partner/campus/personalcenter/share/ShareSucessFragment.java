/*
 * Shows the paged list of invited users with pull-to-refresh and load-more. The first page is
 * requested in initData, a refresh calls the presenter's update and loading more calls addMore.
 * The presenter replies through update or addMore with rows, then through finashUpdate or
 * finalshMore to stop the spinners, and through isMore to allow or end further loading.
 */
package com.cloud.partner.campus.personalcenter.share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.SucessShareAdapter;
import com.cloud.partner.campus.dto.ShareUserDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.personalcenter.share.sucess.ShareSucessContact;
import com.cloud.partner.campus.personalcenter.share.sucess.ShareSucessUserPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ShareSucessFragment extends MvpFragmentImp<ShareSucessUserPresenter> implements ShareSucessContact.View {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    private SucessShareAdapter sucessShareAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_sucess;
    }

    @Override
    protected ShareSucessUserPresenter createPresenter() {
        return new ShareSucessUserPresenter();
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(linearLayoutManager);
        sucessShareAdapter = new SucessShareAdapter();
        rvView.setAdapter(sucessShareAdapter);
        // A single listener handles both gestures, and each one only starts a presenter call; the
        // spinner keeps running until the presenter calls finashUpdate or finalshMore.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.addMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.update();
            }
        });
    }


    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Loads the first page once the view is set up, so the adapter must already exist from
        // initView.
        mPresenter.shareUserList();
    }

    @Override
    public void setShareUserList(List<ShareUserDTO.RowsBean> rowsBeans) {
        sucessShareAdapter.updateList(rowsBeans);
    }

    @Override
    public void update(List<ShareUserDTO.RowsBean> rowsBeans) {
        // Refresh results go to the adapter's updateList, the same call used for the first load.
        sucessShareAdapter.updateList(rowsBeans);
    }

    @Override
    public void addMore(List<ShareUserDTO.RowsBean> rowsBeans) {
        // Load-more results go to the adapter's addMore rather than to updateList.
        sucessShareAdapter.addMore(rowsBeans);
    }

    @Override
    public void finashUpdate() {
        // Stops the refresh spinner that onRefresh started.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void finalshMore() {
        // Stops the load-more spinner that onLoadMore started.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void isMore(boolean isMore) {
        // true (a full page) keeps load-more offered; false ends it.
        smartRefreshLayout.setNoMoreData(!isMore);
    }
}
