/*
 * Lists entries of event type "1" in a vertical RecyclerView with pull-to-refresh and load-more,
 * as the View side of PraiseContact. initData asks PraisePresenter for the first page, and the two
 * gestures call the presenter's refresh and load-more methods. The presenter calls back to fill or
 * extend CommentsAdapter, stop the spinners, or mark that no more data exists.
 */
package com.cloud.partner.campus.message.comments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.message.CommentsAdapter;
import com.cloud.partner.campus.dto.PraiseDOT;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class CommentsFragment extends MvpFragmentImp<PraisePresenter> implements PraiseContact.View {

    @BindView(R.id.rv_comments_list)
    RecyclerView rvCommentsList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Sent as event_type with every request, so this screen always asks for the same kind of
     * entries.
     */
    private  String eventType="1";

    CommentsAdapter commentsAdapter;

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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentsList.setLayoutManager(linearLayoutManager);
        commentsAdapter = new CommentsAdapter();
        rvCommentsList.setAdapter(commentsAdapter);
        // Refresh makes the presenter reset to page 1. Load-more makes it ask for the page after
        // the current one.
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
        // The first load goes through praiseList, which shows the empty or no-network view on
        // failure instead of stopping a spinner.
        mPresenter.praiseList(eventType);
    }

    @Override
    public void setPraiseContact(List<PraiseDOT.RowsBean> rowsBeanList) {
        commentsAdapter.updateList(rowsBeanList);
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
        commentsAdapter.loadMore(rowsBeanList);
    }

    /**
     * Clearing the no-more-data flag re-enables load-more after setNotMore turned it off.
     * setPraiseContact replaces the list without touching that flag.
     */
    @Override
    public void refreshList(List<PraiseDOT.RowsBean> rowsBeanList) {
        commentsAdapter.updateList(rowsBeanList);
        smartRefreshLayout.setNoMoreData(false);
    }

    /**
     * Load-more stays disabled until the next refresh calls refreshList.
     */
    @Override
    public void setNotMore() {
        smartRefreshLayout.setNoMoreData(true);
    }
}
