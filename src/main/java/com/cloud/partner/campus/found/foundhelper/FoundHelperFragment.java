/*
 * Shows a banner over a paged list of help posts that the user can filter by school, category and
 * date, with pull-to-refresh and load-more. The filters live in school_id, type_id, date and page.
 * Each pick writes its field, empties the list adapter and calls refreshActivity, which resets
 * page to 1 and queries the presenter through getFoundActivity. Results come back through the
 * FoundContact.View callbacks setBanner, setFoundList and setTypes. initData asks for the banner
 * and an unfiltered list for the stored school, and lazyInit sends the full filtered query once
 * the fragment is both resumed and visible.
 */
package com.cloud.partner.campus.found.foundhelper;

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
import com.cloud.partner.campus.adapter.found.TalentImageAdapter;
import com.cloud.partner.campus.adapter.recreation.attention.RecreationAttentionImageAdapter;
import com.cloud.partner.campus.adapter.school.SchoolForHelpAdapter;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.found.FoundContact;
import com.cloud.partner.campus.found.FoundPresenter;
import com.cloud.partner.campus.found.talent.TalentActivity;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.LogUtil;
import com.cloud.partner.campus.view.SelectBottomDialog;
import com.cloud.partner.campus.view.dialog.BottomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FoundHelperFragment extends MvpFragmentImp<FoundPresenter> implements FoundContact.View{

    @BindView(R.id.tv_help_school)
    TextView tvHelpSchool;
    @BindView(R.id.tv_help_type)
    TextView tvHelpType;
    @BindView(R.id.tv_help_date)
    TextView tvHelpDate;
    @BindView(R.id.iv_iamge1)
    ImageView ivIamge1;
    @BindView(R.id.iv_talent)
    ImageView ivTalent;
    @BindView(R.id.rv_heper)
    RecyclerView rvHeper;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Stacks the banner, the optional talent entry, the post list and, when shown, the empty-state
     * adapter in one RecyclerView; the order in setAdapters is the order on screen.
     */
    DelegateAdapter delegateAdapter;
    private SchoolForHelpAdapter schoolForHelpAdapter;
    private RecreationAttentionImageAdapter recreationAttentionImageAdapter;
    /**
     * 1-based page sent as page_index: load-more increments it, refreshActivity resets it to 1,
     * and setFoundList reads it to choose between appending and replacing.
     */
    private int page = 1;
    /**
     * Filter values sent with every query; the school picker's third option (index 2) sets
     * school_id to "0", and onResume leaves the school alone while it holds that value.
     */
    private String school_id = "0";
    private String type_id = "0";
    private String date = "0";
    /**
     * Category rows for the type picker; empty until setTypes fills it, and then a placeholder row
     * always sits at index 0.
     */
    List<FoundTypeDTO.RowsBean> typeList = new ArrayList<>();
    EmpDataAdapter empDataAdapter;
    /**
     * Lazy-load gate: lazyInit runs only while isLoaded is false and the other two flags are true;
     * onDestroyView clears all three so a recreated view loads again.
     */
    private boolean isLoaded = false;
    private boolean isVisibleToUser = false;
    private boolean isCallResume = false;//onResume是否调用过

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found_hepler;
    }

    @Override
    protected FoundPresenter createPresenter() {
        return new FoundPresenter();
    }

    @Override
    protected void initView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        rvHeper.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
        recreationAttentionImageAdapter = new RecreationAttentionImageAdapter();
        TalentImageAdapter talentImageAdapter = new TalentImageAdapter();
        schoolForHelpAdapter = new SchoolForHelpAdapter();
        schoolForHelpAdapter.isHome = false;
        boolean select = false;
        // The isSelect argument is handed to the list adapter, and when it is true the talent
        // adapter is left out of the stack.
        if(getArguments() != null){
            select = getArguments().getBoolean("isSelect",false);
            schoolForHelpAdapter.setSelect(select);
        }
        adapterList.add(recreationAttentionImageAdapter);
        if(!select){
            adapterList.add(talentImageAdapter);
        }

        adapterList.add(schoolForHelpAdapter);
        delegateAdapter.setAdapters(adapterList);
        rvHeper.setAdapter(delegateAdapter);
        // Load-more advances page before querying, so setFoundList sees page > 1 and appends
        // instead of replacing.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getFoundActivity();
        });

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshActivity());
    }

    @Override
    public void showEmptyData(){
        // Any earlier empty-state adapter is removed before a new one is added, so at most one
        // sits at the end of the stack.
        if (empDataAdapter != null){
            delegateAdapter.removeAdapter(empDataAdapter);
        }
        empDataAdapter = new EmpDataAdapter();
        delegateAdapter.addAdapter(empDataAdapter);
    }
    @Override
    protected void showContent() {
        super.showContent();
        // Takes the empty-state adapter out again once setFoundList has results for page 1.
        delegateAdapter.removeAdapter(empDataAdapter);
        empDataAdapter = null;
    }

    private void refreshActivity() {
        // Clears the no-more-data state left by an earlier empty page, so load-more works again
        // after a refresh or a filter change.
        if(smartRefreshLayout != null){
            smartRefreshLayout.resetNoMoreData();
        }
        page = 1;
        getFoundActivity();


    }

    /**
     * Builds the query from the current filter fields; page is sent as a decimal string, so page 3
     * becomes "3".
     */
    private void getFoundActivity() {
        FoundBO foundBO = FoundBO.builder()
                .found_type("1")
                .page_index(page + "")
                .school_id(school_id)
                .date_type(date)
                .category_id(type_id)
                .build();
        mPresenter.getFound(foundBO);
    }

    @OnClick({R.id.iv_push_helper, R.id.iv_talent, R.id.tv_help_date, R.id.tv_help_type, R.id.tv_help_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_help_school:
                showBottomDialog(0);
                break;
            case R.id.tv_help_type:
                // Categories are fetched on the first tap, and setTypes opens the picker once they
                // arrive; later taps open it at once, preselecting the index kept in the view's
                // tag.
                if(typeList.size() == 0){
                    mPresenter.getTypes(FoundTypeBO.builder().type("1").build());
                }else {
                    showBottomDialog(new BottomDialog.OnDialogSureListener<FoundTypeDTO.RowsBean>() {
                        @Override
                        public void onSure(FoundTypeDTO.RowsBean data, int position) {
                            tvHelpType.setText( data.getName());
                            type_id = data.getUuid();
                            tvHelpType.setTag(position);
                            // The label is highlighted unless the row at index 0, the placeholder,
                            // was chosen.
                            if(!data.equals(typeList.get(0))){
                                tvHelpType.setSelected(true);
                            }else {
                                tvHelpType.setSelected(false);
                            }
                            // Empties the visible list before the reload, so results for the old
                            // filter don't stay on screen while the new query runs.
                            schoolForHelpAdapter.setRowsBeanList(new ArrayList<>());
                            refreshActivity();
                        }
                    },typeList,tvHelpType.getTag() != null ? (int) tvHelpType.getTag() : 0);
                }
                break;
            case R.id.tv_help_date:
                showBottomDialog(1);
                break;
            case R.id.iv_talent://成为达人
                startToActivity(new Intent(getContext(), TalentActivity.class));
                break;
            case R.id.iv_push_helper://发布求助
                startToActivity(new Intent(getContext(), ReleaseHelperActivity.class));
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first list request carries only school and found_type; the full filtered query
        // follows from lazyInit.
        school_id = SpManager.getInstance().getSchoolId();
        mPresenter.getBanner("4");
        mPresenter.getFound(FoundBO.builder().school_id(school_id).found_type("1").build());

    }

    @Override
    public void setBanner(List<BannerDTO.RowsBean> rowsBean) {
        recreationAttentionImageAdapter.updateBanner(rowsBean);
    }

    @Override
    public void setFoundList(List<FoundDTO.RowsBean> rowsBeanList) {
        // page > 1 means a load-more answer: it is appended, and an empty page switches paging to
        // no-more-data. Otherwise it is page 1: the list is replaced, and an empty result disables
        // load-more and shows the empty state.
        if (page > 1) {
            smartRefreshLayout.finishLoadMore();
            schoolForHelpAdapter.addMore(rowsBeanList);
            if(rowsBeanList.size() == 0){
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            smartRefreshLayout.finishRefresh();
            schoolForHelpAdapter.setRowsBeanList(rowsBeanList);
            if (rowsBeanList.isEmpty()) {
                smartRefreshLayout.setEnableLoadMore(false);
                showEmptyData();
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
                showContent();
            }
        }
    }

    @Override
    public void setTypes(List<FoundTypeDTO.RowsBean> data) {
        // A placeholder row with uuid "0" is put in front, so choosing index 0 resets type_id to
        // "0"; the picker then opens. A null answer only shows a toast.
        if(data != null){
            typeList.clear();
            typeList.addAll(data);

            FoundTypeDTO.RowsBean rowsBean = new FoundTypeDTO.RowsBean();
            rowsBean.setUuid("0");
            rowsBean.setName("类型");
            typeList.add(0,rowsBean);
            showTypeDialog();
        }else {
            showToast("未获取到类型信息");
        }
    }
    private void showTypeDialog() {
        // Handles a pick the same way as the branch in onViewClicked: it sets the label, type_id
        // and tag, then empties the list and reloads from page 1.
        showBottomDialog(new BottomDialog.OnDialogSureListener<FoundTypeDTO.RowsBean>() {
            @Override
            public void onSure(FoundTypeDTO.RowsBean data, int position) {
                tvHelpType.setText( data.getName());
                type_id = data.getUuid();
                tvHelpType.setTag(position);
                if(!data.equals(typeList.get(0))){
                    tvHelpType.setSelected(true);
                }else {
                    tvHelpType.setSelected(false);
                }
                schoolForHelpAdapter.setRowsBeanList(new ArrayList<>());
                refreshActivity();
            }
        },typeList,tvHelpType.getTag() != null ? (int) tvHelpType.getTag() : 0);
    }


    /**
     * Opens a BottomDialog over the hosting activity with the given rows and preselected index,
     * and reports the chosen row and its position to the listener.
     */
    public <T> void showBottomDialog(BottomDialog.OnDialogSureListener<T> onDialogSureListener, List<T> list, int position) {
        BottomDialog<T> bottomDialog = new BottomDialog<>(getAct());
        bottomDialog.setOnDialogSureListener(onDialogSureListener);
        bottomDialog.setData(list);
        bottomDialog.setSelectIndex(position);
        bottomDialog.show();
    }
    /**
     * type 0 builds the school picker over tvHelpSchool, and any other value builds the date
     * picker over tvHelpDate; the chosen index is stored in the view's tag and preselected next
     * time.
     */
    private void showBottomDialog(int type){
        List<String> stringList = new ArrayList<>();
        TextView textView = tvHelpSchool;
        if(type == 0){
            textView = tvHelpSchool;
            stringList.add(getResources().getString(R.string.text_recreation_default));
            stringList.add(getResources().getString(R.string.text_recreation_campus_my));
            stringList.add(getResources().getString(R.string.text_recreation_campus_all));
        }else {
            textView = tvHelpDate;
            stringList.add(getResources().getString(R.string.text_found_date));
            stringList.add(getResources().getString(R.string.text_found_date_today));
            stringList.add(getResources().getString(R.string.text_found_date_week));
            stringList.add(getResources().getString(R.string.text_found_date_month));
            stringList.add(getResources().getString(R.string.text_found_date_year));

        }
        int defaultTag = 0;
        if(textView.getTag() != null){
            defaultTag = (int) textView.getTag();
        }
        TextView finalTextView = textView;
        SelectBottomDialog.showBottomDialog(getContext(), new SelectBottomDialog.OnDialogSureListener<String>() {
            @Override
            public void onSure(String data, int index) {
                // Index 0 is the reset entry, so the label goes back to its default text instead
                // of showing the entry's text.
                if(index == 0){
                    if(type == 0){
                        finalTextView.setText(getString(R.string.text_recreation_campus));
                    }else {
                        finalTextView.setText(getString(R.string.text_date));
                    }
                }else{
                    finalTextView.setText(data);
                }
                finalTextView.setTag(index);
                if(!data.equals(stringList.get(0))){
                    finalTextView.setSelected(true);
                }else {
                    finalTextView.setSelected(false);
                }
                // School: index 2 sets school_id to "0" and any other index sets the stored
                // school. Date: index 0 sets an empty string and any other index sends itself, so
                // the fourth entry (index 3) gives date_type "3".
                if(type == 0){
                    if(index == 2){
                        school_id = "0";
                    }else{
                        school_id = SpManager.getInstance().getSchoolId();
                    }
                }else {
                    if(index == 0){
                        date = "";
                    }else {
                        date = index + "";
                    }
                }
                schoolForHelpAdapter.setRowsBeanList(new ArrayList<>());
                refreshActivity();
            }
        }, stringList, defaultTag);

    }
    @Override
    public void onResume() {
        super.onResume();
        // The school is synced only while a specific school is selected; after the picker's
        // index-2 option sets "0", a change to the stored school is ignored.
        if (!"0".equals(school_id)) {
            if (!school_id.equals(SpManager.getInstance().getSchoolId())) {
                school_id = SpManager.getInstance().getSchoolId();
                // A list already loaded is reloaded from page 1 for the new school.
                if (isLoaded) {
                    refreshActivity();
                }
            }
        }
        // Marks that onResume has run; the lazy load also waits for the visible hint.
        isCallResume = true;
        judgeLazyInit();
    }

    private void judgeLazyInit() {
        //当前Fragment可见且没有调用过lazyInit方法则调用
        if (!isLoaded && isVisibleToUser && isCallResume) {
            lazyInit();
        }
    }

    private void lazyInit() {
        LogUtil.d(TAG,"lazyInit");
        // isLoaded is set before the load, so later resumes or visibility changes don't start it
        // again.
        isLoaded = true;
        refreshActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flags makes a recreated view run the lazy load once it is resumed and
        // visible again.
        isLoaded = false;
        isVisibleToUser = false;
        isCallResume = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // The visible hint can arrive before or after onResume, so both paths call judgeLazyInit
        // and whichever comes last starts the load.
        judgeLazyInit();
    }


}
