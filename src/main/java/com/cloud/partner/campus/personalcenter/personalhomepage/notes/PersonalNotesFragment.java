/*
 * Shows a paged list of dynamics in a RecyclerView inside a pull-to-refresh layout, and serves as
 * the view for PersonalHomePageNodesPresenter. The isCollect argument sets both the adapter's mode
 * and the request type flag. The page field drives paging: refresh resets it to 1, load-more
 * increments it before the request, and setDynamic uses it to choose between replacing and
 * appending rows. The presenter calls back into setDynamic, addMoreDynamic and the refresh-layout
 * methods with the results.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.notes;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.PresonalNotesAdapter;
import com.cloud.partner.campus.dto.EventPersonalDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  发现,收藏 集合
 */
public class PersonalNotesFragment extends MvpFragmentImp<PersonalHomePageNodesPresenter> implements PersonalHomePageNotesContact.View {
    @BindView(R.id.ry_notes)
    RecyclerView ryNotes;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private PresonalNotesAdapter presonalNotesAdapter;
    /**
     * Current page, starting at 1, sent to the presenter as a string; for example, the third
     * pull-up without a refresh sends "4".
     */
    private int page = 1;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_persnal_notes;
    }

    @Override
    protected PersonalHomePageNodesPresenter createPresenter() {
        return new PersonalHomePageNodesPresenter();
    }

    @Override
    protected void initView() {
        boolean isCollect = getArguments().getBoolean("isCollect", false);
        userId = getArguments().getString("key_user_id");
        presonalNotesAdapter = new PresonalNotesAdapter();
        presonalNotesAdapter.setCollect(isCollect);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        ryNotes.setLayoutManager(virtualLayoutManager);
        DelegateAdapter adapter = new DelegateAdapter(virtualLayoutManager, false);
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.add(presonalNotesAdapter);
        adapter.setAdapters(adapters);
        ryNotes.setAdapter(adapter);
        // The initial load uses page 1 and so takes the replace path in setDynamic.
        getDynamic(false);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is raised before the request so that setDynamic sees a value above 1 and
            // appends.
            page++;
            getDynamic(true);
        });

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getDynamic(false);
        });
    }

    /**
     * Maps the isCollect argument to the presenter's type flag: collected lists send an empty
     * string and others send "1". With no arguments, it behaves as non-collect.
     */
    private void getDynamic(boolean isAddMore) {
        if (getArguments()!=null) {
            boolean isCollect = getArguments().getBoolean("isCollect", false);
            if (isCollect) {
                if (isAddMore) {
                    mPresenter.getMoreDynamic("", page + "", userId);
                } else {
                    mPresenter.getDynamic("", page + "", userId);
                }
            } else {
                if (isAddMore) {
                    mPresenter.getMoreDynamic("1", page + "", userId);
                } else {
                    mPresenter.getDynamic("1", page + "", userId);
                }
            }
        }else{
            if (isAddMore) {
                mPresenter.getMoreDynamic("1", page + "", userId);
            } else {
                mPresenter.getDynamic("1", page + "", userId);
            }
        }
    }

    @Override
    public void setDynamic(List<EventPersonalDTO.RowsBean> dynamicList) {
        // page decides the mode, not which presenter method made the call. Page 1 replaces the
        // list and ends the refresh; any later page appends and ends the load-more.
        if (page > 1) {
            smartRefreshLayout.finishLoadMore();
            presonalNotesAdapter.addMore(dynamicList);
            if (dynamicList.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            smartRefreshLayout.finishRefresh();
            presonalNotesAdapter.updateDynamic(dynamicList);
        }
    }


    @Override
    public void addMoreDynamic(List<EventPersonalDTO.RowsBean> dynamicList) {
        presonalNotesAdapter.addMore(dynamicList);
        // A page of fewer than 10 rows is taken as the last; for example, 7 rows turn off further
        // load-more.
        if (dynamicList.size()<10){
            smartRefreshLayout.setNoMoreData(true);
        }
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
    public void setNotMore(boolean isNotMore) {
        smartRefreshLayout.setNoMoreData(isNotMore);
    }
}
