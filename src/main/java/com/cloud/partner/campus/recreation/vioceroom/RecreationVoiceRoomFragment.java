/*
 * Shows the voice room screen: an auto-advancing banner pager, up to three top-popularity avatars,
 * and a two-column room grid with pull-to-refresh and load-more. The presenter calls back into the
 * View methods here. Room loading starts in initData, while banner and popularity data are fetched
 * once the fragment is visible. The Handler and runnable form a timer that reposts itself every 4
 * seconds and moves the banner only while isRun is true; setBanner restarts it and onDestroyView
 * stops it. isSearch switches the refresh and load-more listeners between normal paging and search
 * results, and restoreRoomList clears it.
 */
package com.cloud.partner.campus.recreation.vioceroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ImageItemAdapter;
import com.cloud.partner.campus.adapter.recreation.ktv.RecreationKtvAdapter;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.InternertHotDTO;
import com.cloud.partner.campus.dto.KtvRoomListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.RecreationHomeFragmenBase;
import com.cloud.partner.campus.recreation.ktv.createktv.CreateKtvRoomActivity;
import com.cloud.partner.campus.recreation.vioceroom.sort.SortActivity;
import com.cloud.partner.campus.util.ClickUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 声音房间的body页
 */
public class RecreationVoiceRoomFragment extends RecreationHomeFragmenBase<RecreationVoiceRoomPresenter> implements RecreationVoiceRoomContact.View {


