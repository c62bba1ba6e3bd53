/*
 * Shows the wallet's balance entries as a vertical list with pull-to-refresh and load-more.
 * initView builds the adapter and hooks the two gestures to the presenter, and initData asks for
 * the first page. The presenter answers through the View callbacks: the first page and refreshed
 * pages replace the adapter's list, and later pages are appended. finishRefresh and finishLoadMore
 * stop the spinners. The no-more-data flag is set when a page comes back short and cleared again
 * on refresh, so a refresh makes load-more available again.
 */
package com.cloud.partner.campus.personalcenter.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.WalletBalanceDetailAdapter;
import com.cloud.partner.campus.dto.MyWalletDetailDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.personalcenter.wallet.detail.MyWalletDetailContact;
import com.cloud.partner.campus.personalcenter.wallet.detail.MyWalletDetailPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BalanceDetailFragment extends MvpFragmentImp<MyWalletDetailPresenter> implements MyWalletDetailContact.View {
    @BindView(R.id.rv_comments_list)
    RecyclerView rvBalance;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private WalletBalanceDetailAdapter walletBalanceDetailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rv_view;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBalance.setLayoutManager(linearLayoutManager);

         walletBalanceDetailAdapter = new WalletBalanceDetailAdapter();
        rvBalance.setAdapter(walletBalanceDetailAdapter);

        // Pulling up asks the presenter for the next page, which arrives in addMoreMyWalletDetail.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.addMorenMyWalletDetail();
        });
        // Pulling down reloads from the start, and the result arrives in updateMyWalletDetail.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.updateMyWalletDetail());
    }

    @Override
    protected MyWalletDetailPresenter createPresenter() {
        return new MyWalletDetailPresenter();
    }

    @Override
    protected void initData(Bundle bundle) {
        mPresenter.myWalletDetail();
    }

    @Override
    public void setMyWalletDetail(MyWalletDetailDTO myWalletDTO) {
        walletBalanceDetailAdapter.updateList(myWalletDTO.getRows());
    }

    @Override
    public void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void updateMyWalletDetail(MyWalletDetailDTO myWalletDTO) {
        walletBalanceDetailAdapter.updateList(myWalletDTO.getRows());
        // Clears any earlier end-of-list state, because after a refresh the list starts over and
        // later pages can exist again.
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void finishLoadMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void addMoreMyWalletDetail(MyWalletDetailDTO myWalletDTO) {
        // A page with fewer than 10 rows is taken as the last one. For example, 7 rows stops
        // further load-more, while exactly 10 rows leaves it on, so the next pull fires one more
        // request that may come back empty.
        if (myWalletDTO.getRows().isEmpty()||myWalletDTO.getRows().size()<10){
            smartRefreshLayout.setNoMoreData(true);
        }
        walletBalanceDetailAdapter.addMoreList(myWalletDTO.getRows());
    }
}
