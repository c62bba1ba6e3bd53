/*
 * Shows the blind box records as a vertical paged list with pull-to-refresh and load-more.
 * initData asks the presenter for the first page, and the refresh and load-more gestures call
 * refresh and loadMore. The presenter answers through the setter and finish callbacks, which
 * replace or append rows in the adapter. A page shorter than ten rows marks the end of the data,
 * and a refresh clears that mark.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox.BlindBoxRecordApdater;
import com.cloud.partner.campus.dto.BlindBoxRecordDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class BlindBoxRecordFragment extends MvpFragmentImp<BlindBoxRecordPresenter> implements BlindBoxRecordListContact.View {

    @BindView(R.id.rv_comments_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    BlindBoxRecordApdater blindBoxRecordApdater;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_rv_view;
    }

    @Override
    protected BlindBoxRecordPresenter createPresenter() {
        return new BlindBoxRecordPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        // Equal sw_40dp padding on the left and right, none at top and bottom.
        rvList.setPadding(getResources().getDimensionPixelOffset(R.dimen.sw_40dp),0,
                getResources().getDimensionPixelOffset(R.dimen.sw_40dp),0);
        blindBoxRecordApdater = new BlindBoxRecordApdater();
        rvList.setAdapter(blindBoxRecordApdater);

        // Both gestures go straight to the presenter, which later stops the matching indicator
        // through finshReresh or finshLoadMore.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.refresh();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.loadMore();
        });
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Loads the first page once the view and the presenter exist.
        mPresenter.record();
    }

    @Override
    public void setBlindBoxRecord(List<BlindBoxRecordDTO.RowsBean> recordDTOList) {
        blindBoxRecordApdater.updateList(recordDTOList);
        // Ten matches the page size the presenter requests, so a shorter page means there are no
        // further pages and load-more is turned off. For example, 7 rows ends paging, while
        // exactly 10 leaves it on.
        if (recordDTOList.size()<10){
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void setRefreshBoxRecord(List<BlindBoxRecordDTO.RowsBean> recordDTOList) {
        blindBoxRecordApdater.updateList(recordDTOList);
        // A refresh starts again from page one, so any end-of-data mark set earlier is cleared.
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void setLoadMoreBoxRecord(List<BlindBoxRecordDTO.RowsBean> recordDTOList) {
        // Appends instead of replacing, so earlier pages stay in the list.
        blindBoxRecordApdater.addMore(recordDTOList);
        if (recordDTOList.size()<10){
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void finshReresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void finshLoadMore() {
        smartRefreshLayout.finishLoadMore();
    }
}