    /**
     * The banner pager bound to vp_page, fed by imageItemAdapter and advanced by runnable.
     */
    @BindView(R.id.vp_page)
    ViewPager ivCreateKtvRoom;
    @BindView(R.id.rv_recreation_voice_room)
    RecyclerView rvRecreationVoiceRoom;
    @BindView(R.id.iv_create_voice_room)
    ImageView ivCreateVoiceRoom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_one_popularity)
    CircleImageView ivOnePopularity;
    @BindView(R.id.tv_one_popularity)
    TextView tvOnePopularity;

    @BindView(R.id.iv_tow_popularity)
    CircleImageView ivTowPopularity;

    @BindView(R.id.iv_there_popularity)
    CircleImageView ivTherePopularity;
    @BindView(R.id.ll_gank_view)
    LinearLayout llGankView;
    private ImageItemAdapter imageItemAdapter;
    private InternertHotDTO internertHotDTO;
    private Handler mHandler = new Handler();
    @BindView(R.id.rl_one_view)
    RelativeLayout rlOneView;
    @BindView(R.id.ll_not_message)
    LinearLayout llNotMessage;
    /**
     * Set from setUserVisibleHint. While it is false, the runnable still reposts itself but leaves
     * the page alone.
     */
    boolean isRun = false;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Steps to the next banner and wraps around: with 3 banners, item 0 goes to 1, 1 goes
            // to 2, and 2 goes back to 0.
            if (isRun && imageItemAdapter.getCount() > 0) {
                int current = ivCreateKtvRoom.getCurrentItem();
                if (current < imageItemAdapter.getCount() - 1) {
                    current++;
                } else {
                    current = 0;
                }
                ivCreateKtvRoom.setCurrentItem(current);
            }
            // Reposted on every run, even when nothing moved, so the loop lasts until
            // removeCallbacks runs in setBanner or onDestroyView.
            mHandler.postDelayed(runnable, 4 * 1000);
        }
    };

    private RecreationKtvAdapter recreationKtvAdapter;
    /**
     * True from searchContent until restoreRoomList; the refresh and load-more listeners read it.
     */
    private boolean isSearch;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recreation_voice_room;
    }

    @Override
    protected RecreationVoiceRoomPresenter createPresenter() {
        return new RecreationVoiceRoomPresenter();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvRecreationVoiceRoom.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rvRecreationVoiceRoom.setNestedScrollingEnabled(false);
        recreationKtvAdapter = new RecreationKtvAdapter();
        rvRecreationVoiceRoom.setAdapter(recreationKtvAdapter);
        imageItemAdapter = new ImageItemAdapter();
        ivCreateKtvRoom.setAdapter(imageItemAdapter);
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // In search mode the refresh spinner is closed after 500 ms. Unlike load-more, there
            // is no return here, so getRoomList still runs.
            if (isSearch) {
                smartRefreshLayout.postDelayed(() -> {
                    smartRefreshLayout.finishRefresh();
                },500);
            }
            mPresenter.getRoomList();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // In search mode the load-more spinner closes after 500 ms and no room page is
            // appended under the results.
            if (isSearch) {
                smartRefreshLayout.postDelayed(() -> {
                    smartRefreshLayout.finishLoadMore();
                },500);
                return;
            }
            mPresenter.getRomListMore();
        });
        // The popularity strip opens SortActivity, just as the "to_sort_list" event does.
        llGankView.setOnClickListener(view -> {
            startToActivity(new Intent(getContext(), SortActivity.class));
        });
    }

    @Override
    public void showEmptyData() {
        llNotMessage.setVisibility(View.VISIBLE);
        rvRecreationVoiceRoom.setVisibility(View.GONE);
    }

    @Override
    protected void showContent() {
        super.showContent();
        llNotMessage.setVisibility(View.GONE);
        rvRecreationVoiceRoom.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isRun = isVisibleToUser;
        if (isVisibleToUser && imageItemAdapter != null && imageItemAdapter.getCount() == 0) {
            mPresenter.getBanner();
        }
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.internetHotList();
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        mPresenter.getRoomList();
        if (getUserVisibleHint()) {
            mPresenter.getBanner();
            mPresenter.internetHotList();
        }
    }


    /**
     * Runs on the main thread. The remove key carries the room's login name in getT, which must be
     * a String or the cast fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toSortList(EvenBusBO evenBusBO) {
        if (TextUtils.equals(evenBusBO.getKey(), "to_sort_list")) {
            startToActivity(new Intent(getContext(), SortActivity.class));
        } else if (TextUtils.equals(evenBusBO.getKey(), "remove_or_settings_private_vioce")){
            String org_login_name = (String) evenBusBO.getT();
            recreationKtvAdapter.removeRoom(org_login_name);
        }
    }

    @OnClick(R.id.iv_create_voice_room)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), CreateKtvRoomActivity.class);
        intent.putExtra("room_type", "2");
        startToActivity(intent);
    }

    @Override
    public void updateRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList) {
        recreationKtvAdapter.updateKtvRoom(rowsBeanList);
        smartRefreshLayout.setNoMoreData(false);
        if (rowsBeanList.isEmpty()) {
            smartRefreshLayout.setEnableLoadMore(false);
            showEmptyData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            showContent();
        }

    }

    @Override
    public void loadMoreRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList) {
        recreationKtvAdapter.loadMoreKtvRoom(rowsBeanList);
    }

    @Override
    public void updateSearchRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList) {
        recreationKtvAdapter.updateKtvRoom(rowsBeanList);
    }

    @Override
    public void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void setBanner(List<BannerDTO.RowsBean> bannerList) {
        imageItemAdapter.updateBanner(bannerList, getContext());
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 4 * 1000);
    }

    @Override
    public void setInternetHotList(InternertHotDTO internetHotList) {
        this.internertHotDTO = internetHotList;
        List<InternertHotDTO.RowsBean> rowsBeanList = internertHotDTO.getRows();
        if (!rowsBeanList.isEmpty()) {
            tvOnePopularity.setText(rowsBeanList.get(0).getUsername());
            Glide.with(getContext()).load(rowsBeanList.get(0).getAvatar()).error(R.drawable.ic_def_user_icon).into(ivOnePopularity);
            rlOneView.setVisibility(View.VISIBLE);
            ivOnePopularity.setOnClickListener(view -> {
                if (!ClickUtil.check()) {
                    return;
                }
                Intent intent = new Intent(getContext(), PresonalHomePageActivity.class);
                intent.putExtra("key_user_id", rowsBeanList.get(0).getCustomer_id());
                startToActivity(intent);
            });

            if (rowsBeanList.size() >= 2) {
                Glide.with(getContext()).load(rowsBeanList.get(1).getAvatar()).error(R.drawable.ic_def_user_icon).into(ivTowPopularity);
                ivTowPopularity.setVisibility(View.VISIBLE);
                ivTowPopularity.setOnClickListener(view -> {
                    if (!ClickUtil.check()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), PresonalHomePageActivity.class);
                    intent.putExtra("key_user_id", rowsBeanList.get(1).getCustomer_id());
                    startToActivity(intent);
                });
            } else {
                ivTowPopularity.setVisibility(View.INVISIBLE);
            }

            if (rowsBeanList.size() >= 3) {
                Glide.with(getContext()).load(rowsBeanList.get(2).getAvatar()).error(R.drawable.ic_def_user_icon).into(ivTherePopularity);
                ivTherePopularity.setVisibility(View.VISIBLE);
                ivTherePopularity.setOnClickListener(view -> {
                    if (!ClickUtil.check()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), PresonalHomePageActivity.class);
                    intent.putExtra("key_user_id", rowsBeanList.get(2).getCustomer_id());
                    startToActivity(intent);
                });
            } else {
                ivTherePopularity.setVisibility(View.INVISIBLE);
            }
        } else {
            rlOneView.setVisibility(View.INVISIBLE);

            ivTowPopularity.setVisibility(View.INVISIBLE);
            ivTherePopularity.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setNotMoreData() {
        smartRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void searchContent(String searchContent) {
        // isSearch is set before the query, so the listeners already act in search mode when the
        // results arrive.
        this.isSearch = true;
        mPresenter.searchRoom(searchContent);
    }

    @Override
    public void restoreRoomList() {
        this.isSearch = false;
        // Shows the list the presenter kept from getOgrList at once, then reloads from page 1 so
        // paging restarts.
        recreationKtvAdapter.updateKtvRoom(mPresenter.getOgrList());
        mPresenter.getRoomList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner timer must not tick on the views unbound here.
        mHandler.removeCallbacks(runnable);
    }
}
