/*
 * Shows the unfinished task list (flag 0) in a vertical RecyclerView wrapped in a
 * SmartRefreshLayout. initData requests the presenter's current page, a pull down calls update to
 * reload from page 1, and a pull up calls loadMore for the next page. The presenter answers
 * through setList, updateList or loadMoren to fill the adapter, finashUpdate or finashLoad to stop
 * the spinners, and setLoadEnable to switch paging on or off.
 */
package com.cloud.partner.campus.personalcenter.wallet.taskcenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.task.TastListAdapter;
import com.cloud.partner.campus.dto.TaskDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class NotSucessTaskFragment  extends MvpFragmentImp<TaskPresenter> implements TaskContact.View {
    @BindView(R.id.rv_task)
    RecyclerView taskRecyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built in initView and used by every list callback, so rows must not arrive before initView
     * has run.
     */
    TastListAdapter tastListAdapter;

    @Override
    public int getLayoutId() {
        // Same layout as SucessTaskFragment, so that layout must keep both the rv_task and
        // refreshLayout ids.
        return R.layout.fragment_sucess_task;
    }

    @Override
    protected TaskPresenter createPresenter() {
        // Each fragment builds its own presenter, so this tab's page counter is separate from the
        // other tab's.
        return new TaskPresenter();
    }


    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskRecyView.setLayoutManager(linearLayoutManager);
        tastListAdapter=new TastListAdapter();
        taskRecyView.setAdapter(tastListAdapter);


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore(0);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.update(0);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
      mPresenter.taskList(0);
    }


    @Override
    public void setList(List<TaskDTO.RowsBean> rowsBeans) {
        tastListAdapter.updateList(rowsBeans);
    }

    @Override
    public void updateList(List<TaskDTO.RowsBean> rowsBeans) {
       tastListAdapter.updateList(rowsBeans);
    }

    @Override
    public void loadMoren(List<TaskDTO.RowsBean> rowsBeans) {
       tastListAdapter.addMore(rowsBeans);
    }

    @Override
    public void finashUpdate() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finashLoad() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setLoadEnable(boolean enable) {
        // Inverted for the library's no-more-data flag: the presenter passes false after a page of
        // fewer than 10 rows, which stops further load-more on this tab.
        refreshLayout.setNoMoreData(!enable);
    }


}
