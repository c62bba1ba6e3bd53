/*
 * Shows one school list in a pull-to-refresh RecyclerView and implements the view side of the
 * contract. The list type comes from the fragment arguments, is passed to the presenter, and
 * decides which single adapter is created. Pull-to-refresh and load-more gestures call the
 * presenter, which later calls back here to replace or append rows and to end the gestures. The
 * first rows are requested from initData.
 */
package com.cloud.partner.campus.school.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.school.SchoolActivityAdapter;
import com.cloud.partner.campus.adapter.school.SchoolDvnamicAdapter;
import com.cloud.partner.campus.adapter.school.SchoolForHelpAdapter;
import com.cloud.partner.campus.adapter.school.SchoolPartTimeAdapter;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SchoolItemListFragment extends MvpFragmentImp<SchoolItemListPresenter> implements SchoolItemListConstant.View{

    private static final String KEY_LIST_TYPE = "key_list_type";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    /**
     * Read from the arguments in onCreate; createPresenter uses it, so the presenter sees the
     * argument only if it is created after onCreate, and otherwise gets 0.
     */
    private int listType;

    /**
     * Only the adapter matching listType is created in initView and the others stay null, so each
     * setter below must be called only for its own type. The presenter keeps this by sending type
     * 3 to the dynamic setters and every other type to the list setters.
     */
    private SchoolActivityAdapter schoolActivityAdapter;
    private SchoolPartTimeAdapter schoolPartTimeAdapter;
    private SchoolForHelpAdapter schoolForHelpAdapter;
    private SchoolDvnamicAdapter schoolDvnamicAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_item_view;
    }

    @Override
    protected SchoolItemListPresenter createPresenter() {
        return new SchoolItemListPresenter(listType);
    }

    /**
     * Storing the type in the arguments keeps it across fragment recreation, which a constructor
     * parameter would not.
     */
    public static SchoolItemListFragment newInstance(int listType) {
        SchoolItemListFragment fragment = new SchoolItemListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LIST_TYPE,listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt(KEY_LIST_TYPE);
        }
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page; the presenter advances its own page counter.
                mPresenter.loadMoreList();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter restarts from page 1.
                mPresenter.updateList();
            }
        });

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        rvView.setLayoutManager(virtualLayoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);

        // A type outside 0 to 3 adds no adapter, which leaves the list empty.
        switch (listType){
            case 0:
                schoolActivityAdapter = new SchoolActivityAdapter();
                delegateAdapter.addAdapter(schoolActivityAdapter);
                break;
            case 1:
                schoolPartTimeAdapter = new SchoolPartTimeAdapter();
                delegateAdapter.addAdapter(schoolPartTimeAdapter);
                break;
            case 2:
                schoolForHelpAdapter = new SchoolForHelpAdapter();
                delegateAdapter.addAdapter(schoolForHelpAdapter);
                break;
            case 3:
                schoolDvnamicAdapter = new SchoolDvnamicAdapter();
                delegateAdapter.addAdapter(schoolDvnamicAdapter);
                break;default:break;
        }

        rvView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getList();
    }

    @Override
    public void finishRefresh() {
        // Clearing the no-more-data flag lets the presenter's following setEnableLoadMore call
        // decide the final state from the fresh first page.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setEnableLoadMore(boolean isEnable) {
        // Inverted mapping: true clears the layout's no-more-data flag and false sets it.
        refreshLayout.setNoMoreData(!isEnable);
    }

    @Override
    public void setListView(List<FoundDTO.RowsBean> activityList) {
       // Type 3 is not handled here; its rows come through setDynamicList.
       switch (listType){
           case 0:
               schoolActivityAdapter.setRowsBeanList(activityList);
               break;
           case 1:
               schoolPartTimeAdapter.setRowsBeanList(activityList);
               break;
           case 2:
               schoolForHelpAdapter.setRowsBeanList(activityList);
               break;default:break;
       }
    }

    @Override
    public void setLoadMoreListView(List<FoundDTO.RowsBean> activityList) {
        // Appends a further page to the adapter that was built for the current type.
        switch (listType){
            case 0:
                schoolActivityAdapter.addMore(activityList);
                break;
            case 1:
                schoolPartTimeAdapter.addMore(activityList);
                break;
            case 2:
                schoolForHelpAdapter.addMore(activityList);
                break;default:break;
        }
    }

    @Override
    public void setDynamicList(List<EventDTO.RowsBean> dynamicList) {
        // Uses the dynamic adapter, which exists only when listType is 3.
        schoolDvnamicAdapter.updateList(dynamicList);
    }

    @Override
    public void setLoadMoreDynamicList(List<EventDTO.RowsBean> dynamicList) {
        schoolDvnamicAdapter.addMore(dynamicList);
    }


}
