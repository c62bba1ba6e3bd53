/*
 * Shows the praise list in a RecyclerView inside a pull-to-refresh layout and forwards user
 * gestures to PraisePresenter. initView wires the adapter and the refresh and load-more listeners,
 * and initData asks for the first page. The presenter then drives the list through the
 * PraiseContact.View callbacks, which replace or append rows, stop the spinners or mark the end of
 * the list.
 */
package com.cloud.partner.campus.message.praise;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.message.GiveLikeAdapter;
import com.cloud.partner.campus.dto.PraiseDOT;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 被点赞
 */
public class PraiseFragment extends MvpFragmentImp<PraisePresenter> implements PraiseContact.View {
    @BindView(R.id.rv_comments_list)
    RecyclerView rvNoticeList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    GiveLikeAdapter giveLikeAdapter;
    /**
     * Sent unchanged with the first load, every refresh and every load-more.
     */
    private String eventType = "2";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rv_view;
    }

    @Override
    protected PraisePresenter createPresenter() {
        return new PraisePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager lay = new LinearLayoutManager(getContext());
        lay.setOrientation(LinearLayoutManager.VERTICAL);
        rvNoticeList.setLayoutManager(lay);
        giveLikeAdapter = new GiveLikeAdapter();
        rvNoticeList.setAdapter(giveLikeAdapter);
        // A pull-down restarts paging at page 1 in the presenter, while a pull-up asks for the
        // next page.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.refeshPraise(eventType);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.loadMorePraise(eventType);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Requests whatever page the presenter currently holds, which is 1 on a fresh presenter.
        mPresenter.praiseList(eventType);
    }


    @Override
    public void setPraiseContact(List<PraiseDOT.RowsBean> rowsBeanList) {
        giveLikeAdapter.updateList(rowsBeanList);
    }

    @Override
    public void finshRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void finshLoadMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadMore(List<PraiseDOT.RowsBean> rowsBeanList) {
        giveLikeAdapter.loadMore(rowsBeanList);
    }

    @Override
    public void refreshList(List<PraiseDOT.RowsBean> rowsBeanList) {
        giveLikeAdapter.updateList(rowsBeanList);
        // A refresh starts over from page 1, so the no-more-data flag left by an earlier load-more
        // is cleared and the user can page again.
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void setNotMore() {
        // Set by the presenter when a load-more page comes back empty or with a non-200 code;
        // refreshList clears it again.
        smartRefreshLayout.setNoMoreData(true);
    }
}
