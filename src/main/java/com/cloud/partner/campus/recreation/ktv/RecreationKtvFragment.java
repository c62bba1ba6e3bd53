/*
 * Shows the KTV room list screen: a two-column RecyclerView of rooms under an auto-advancing
 * ViewPager banner, inside a pull-to-refresh layout. Gestures and visibility changes call into
 * RecreationKtvPresenter, which answers through the RecreationKtvContact.View methods here to fill
 * the adapters and stop the refresh indicators. The isSearch flag, set by searchContent and
 * cleared by restoreRoomList, turns server paging off while search results are shown. Room entry
 * and room removal arrive as EventBus events.
 */
package com.cloud.partner.campus.recreation.ktv;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ImageItemAdapter;
import com.cloud.partner.campus.adapter.recreation.ktv.RecreationKtvAdapter;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.KtvRoomListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.recreation.RecreationHomeFragmenBase;
import com.cloud.partner.campus.recreation.ktv.createktv.CreateKtvRoomActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecreationKtvFragment extends RecreationHomeFragmenBase<RecreationKtvPresenter> implements RecreationKtvContact.View {


    @BindView(R.id.rv_recreation_ktv)
    RecyclerView rvCecreationKtv;
    @BindView(R.id.vp_page)
    ViewPager ivCreateKtvRoom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_not_message)
    LinearLayout llNotMessage;
    private DelegateAdapter delegateAdapter;
    private RecreationKtvAdapter recreationKtvAdapter;
    private ImageItemAdapter imageItemAdapter;
    private Handler mHandler = new Handler();
    /**
     * Set from setUserVisibleHint; while it is false the banner timer keeps ticking but does not
     * turn pages.
     */
    boolean isRun = false;
    private boolean isSearch;
    // Auto-advances the banner every 4 seconds while the fragment is visible
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The count check keeps an empty adapter from being paged; with 3 banners, item 2
            // wraps back to item 0.
            if (isRun && imageItemAdapter.getCount() > 0) {
                int current = ivCreateKtvRoom.getCurrentItem();
                if (current < imageItemAdapter.getCount() - 1) {
                    ++current;
                } else {
                    current = 0;
                }
                ivCreateKtvRoom.setCurrentItem(current);
            }
            // Reposts on every tick, even when nothing moved, so the loop only stops when a caller
            // removes the callback.
            mHandler.postDelayed(runnable, 4000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recreation_ktv;
    }

    @Override
    protected RecreationKtvPresenter createPresenter() {
        return new RecreationKtvPresenter();
    }

    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvCecreationKtv.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rvCecreationKtv.setNestedScrollingEnabled(false);
        recreationKtvAdapter = new RecreationKtvAdapter();
        rvCecreationKtv.setAdapter(recreationKtvAdapter);
        imageItemAdapter = new ImageItemAdapter();
        ivCreateKtvRoom.setAdapter(imageItemAdapter);
        smartRefreshLayout.setOnRefreshListener(
                refreshlayout -> {
                    // In search mode the indicator is closed here after 500 ms, and the full list
                    // is still reloaded from page 1, replacing the results.
                    if (isSearch) {
                        smartRefreshLayout.postDelayed(() -> smartRefreshLayout.finishRefresh(), 500);
                    }
                    mPresenter.getRoomList();
                });
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Search results come as one page of up to 50 rows, so load-more sends no request and
            // only closes the indicator.
            if (isSearch) {
                smartRefreshLayout.postDelayed(() -> smartRefreshLayout.finishLoadMore(), 500);
                return;
            }
            mPresenter.getRomListMore();
        });
        // Loads only if the fragment is already visible; otherwise setUserVisibleHint triggers the
        // first load when the user shows it.
        if (getUserVisibleHint()) {
            mPresenter.getRoomList();
            mPresenter.getBanner();
        }
    }

    @Override
    public void showEmptyData() {
        llNotMessage.setVisibility(android.view.View.VISIBLE);
        rvCecreationKtv.setVisibility(android.view.View.GONE);

    }

    @Override
    protected void showContent() {
        super.showContent();
        llNotMessage.setVisibility(android.view.View.GONE);
        rvCecreationKtv.setVisibility(android.view.View.VISIBLE);
    }


    @OnClick(R.id.iv_create_ktv_room)
    public void onViewClicked() {
        mPresenter.createKtv();
    }

    @Override
    public void createKtv() {
        Intent intent = new Intent(getContext(), CreateKtvRoomActivity.class);
        // "1" matches the type value that RecreationKtvModel sends with every room list query.
        intent.putExtra("room_type", "1");
        startToActivity(intent);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isRun is updated on every visibility change, so the banner stops turning pages as soon
        // as the fragment is hidden.
        isRun = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // The null checks cover calls made before initView has built the adapters. An empty
        // adapter counts as not loaded, so each time the fragment becomes visible it retries an
        // empty or failed load.
        if (isVisibleToUser && recreationKtvAdapter != null && recreationKtvAdapter.getItemCount() == 0) {
            mPresenter.getRoomList();
        }
        if (isVisibleToUser && imageItemAdapter != null && imageItemAdapter.getCount() == 0) {
            mPresenter.getBanner();
        }
    }

    @Override
    public void updateRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList) {
        recreationKtvAdapter.updateKtvRoom(rowsBeanList);
        // An empty first page hides the grid, shows the empty-message layout and disables
        // load-more; any rows turn load-more back on.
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
        // Clears an earlier no-more-data state for the result list; unlike updateRoomList, it does
        // not switch the empty layout.
        smartRefreshLayout.setNoMoreData(false);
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
    public void setNotMore() {
        smartRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void setBanner(List<BannerDTO.RowsBean> bannerList) {
        imageItemAdapter.updateBanner(bannerList, getContext());
        // Removing before posting keeps a single timer chain when banners are reloaded, instead of
        // adding one more chain per call.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 4000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRoom(EvenBusBO evenBusBO) {
        // The payload type depends on the key: a ToRoomBO to enter a room, or a uuid String to
        // drop a room from the grid. Other keys are ignored.
        if (TextUtils.equals(evenBusBO.getKey(), "room_list_to_room")) {
            mPresenter.addRoom((ToRoomBO) evenBusBO.getT());
        } else if (TextUtils.equals(evenBusBO.getKey(), "remove_or_settings_private_ktv")) {
            String uuid = (String) evenBusBO.getT();
            recreationKtvAdapter.removeRoom(uuid);
        }
    }

    @Override
    public void searchContent(String searchContent) {
        // isSearch is set first, so later load-more gestures skip the server while results are on
        // screen.
        isSearch = true;
        mPresenter.searchRoom(searchContent);
    }

    @Override
    public void restoreRoomList() {
        isSearch = false;
        // Shows the cached first page at once, then reloads from page 1 so paging restarts.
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
