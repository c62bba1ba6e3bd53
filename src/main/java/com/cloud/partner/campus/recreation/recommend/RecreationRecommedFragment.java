/*
 * Shows the recreation recommend tab as one RecyclerView that stacks, in order, a banner, a
 * recommended-rooms title and list, and a dynamics title and list, through vlayout's
 * DelegateAdapter. Banners load when data is initialised, and the event list and recommended rooms
 * load each time the tab becomes visible to the user; pull-to-refresh and load-more on the
 * SmartRefreshLayout call update and addMore. Results come back through the Contract.View
 * callbacks, which feed the adapters. An EmpDataAdapter is appended while the event list is empty
 * and removed once content shows. Like taps on a dynamic collect or cancel the collect by id.
 */
package com.cloud.partner.campus.recreation.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.EmpDataAdapter;
import com.cloud.partner.campus.adapter.recreation.attention.RecreationAttentionImageAdapter;
import com.cloud.partner.campus.adapter.recreation.recommed.RecreationRoomRecommedAdapter;
import com.cloud.partner.campus.adapter.school.SchoolDvnamicAdapter;
import com.cloud.partner.campus.adapter.school.SchoolMainItemTitleAdapter;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.RecommedRootDTO;
import com.cloud.partner.campus.pojo.HomeItemTypeEnum;
import com.cloud.partner.campus.recreation.RecreationHomeFragmenBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RecreationRecommedFragment extends RecreationHomeFragmenBase<RecreationRecommedPresenter> implements RecreationRecommedContact.View {
    @BindView(R.id.rv_cecreation_recommed)
    RecyclerView rvCecreationRecommed;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Holds every section adapter; after initView, showEmptyData and showContent add and remove
     * the empty-state adapter on it.
     */
    DelegateAdapter delegateAdapter;
    private RecreationAttentionImageAdapter recreationAttentionImageAdapter;
    private RecreationRoomRecommedAdapter recreationRoomRecommedAdapter;
    private SchoolDvnamicAdapter schoolDvnamicAdapter;
    /**
     * Non-null only while the empty state is shown; showContent sets it back to null.
     */
    EmpDataAdapter empDataAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recreation_recommed;
    }

    @Override
    protected RecreationRecommedPresenter createPresenter() {
        return new RecreationRecommedPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only banners load here; the event list and rooms wait until the tab becomes visible.
        mPresenter.getBanner();
    }

    @Override
    protected void initView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        rvCecreationRecommed.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        List<DelegateAdapter.Adapter> list = new ArrayList<>();

        recreationAttentionImageAdapter = new RecreationAttentionImageAdapter();
        // The order of this list is the display order: banner, room title, rooms, dynamics title,
        // dynamics.
        list.add(recreationAttentionImageAdapter);
        //推荐房间标题
        list.add(new SchoolMainItemTitleAdapter(HomeItemTypeEnum.ROOM_RECOMMEND));
        //推荐房间
        recreationRoomRecommedAdapter = new RecreationRoomRecommedAdapter();
        list.add(recreationRoomRecommedAdapter);
        //动态标题
        list.add(new SchoolMainItemTitleAdapter(HomeItemTypeEnum.DYNAMIC_RECOMMEND_SHOWMORE_FALSE));
        schoolDvnamicAdapter = new SchoolDvnamicAdapter();
        // isLike is the item's current state, so an item already liked is uncollected and an
        // unliked one is collected.
        schoolDvnamicAdapter.setLikeClick((isLike, id) -> {
            if(isLike){
                mPresenter.cancelCollectDynamic(id);
            }else {
                mPresenter.collectDynamic(id);
            }
        });
        list.add(schoolDvnamicAdapter);
        delegateAdapter.setAdapters(list);
        rvCecreationRecommed.setAdapter(delegateAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.addMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.update();
            }
        });
    }

    @Override
    public void showEmptyData() {
        // Any previous empty adapter is removed first, so repeated empty results leave a single
        // empty view.
        if (empDataAdapter != null) {
            delegateAdapter.removeAdapter(empDataAdapter);
        }
        empDataAdapter = new EmpDataAdapter();
        // addAdapter appends, so the empty view appears after the dynamics list.
        delegateAdapter.addAdapter(empDataAdapter);
    }

    @Override
    protected void showContent() {
        super.showContent();
        delegateAdapter.removeAdapter(empDataAdapter);
        empDataAdapter = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to this tab, so events and recommended rooms are requested again
        // each time.
        if (isVisibleToUser) {
            mPresenter.getEventList();
        }
        if (isVisibleToUser) {
            mPresenter.getRecommedRoom();
        }
    }


    @Override
    public void searchContent(String searchContent) {
        mPresenter.searchEvent(searchContent);
    }

    @Override
    public void restoreRoomList() {
        // Brings back the full event list after a search by loading it again.
        mPresenter.getEventList();
    }

    @Override
    public void setBanner(List<BannerDTO.RowsBean> bannerList) {
        recreationAttentionImageAdapter.updateBanner(bannerList);
    }

    @Override
    public void setEventList(EventDTO eventList) {
        schoolDvnamicAdapter.updateList(eventList.getRows());
        // The adapter is updated first either way; empty rows then switch to the empty view, and
        // non-empty rows remove it.
        if(eventList.getRows().isEmpty()){
            showEmptyData();
        }else {
            showContent();
        }
    }

    @Override
    public void setSearchEvent(EventDTO eventList) {
        // Unlike setEventList, replaces the list without showing or hiding the empty view.
        schoolDvnamicAdapter.updateList(eventList.getRows());
    }

    @Override
    public void setRecommedCcolumn(RecommedRootDTO recommedRootDTO) {
        recreationRoomRecommedAdapter.updateList(recommedRootDTO.getRows());
    }

    @Override
    public void addMore(EventDTO eventList) {
        schoolDvnamicAdapter.addMore(eventList.getRows());
    }

    @Override
    public void finashAddMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void update(EventDTO eventList) {
        schoolDvnamicAdapter.updateList(eventList.getRows());
    }

    @Override
    public void finashUpdate() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void setMoreData(boolean isMore) {
        // The flag is inverted: isMore false marks the layout as having no more data.
        smartRefreshLayout.setNoMoreData(!isMore);
    }

    @Override
    public void collectSucessDyynamic(String uuid) {
        // true marks the dynamic with this uuid as collected; voidCollectSucessDyynamic passes
        // false.
        schoolDvnamicAdapter.collectSucess(uuid,true);
    }

    @Override
    public void voidCollectSucessDyynamic(String uuid) {
        schoolDvnamicAdapter.collectSucess(uuid,false);
    }
}
