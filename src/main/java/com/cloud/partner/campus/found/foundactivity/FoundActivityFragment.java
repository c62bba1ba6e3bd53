/*
 * Shows a paged, filterable list of found items, with a banner on top, and refreshes it through
 * FoundPresenter. A DelegateAdapter stacks the banner adapter, the list adapter and, when a first
 * page comes back empty, an empty-state adapter. The type, school and date choices, the page
 * number and the lazy-load flags live in shared fields. Each dialog choice writes its field,
 * clears the list and calls refreshActivity, which builds a FoundBO from all the fields. The first
 * full load waits until the fragment is both visible and resumed, and setFoundList either replaces
 * or appends rows depending on page.
 */
package com.cloud.partner.campus.found.foundactivity;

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
import com.cloud.partner.campus.adapter.school.SchoolActivityAdapter;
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

public class FoundActivityFragment extends MvpFragmentImp<FoundPresenter> implements FoundContact.View {

    @BindView(R.id.iv_iamge1)
    ImageView ivIamge1;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv_activity)
    RecyclerView rvActivity;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_push_part_time)
    ImageView ivPushPartTime;

    private RecreationAttentionImageAdapter recreationAttentionImageAdapter;
    private SchoolActivityAdapter schoolActivityAdapter;
    DelegateAdapter delegateAdapter;

    /**
     * 1-based page index sent to the server: refreshActivity resets it to 1 and load-more raises
     * it before each request. setFoundList reads it to decide whether rows replace the list or are
     * appended to it.
     */
    private int page = 1;
    /**
     * Campus filter sent as school_id; "0" means every campus and is set by the third school
     * option, and onResume only syncs with the stored school when the value is not "0".
     */
    private String school_id = "0";
    private String type_id = "0";
    /**
     * Date filter sent as date_type: the date dialog sets it to the chosen option's position as
     * text, or to an empty string for the first option.
     */
    private String date = "0";
    /**
     * Category sent both with list requests and with the type-list request, so types and items
     * come from the same category.
     */
    private String found_type = "2";
    /**
     * Cached type options, filled once by setTypes with a reset entry at index 0; while it is
     * empty, a tap on the type label requests it from the server.
     */
    List<FoundTypeDTO.RowsBean> typeList = new ArrayList<>();
    /**
     * Empty-state row; it is non-null only while it is attached to delegateAdapter.
     */
    EmpDataAdapter empDataAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found_activity;
    }

    @Override
    protected FoundPresenter createPresenter() {
        return new FoundPresenter();
    }

    @Override
    protected void initView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        rvActivity.setLayoutManager(virtualLayoutManager);
        // The adapters are rendered in list order, banner first and then items, and showEmptyData
        // appends the empty-state row after both.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
        recreationAttentionImageAdapter = new RecreationAttentionImageAdapter();
        schoolActivityAdapter = new SchoolActivityAdapter();
        schoolActivityAdapter.isHome = false;
        // The isSelect argument is optional; without arguments the list adapter keeps its own
        // default.
        if (getArguments() != null) {
            boolean isSelect = getArguments().getBoolean("isSelect", false);
            schoolActivityAdapter.setSelect(isSelect);
        }

        adapterList.add(recreationAttentionImageAdapter);
        adapterList.add(schoolActivityAdapter);
        delegateAdapter.setAdapters(adapterList);
        rvActivity.setAdapter(delegateAdapter);
        // Load-more asks for the next page with the current filters; setFoundList then appends the
        // rows because page is above 1.
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            page++;
            getFoundActivity();
        });
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshActivity();
        });
    }

    @Override
    public void showEmptyData() {
        // Any previous empty-state row is removed first, so repeated empty results never stack two
        // of them.
        if (empDataAdapter != null) {
            delegateAdapter.removeAdapter(empDataAdapter);
        }
        empDataAdapter = new EmpDataAdapter();
        delegateAdapter.addAdapter(empDataAdapter);
    }

    @Override
    protected void showContent() {
        super.showContent();
        // The reference is nulled after removal so the next showEmptyData doesn't try to remove a
        // row that is already gone.
        delegateAdapter.removeAdapter(empDataAdapter);
        empDataAdapter = null;
    }

    @OnClick({R.id.tv_type, R.id.tv_school, R.id.tv_date, R.id.iv_push_part_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // The type list is fetched on the first tap only, and setTypes opens the dialog
                // once it arrives; later taps reuse the cached list.
                if (typeList.size() == 0) {
                    mPresenter.getTypes(FoundTypeBO.builder().type(found_type).build());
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
                startToActivity(new Intent(getContext(), FoundActivityActivity.class));
                break;
        }
    }

    private void refreshActivity() {
        // finishLoadMoreWithNoMoreData blocks further load-more, so the flag is cleared here, or a
        // new filter could never page past its first page.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.resetNoMoreData();
        }
        page = 1;
        getFoundActivity();
    }

    private void getFoundActivity() {
        // The page number travels as a string, for example page 3 becomes "3"; every filter field
        // goes into each request.
        FoundBO foundBO = FoundBO.builder().found_type(found_type).page_index(page + "").school_id(school_id).date_type(date).category_id(type_id).build();
        mPresenter.getFound(foundBO);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        school_id = SpManager.getInstance().getSchoolId();
        mPresenter.getBanner("1");
        // This request sets only found_type, and since page is still 1 its result replaces the
        // list like a refresh.
        mPresenter.getFound(FoundBO.builder().found_type(found_type).build());
    }

    @Override
    public void setBanner(List<BannerDTO.RowsBean> bannerList) {
        recreationAttentionImageAdapter.updateBanner(bannerList);
    }

    @Override
    public void setFoundList(List<FoundDTO.RowsBean> foundList) {
        // An empty page beyond the first marks the end of the data, so load-more stops until the
        // next refresh.
        if (page > 1) {
            smartRefreshLayout.finishLoadMore();
            schoolActivityAdapter.addMore(foundList);
            if (foundList.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            smartRefreshLayout.finishRefresh();
            schoolActivityAdapter.setRowsBeanList(foundList);
            if (foundList.isEmpty()) {
                // An empty first page turns load-more off and shows the empty-state row; a
                // non-empty one turns it back on and removes that row.
                smartRefreshLayout.setEnableLoadMore(false);
                showEmptyData();
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
                showContent();
            }
        }
    }

    @Override
    public void setTypes(List<FoundTypeDTO.RowsBean> list) {
        if (list != null) {
            typeList.clear();
            typeList.addAll(list);
            // A reset entry with uuid "0", the value type_id starts with, is put at index 0, so
            // picking it clears the type filter.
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
                // The chosen position is kept in the view's tag and passed back as the preselected
                // index the next time the dialog opens.
                tvType.setTag(position);
                if (!data.equals(typeList.get(0))) {
                    tvType.setSelected(true);
                } else {
                    tvType.setSelected(false);
                }
                // The list is cleared before the reload so rows from the old filter don't show
                // while page 1 is loading.
                schoolActivityAdapter.setRowsBeanList(new ArrayList<>());
                refreshActivity();
            }
        }, typeList, tvType.getTag() != null ? (int) tvType.getTag() : 0);
    }

    public <T> void showBottomDialog(BottomDialog.OnDialogSureListener<T> selectIndustryDialogSureListener, List<T> list, int selectIndex) {
        BottomDialog<T> bottomDialog = new BottomDialog<>(getAct());
        bottomDialog.setOnDialogSureListener(selectIndustryDialogSureListener);
        bottomDialog.setData(list);
        bottomDialog.setSelectIndex(selectIndex);
        bottomDialog.show();
    }

    /**
     * 0 opens the three campus options, and any other value opens the five date options; the
     * clicked label is the one updated.
     */
    private void showBottomDialog(int isSchool) {
        List<String> dataList = new ArrayList<>();
        TextView view;
        if (isSchool == 0) {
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
        // With no tag yet, for instance before the first choice, the dialog opens on the first
        // option.
        int selectIndex = 0;
        if (view.getTag() != null) {
            selectIndex = (int) view.getTag();
        }
        TextView finalView = view;
        SelectBottomDialog.showBottomDialog(getContext(), new SelectBottomDialog.OnDialogSureListener<String>() {
            @Override
            public void onSure(String data, int position) {
                // The first option shows the generic label rather than its own text, and
                // setSelected highlights the label only when a non-first option is picked.
                if (position == 0) {
                    if (isSchool == 0) {
                        finalView.setText(getString(R.string.text_recreation_campus));
                    } else {
                        finalView.setText(getString(R.string.text_date));
                    }
                } else {
                    finalView.setText(data);
                }
                finalView.setTag(position);
                if (!data.equals(dataList.get(0))) {
                    finalView.setSelected(true);
                } else {
                    finalView.setSelected(false);
                }
                if (isSchool == 0) {
                    // The third campus option (position 2) lifts the campus filter with "0"; the
                    // first two use the stored school id.
                    if (position == 2) {
                        school_id = "0";
                    } else {
                        school_id = SpManager.getInstance().getSchoolId();
                    }
                } else {
                    if (position == 0) {
                        date = "";
                    } else {
                        date = position + "";
                    }
                }
                schoolActivityAdapter.setRowsBeanList(new ArrayList<>());
                refreshActivity();
            }
        }, dataList, selectIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        isCallResume = true;
        // If the user changed school elsewhere, the new stored id is adopted on return; an "all
        // campuses" choice is kept as it is.
        if (!"0".equals(school_id) && !school_id.equals(SpManager.getInstance().getSchoolId())) {
            school_id = SpManager.getInstance().getSchoolId();
            // A list already loaded is reloaded from page 1 for the new school.
            if (isLoaded) {
                refreshActivity();
            }
        }
        judgeLazyInit();
    }

    /**
     * Lazy-load flags: the first refresh runs only once the fragment has been resumed and is
     * visible to the user, and isLoaded stops it from running again.
     */
    private boolean isLoaded = false;
    private boolean isVisibleToUser = false;
    private boolean isCallResume = false;

    private void judgeLazyInit() {
        if (!isLoaded && isVisibleToUser && isCallResume) {
            lazyInit();
        }
    }

    private void lazyInit() {
        LogUtil.d(TAG, "lazyInit");
        isLoaded = true;
        refreshActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flags lets a recreated view run its lazy refresh again.
        isLoaded = false;
        isVisibleToUser = false;
        isCallResume = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This hint can arrive before onResume, so judgeLazyInit waits on isCallResume as well.
        judgeLazyInit();
    }
}
