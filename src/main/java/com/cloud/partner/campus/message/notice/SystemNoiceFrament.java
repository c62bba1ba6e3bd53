/*
 * Lists system notices in a vertical RecyclerView inside a SmartRefreshLayout and implements the
 * list view contract for NoticePresenter. Pull-down calls refesh, pull-up calls loadMore, and the
 * first page is requested in initData; the presenter's callbacks then replace or append adapter
 * rows and toggle the no-more-data footer.
 */
package com.cloud.partner.campus.message.notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.message.SystemNoticeAdapter;
import com.cloud.partner.campus.dto.NoticeDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class SystemNoiceFrament extends MvpFragmentImp<NoticePresenter> implements NoitceContact.View {
    @BindView(R.id.rv_comments_list)
    RecyclerView rvNoticeList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    SystemNoticeAdapter systemNoticeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rv_view;
    }

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNoticeList.setLayoutManager(linearLayoutManager);
        systemNoticeAdapter = new SystemNoticeAdapter();
        rvNoticeList.setAdapter(systemNoticeAdapter);
        // The listeners are set after the adapter exists, since the presenter callbacks they start
        // write into it.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadMore());
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refesh());
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mPresenter.noticeList();
    }

    @Override
    public void setNoticeList(List<NoticeDTO.RowsBean> rowsBeans) {
        // Replaces the adapter's contents with the first page.
        systemNoticeAdapter.updateList(rowsBeans);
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
    public void loadMore(List<NoticeDTO.RowsBean> rowsBeans) {
        // Appends a further page after the rows already shown.
        systemNoticeAdapter.loadMore(rowsBeans);
    }

    @Override
    public void refreshList(List<NoticeDTO.RowsBean> rowsBeans) {
        systemNoticeAdapter.updateList(rowsBeans);
        // Clearing the no-more-data flag after a refresh lets pull-up loading work again once
        // setNotMore has stopped it.
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void setNotMore() {
        smartRefreshLayout.setNoMoreData(true);
    }
}
