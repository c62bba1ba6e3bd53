/*
 * Shows the fans list in a vertical RecyclerView inside a SmartRefreshLayout. Row taps come back
 * through a FansClick. Profile taps open the personal home page directly; follow, unfollow and
 * room taps go to the presenter. Pull-to-refresh and load-more gestures also go to the presenter,
 * which answers through the View callbacks below. Those callbacks update the adapter or stop the
 * matching spinner.
 */
package com.cloud.partner.campus.message.fans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.message.FansListAdapter;
import com.cloud.partner.campus.dto.FansList;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class FansFragment extends MvpFragmentImp<FansPresenterPresenter> implements FansContact.View {

    private FansListAdapter fansListAdapter;
    @BindView(R.id.rv_comments_list)
    RecyclerView rvFansList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rv_view;
    }

    @Override
    protected FansPresenterPresenter createPresenter() {
        return new FansPresenterPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        // A vertical linear layout gives one fan per row in a scrolling list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFansList.setLayoutManager(linearLayoutManager);
        fansListAdapter = new FansListAdapter();
        rvFansList.setAdapter(fansListAdapter);

        // Only the profile tap is handled here; every other tap needs a network call and is
        // delegated to the presenter.
        fansListAdapter.setFansClick(new FansClick() {
            @Override
            public void toFansHomePage(String fansUid) {
                Intent intent = new Intent(getContext(), PresonalHomePageActivity.class);
                // The fan's user id travels under the extra key "key_user_id".
                intent.putExtra("key_user_id", fansUid);
                startToActivity(intent);
            }

            @Override
            public void toFocusFans(String fansId) {
                mPresenter.follow(fansId);
            }

            @Override
            public void toVoidFocusFans(String fansId) {
                mPresenter.voidFollow(fansId);
            }

            @Override
            public void toFansRoom(FansList.RowsBean rowsBean) {
                // The room is looked up by the fan's customer id, not by the row data already on
                // screen.
                mPresenter.toFansRoom(rowsBean.getCustomer_id());
            }
        });

        // Load-more asks the presenter for the next page, and refresh restarts from page 1; each
        // is answered by finshLoadMore or finshRefresh.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadMoreFans());

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refeshFans());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Loads the first page once the view is ready; later pages come only from the load-more
        // gesture.
        mPresenter.fansList();

    }

    @Override
    public void setFansList(List<FansList.RowsBean> rowsBeanList) {
        // The first page and a refresh both go through updateList, while later pages go through
        // loadMore.
        fansListAdapter.updateList(rowsBeanList);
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
    public void loadMore(List<FansList.RowsBean> rowsBeanList) {
        fansListAdapter.loadMore(rowsBeanList);
    }

    @Override
    public void refreshList(List<FansList.RowsBean> rowsBeanList) {
        fansListAdapter.updateList(rowsBeanList);
    }

    @Override
    public void focusFansSucess(String followId) {
        // The adapter is given only the id, so it must find the matching row itself to show the
        // new follow state.
        fansListAdapter.focusUcess(followId);
    }

    @Override
    public void voidFoucesFansSucess(String followId) {
        fansListAdapter.voidFocusUcess(followId);
    }

    @Override
    public void setAllMember(List<RoomMemerListDTO.RowsBean> rowsBeanList) {
    }
}
