/*
 * Shows a list of users in a RecyclerView inside a SmartRefreshLayout, for the user id and list
 * type passed in its arguments. initData asks the presenter for the first page, pull-to-refresh
 * calls update and load-more calls addMore, and the presenter answers through the View methods
 * here, which replace or append adapter rows and switch the no-more-data state. Follow buttons in
 * the adapter are routed to the presenter's follow or voidFollow, and a success is passed back to
 * the adapter so it can update that row.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.fans;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.UserFansAdapter;
import com.cloud.partner.campus.bo.UserFansListBO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class UserFansListFragment extends MvpFragmentImp<UserFansPresenter> implements UserFansContact.View {
    /**
     * The argument keys are private, so callers build the fragment through newInstance.
     */
    private static final String KEY_TYPE = "key_fans_list_type";
    private static final String KEY_USER_ID = "key_fans_user_id";
    private UserFansAdapter userFansAdapter;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private int type;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_fans_list;
    }

    @Override
    protected UserFansPresenter createPresenter() {
        return new UserFansPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0 and userId stays null, and that is what the presenter is
        // then asked to load.
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE);
            userId = getArguments().getString(KEY_USER_ID);
        }
    }

    public static UserFansListFragment newInstance(String userID, int type) {
        UserFansListFragment fragment = new UserFansListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_USER_ID, userID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(linearLayoutManager);
        userFansAdapter = new UserFansAdapter();
        // The adapter reports the row's user id and whether that user is already followed. A
        // followed user is unfollowed and any other user is followed, and the adapter learns of
        // success through followSucess or voidFollowSucess.
        userFansAdapter.setUserAttentionClick((userId, isAttention) -> {
            if (isAttention) {
                // 取关
                mPresenter.voidFollow(userId);
            } else {
                // 关注
                mPresenter.follow(userId);
            }
        });
        rvView.setAdapter(userFansAdapter);
        // Load-more asks the presenter for the next page and pull-to-refresh reloads from the
        // first page; the presenter ends each indicator through finishLoadMore and finishRefresh.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.addMore(type, userId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.update(type, userId);
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The first page is fetched once the view is set up; this path never starts or stops the
        // refresh indicator.
        mPresenter.getList(type, userId);
    }

    @Override
    public void followSucess(String room_owner_id) {
        userFansAdapter.followSucess(room_owner_id);
    }

    @Override
    public void voidFollowSucess(String room_owner_id) {
        userFansAdapter.voidFollowSucess(room_owner_id);
    }

    @Override
    public void setList(List<UserFansListBO> userFansListBOList) {
        userFansAdapter.updateLis(userFansListBOList);
        // 10 is taken as the page size, so a shorter page marks the end: 7 rows turn load-more
        // off, while 10 rows leave it on.
        if (userFansListBOList.size() < 10) {
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void updateList(List<UserFansListBO> userFansListBOList) {
        userFansAdapter.updateLis(userFansListBOList);
        // The same rule applies after a refresh, which also turns load-more back on when the new
        // first page is full.
        if (userFansListBOList.size() < 10) {
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void addMore(List<UserFansListBO> userFansListBOList) {
        // The presenter passes null when a further page is empty or rejected, so null, like a
        // short page, disables load-more; a full page leaves the earlier setting as it is.
        if (userFansListBOList == null || userFansListBOList.size() < 10) {
            smartRefreshLayout.setNoMoreData(true);
        }
        userFansAdapter.addMore(userFansListBOList);
    }

    @Override
    public void finishLoadMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }
}
