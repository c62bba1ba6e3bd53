/*
 * Lists campus part-time postings under a banner, with school, type and date filters,
 * pull-to-refresh and paged load-more. Each filter choice and each refresh resets page to 1 and
 * rebuilds a FoundBO query from the shared filter fields (school_id, type_id, date, found_type,
 * page). The presenter answers through setFoundList, where page 1 replaces the list and later
 * pages append. Types are fetched from the server the first time the type filter is tapped and are
 * then cached in typeList. The first full load waits until the fragment is both resumed and
 * visible, tracked by three flags that onDestroyView clears.
 */
package com.cloud.partner.campus.found.foundparttime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.EmpDataAdapter;
import com.cloud.partner.campus.adapter.recreation.attention.RecreationAttentionImageAdapter;
import com.cloud.partner.campus.adapter.school.SchoolPartTimeAdapter;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.found.FoundContact;
import com.cloud.partner.campus.found.FoundPresenter;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.LogUtil;
import com.cloud.partner.campus.view.SelectBottomDialog;
import com.cloud.partner.campus.view.dialog.BottomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-校园兼职
 */
public class FoundPartTimeFragment extends MvpFragmentImp<FoundPresenter> implements FoundContact.View {

    @BindView(R.id.iv_iamge1)
    ImageView ivIamge1;
    @BindView(R.id.iv_push_part_time)
    ImageView ivPushPartTime;

    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_heper)
    RecyclerView rvPartTime;
    private SchoolPartTimeAdapter schoolPartTimeAdapter;
    DelegateAdapter delegateAdapter;
    /**
     * Page index sent with each query; it starts at 1, load-more bumps it and refreshActivity
     * resets it. setFoundList reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Selected school; "0" stands for all campuses, and onResume leaves that value alone instead
     * of syncing it to the saved school.
     */
    private String school_id = "0";
    /**
     * Category uuid from the type dialog; the placeholder at index 0 of typeList carries "0", so
     * picking it restores this default.
     */
    private String type_id = "0";
    /**
     * Date filter sent as date_type: the chosen position in the date dialog as text, or empty when
     * the first entry is chosen.
     */
    private String date = "0";
    /**
     * Found type sent both with list queries and with the type lookup; the detail screen uses the
     * same value.
     */
    private String found_type = "3";
    private RecreationAttentionImageAdapter recreationAttentionImageAdapter;

    /**
     * Cached categories for the type dialog; empty until setTypes fills it, and tapping the type
     * filter while it is empty fetches types instead of opening the dialog.
     */
    List<FoundTypeDTO.RowsBean> typeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found_part_time;
    }

    @Override
    protected FoundPresenter createPresenter() {
        return new FoundPresenter();
    }

    @Override
    protected void initView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        rvPartTime.setLayoutManager(virtualLayoutManager);
        // The banner adapter is added before the list adapter so it renders on top; an empty-state
        // adapter added later lands after both.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
        recreationAttentionImageAdapter = new RecreationAttentionImageAdapter();
        schoolPartTimeAdapter = new SchoolPartTimeAdapter();
        schoolPartTimeAdapter.isHome = false;
        if (getArguments() != null) {
            boolean select = getArguments().getBoolean("isSelect",false);
            schoolPartTimeAdapter.setSelect(select);
        }
        adapterList.add(recreationAttentionImageAdapter);
        adapterList.add(schoolPartTimeAdapter);
        delegateAdapter.setAdapters(adapterList);
        rvPartTime.setAdapter(delegateAdapter);
        // Load-more advances the page before fetching, so setFoundList sees page > 1 and appends
        // the result.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getFoundActivity();
        });
        smartRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            refreshActivity();
        });
    }

    /**
     * Current empty-state adapter, or null while content is shown.
     */
    private EmpDataAdapter empDataAdapter;

    /**
     * 展示空数据
     */
    @Override
    public void showEmptyData() {
        // Removing the old adapter first keeps repeated empty results from stacking several empty
        // views.
        if (empDataAdapter != null) {
            delegateAdapter.removeAdapter(empDataAdapter);
        }
        empDataAdapter = new EmpDataAdapter();
        delegateAdapter.addAdapter(empDataAdapter);
    }

    /**
     * 展示数据.
     */
    @Override
    protected void showContent() {
        super.showContent();
        // Drops the empty-state view and clears the field so the next showEmptyData starts from
        // scratch.
        delegateAdapter.removeAdapter(empDataAdapter);
        empDataAdapter = null;
    }

    private void refreshActivity() {
        if (smartRefreshLayout != null) {
            // Clears the no-more-data state set by finishLoadMoreWithNoMoreData; otherwise
            // load-more would stay off after a filter change.
            smartRefreshLayout.resetNoMoreData();
        }
        page = 1;
        getFoundActivity();
    }

    private void getFoundActivity() {
        // Builds the query from the current filter fields; the page is sent as text, so page 3
        // becomes "3".
        FoundBO foundBO = FoundBO.builder()
                .found_type(found_type)
                .page_index("" + page)
                .school_id(school_id)
                .date_type(date)
                .category_id(type_id)
                .build();
        mPresenter.getFound(foundBO);
    }

    @OnClick({R.id.tv_type, R.id.tv_school, R.id.tv_date,R.id.iv_push_part_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // The first tap fetches types, and setTypes then opens the dialog; later taps
                // reuse typeList.
                if (typeList.size() == 0) {
                    FoundTypeBO foundTypeBO = FoundTypeBO.builder()
                            .type(found_type)
                            .build();
                    mPresenter.getTypes(foundTypeBO);
                } else {
                    showTypeDialog();
                }
                break;
            case R.id.tv_school:
                showBottomDialog(0);
                break;
            case R.id.tv_date:
                showBottomDialog(1);
                break;
            case R.id.iv_push_part_time:
                startToActivity(new Intent(getContext(),FoundPartTimeActivity.class));
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The initial request carries only the school and the found type, with no page or other
        // filters; banners are requested with the argument "2".
        school_id = SpManager.getInstance().getSchoolId();
        mPresenter.getBanner("2");
        FoundBO foundBO = FoundBO.builder()
                .school_id(school_id)
                .found_type(found_type)
                .build();
        mPresenter.getFound(foundBO);
    }

    @Override
    public void setBanner(List<BannerDTO.RowsBean> bannerList) {
        recreationAttentionImageAdapter.updateBanner(bannerList);
    }

    @Override
    public void setFoundList(List<FoundDTO.RowsBean> foundList) {
        // Page 1 replaces the list and toggles load-more and the empty view. Later pages append,
        // and an empty page ends load-more with the no-more-data state.
        if (page > 1) {
            smartRefreshLayout.finishLoadMore();
            schoolPartTimeAdapter.addMore(foundList);
            if (foundList.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            smartRefreshLayout.finishRefresh();
            schoolPartTimeAdapter.setRowsBeanList(foundList);
            if (foundList.isEmpty()){
                smartRefreshLayout.setEnableLoadMore(false);
                showEmptyData();
            }else {
                smartRefreshLayout.setEnableLoadMore(true);
                showContent();
            }
        }
    }

    @Override
    public void setTypes(List<FoundTypeDTO.RowsBean> list) {
        // A null list shows a toast and leaves typeList as it was.
        if (list != null) {
            typeList.clear();
            typeList.addAll(list);
            // Prepends a placeholder with uuid "0" named "类型", so the dialog's first choice clears
            // the type filter.
            FoundTypeDTO.RowsBean rowsBean = new FoundTypeDTO.RowsBean();
            rowsBean.setUuid("0");
            rowsBean.setName("类型");
            typeList.add(0, rowsBean);
            showTypeDialog();
        } else {
            showToast("未获取到类型信息");
        }
    }

    private void showTypeDialog() {
        showBottomDialog(new BottomDialog.OnDialogSureListener<FoundTypeDTO.RowsBean>() {
            @Override
            public void onSure(FoundTypeDTO.RowsBean data, int position) {
                tvType.setText(data.getName());
                type_id = data.getUuid();
                // The chosen index is kept on the view's tag so the dialog reopens on it; the
                // filter is highlighted unless the placeholder was picked.
                tvType.setTag(position);
                if (!data.equals(typeList.get(0))) {
                    tvType.setSelected(true);
                } else {
                    tvType.setSelected(false);
                }
                // The list is emptied before refreshing so old results do not linger while the new
                // page loads.
                schoolPartTimeAdapter.setRowsBeanList(new ArrayList<>());
                refreshActivity();
            }
        }, typeList, tvType.getTag() != null ? (int) tvType.getTag() : 0);
    }

    /**
     * 展示底部选择弹窗
     */
    public <T> void showBottomDialog(BottomDialog.OnDialogSureListener<T> onDialogSureListener, List<T> list, int index) {
        // Shows the list with the given index preselected and reports the picked item and its
        // position to the listener.
        BottomDialog<T> bottomDialog = new BottomDialog<>(getAct());
        bottomDialog.setOnDialogSureListener(onDialogSureListener);
        bottomDialog.setData(list);
        bottomDialog.setSelectIndex(index);
        bottomDialog.show();
    }


    /**
     * Builds the options for the school filter (type 0) or the date filter (any other type) and
     * applies the pick to the matching TextView and filter field. For school, position 2 sets
     * school_id to "0" and any other position uses the saved school id. For date, position 0
     * clears the filter and position n sends "n", so the third entry gives "2".
     */
    private void showBottomDialog(int type) {
        List<String> dataList = new ArrayList<>();
        TextView view;
        if (type == 0) {//校园活动，兼职：0：全部校园（全国），校园我的
            view = tvSchool;
            dataList.add(getResources().getString(R.string.text_recreation_default));
            dataList.add(getResources().getString(R.string.text_recreation_campus_my));
            dataList.add(getResources().getString(R.string.text_recreation_campus_all));
        } else {
            view = tvDate;
            dataList.add(getResources().getString(R.string.text_found_date));
            dataList.add(getResources().getString(R.string.text_found_date_today));
            dataList.add(getResources().getString(R.string.text_found_date_week));
            dataList.add(getResources().getString(R.string.text_found_date_month));
            dataList.add(getResources().getString(R.string.text_found_date_year));
        }
        int index = 0;
        // The last chosen position, stored on the view's tag, preselects the dialog; it is 0 when
        // nothing has been chosen yet.
        if (view.getTag() != null) {
            index = (int) view.getTag();
        }
        SelectBottomDialog.showBottomDialog(getContext(), new SelectBottomDialog.OnDialogSureListener<String>() {
            @Override
            public void onSure(String data, int position) {
                // Position 0 shows a generic label instead of the default option's text.
                if (position == 0) {
                    if (type == 0) {
                        view.setText(getString(R.string.text_recreation_campus));
                    } else {
                        view.setText(getString(R.string.text_date));
                    }
                } else {
                    view.setText(data);
                }
                view.setTag(position);
                // Highlighted only when an option other than the first is chosen.
                if (!data.equals(dataList.get(0))) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                if (type == 0) {
                    if (position == 2) {
                        school_id = "0";
                    } else {
                        school_id = SpManager.getInstance().getSchoolId();
                    }
                } else {
                    if (position == 0) {
                        date = "";
                    } else {
                        date = "" + position;
                    }
                }
                schoolPartTimeAdapter.setRowsBeanList(new ArrayList<>());
                refreshActivity();
            }
        }, dataList, index);
    }
    @Override
    public void onResume() {
        super.onResume();
        //非全部校园时，同步当前选择的学校
        if (!"0".equals(school_id)) {
            // Picks up a school id changed in SpManager while this fragment was away.
            if (!school_id.equals(SpManager.getInstance().getSchoolId())) {
                school_id = SpManager.getInstance().getSchoolId();
                // A list already loaded is reloaded from page 1 for the new school.
                if (isLoaded) {
                    refreshActivity();
                }
            }
        }

        // Being resumed is one of the two conditions for the deferred first load; being visible is
        // the other.
        isCallResume = true;
        judgeLazyInit();
    }

    private void judgeLazyInit() {
        // Both onResume and setUserVisibleHint call this, so the load fires on whichever arrives
        // last, and isLoaded blocks any repeat.
        if (!isLoaded && isVisibleToUser && isCallResume) {
            isLoaded = true;
            lazyInit();
        }
    }

    private void lazyInit() {
        LogUtil.d(TAG, "lazyInit");
        refreshActivity();
    }

    private boolean isLoaded = false;
    private boolean isVisibleToUser = false;
    private boolean isCallResume = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flags are cleared so a recreated view loads again once it is resumed and visible.
        isLoaded = false;
        isVisibleToUser = false;
        isCallResume = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        judgeLazyInit();
    }
}
