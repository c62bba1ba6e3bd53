/*
 * Shows a paged, filterable list of talent entries and lets the user go on to publish their own.
 * initView wires a VirtualLayoutManager-driven DelegateAdapter holding one list adapter, plus
 * pull-to-refresh and load-more handlers. Every fetch goes through getTalents, which builds a
 * TalentBO from the shared fields page, type_id, school_id and date and hands it to the presenter.
 * The presenter answers through setTalents, setTypes or setTalent on the main thread. Each filter
 * choice resets page to 1, clears the list and refetches, so a filter field must be updated before
 * getTalents is called.
 */
package com.cloud.partner.campus.found.talent;

import android.content.Intent;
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
import com.cloud.partner.campus.adapter.found.TalenLibraryAdapter;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.bo.TalentBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.dto.TalentDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.cloud.partner.campus.found.talent.auth.NameAuthSucessActivity;
import com.cloud.partner.campus.found.talent.release.ReleaseTalentActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.view.SelectBottomDialog;
import com.cloud.partner.campus.view.dialog.BottomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才库
 */
public class TalentActivity extends MVPActivityImpl<TalentPresenter> implements TalentContact.View {

    @BindView(R.id.ryTalen)
    RecyclerView ryTalen;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ic_release_tale)
    ImageView icReleaseTale;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Set on the RecyclerView in initView, where talenLibraryAdapter is added as its only child
     * adapter.
     */
    DelegateAdapter delegateAdapter;
    EmpDataAdapter empDataAdapter;
    TalenLibraryAdapter talenLibraryAdapter;
    /**
     * Sent as page_index; setTalents treats 1 as a fresh first page to replace and anything higher
     * as a page to append.
     */
    private int page = 1;
    /**
     * Filter values sent with every list request; "0" is the starting value, and the type dialog's
     * placeholder entry also carries uuid "0".
     */
    private String school_id = "0";
    private String type_id = "0";
    private String date = "0";
    /**
     * Category group sent when fetching the type filter options.
     */
    private String found_type = "1";

    /**
     * Type options cached after the first fetch, with a placeholder at index 0; while empty, a tap
     * on tv_type fetches before any dialog opens.
     */
    List<FoundTypeDTO.RowsBean> typeList = new ArrayList<>();
    /**
     * Filled by setTalent from the server record; "0" routes to authentication, any other value,
     * including this empty start, routes to the release screen.
     */
    private String talentStatus = "";
    private String uuid = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_talent;
    }

    @Override
    protected TalentPresenter createPresenter() {
        return new TalentPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setImageResource(R.drawable.ic_to_left_whilt);
        tvTitle.setTextColor(getResources().getColor(R.color.color_ffffff));

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        ryTalen.setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter(layoutManager, false);

        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
        talenLibraryAdapter = new TalenLibraryAdapter();
        adapterList.add(talenLibraryAdapter);
        delegateAdapter.setAdapters(adapterList);
        ryTalen.setAdapter(delegateAdapter);

        // Increments page before fetching, so the response reaches setTalents with page > 1 and is
        // appended.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getTalents();
        });

        // Goes back to page 1 but keeps the current filters, so setTalents replaces the list.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getTalents();
        });

        // The cached talent flag hides the publish button; setTalent sets the same flag when the
        // server reports status "1".
        if (SpManager.getInstance().isTalent()) {
            icReleaseTale.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // The first load uses the defaults: page 1 and school, type and date all "0".
        getTalents();
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_talent_library);
    }

    @OnClick({R.id.tv_type, R.id.tv_school, R.id.tv_date, R.id.ic_release_tale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // The first tap only requests types; setTypes opens the dialog once they arrive,
                // and later taps reuse the cache.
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

            case R.id.ic_release_tale:
                // The publish button does not navigate directly; it asks for the user's talent
                // record and setTalent picks the target screen.
                mPresenter.getTalent(TalentInfoBO.builder().customer_id(SpManager.getInstance().getCustomerID()).build());
                break;
        }
    }

    /**
     * 获取人才库
     */
    private void getTalents() {
        // Status is always "1"; page is sent as text, so page 3 becomes "3".
        TalentBO bo = TalentBO.builder()
                .status("1")
                .category_id(type_id)
                .page_index(page + "")
                .school_id(school_id)
                .date_type(date)
                .build();
        mPresenter.getTalents(bo);
    }

    @Override
    public void setTalent(TalentInfoDTO data) {
        // On null data, talentStatus and uuid keep their earlier values, so a first null reply
        // leaves status empty and leads to the release screen.
        if (data != null) {
            talentStatus = data.getStatus();
            uuid = data.getUuid();
            if ("1".equals(talentStatus)) {
                SpManager.getInstance().setIsTalent("1");
                icReleaseTale.setVisibility(View.GONE);
            }
        }

        if ("0".equals(talentStatus)) { //去认证页面
            Intent intent = new Intent(TalentActivity.this, NameAuthSucessActivity.class);
            intent.putExtra("isAuth", true);
            intent.putExtra("isTalent", true);
            startToActivity(intent);
        } else { //去发布页面
            Intent intent = new Intent(TalentActivity.this, ReleaseTalentActivity.class);
            intent.putExtra("uuid", uuid);
            startToActivity(intent);
        }
    }

    @Override
    public void setTalents(List<TalentDTO.RowsBean> data) {
        // Load-more result: rows are appended, and an empty page stops further load-more with the
        // no-more-data state.
        if (page > 1) {
            smartRefreshLayout.finishLoadMore();
            talenLibraryAdapter.addMore(data);
            if (data.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // First-page result: rows replace the list, and a null or empty list shows the empty
            // image instead.
            smartRefreshLayout.finishRefresh();
            talenLibraryAdapter.setRowsBeanList(data);
            if (data == null || data.size() == 0) {
                showEmptyData();
            } else {
                ivEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showEmptyData() {
        // Ends the refresh in the no-more-data state, so load-more stays off until a later refresh
        // resets it.
        smartRefreshLayout.finishRefreshWithNoMoreData();
        ivEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTypes(List<FoundTypeDTO.RowsBean> data) {
        // Rebuilds the cache on each call and puts a placeholder with uuid "0" at index 0; for
        // example, 3 server types give a list of 4. Picking the placeholder resets type_id to "0".
        if (data != null) {
            typeList.clear();
            typeList.addAll(data);
            FoundTypeDTO.RowsBean entity = new FoundTypeDTO.RowsBean();
            entity.setUuid("0");
            entity.setName("类型");
            typeList.add(0, entity);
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
                tvType.setTag(position);
                // The label is highlighted unless the placeholder is picked; the check uses equals
                // against the cached entry at index 0.
                if (!data.equals(typeList.get(0))) {
                    tvType.setSelected(true);
                } else {
                    tvType.setSelected(false);
                }
                // The list is cleared and page reset before the fetch, so old rows from the
                // previous filter disappear and the result replaces the list. The position stored
                // in tvType's tag preselects that row the next time the dialog opens.
                talenLibraryAdapter.setRowsBeanList(new ArrayList<>());
                page = 1;
                getTalents();
            }
        }, typeList, tvType.getTag() != null ? (int) tvType.getTag() : 0);
    }

    /**
     * 显示底部dialog
     */
    public <T> void showBottomDialog(BottomDialog.OnDialogSureListener<T> onDialogSureListener, List<T> dataList, int selectIndex) {
        // Generic helper that opens a BottomDialog over any item type with a preselected index and
        // a confirm callback.
        BottomDialog<T> bottomDialog = new BottomDialog<T>(getAct());
        bottomDialog.setOnDialogSureListener(onDialogSureListener);
        bottomDialog.setData(dataList);
        bottomDialog.setSelectIndex(selectIndex);
        bottomDialog.show();
    }

    /**
     * Type 0 builds the 3-option school filter; any other value builds the 5-option date filter.
     */
    private void showBottomDialog(int type) {
        TextView view;
        List<String> dataList = new ArrayList<>();
        if (type == 0) {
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

        // The view's tag holds the last confirmed position, so the dialog reopens on that choice.
        int selectIndex = 0;
        if (view.getTag() != null) {
            selectIndex = (int) view.getTag();
        }

        TextView finalView = view;
        SelectBottomDialog.showBottomDialog(this, new SelectBottomDialog.OnDialogSureListener<String>() {
            @Override
            public void onSure(String data, int position) {
                // Position 0 shows the filter's own short label rather than the option text.
                if (position == 0) {
                    if (type == 0) {
                        finalView.setText(getString(R.string.text_recreation_campus));
                    } else {
                        finalView.setText(getString(R.string.text_date));
                    }
                } else {
                    finalView.setText(data);
                }
                finalView.setTag(position);
                // The label is highlighted unless the first option was chosen.
                if (!data.equals(dataList.get(0))) {
                    finalView.setSelected(true);
                } else {
                    finalView.setSelected(false);
                }
                // For school, position 2 clears school_id to "0", while positions 0 and 1 send the
                // stored school id. For date, position 0 sends an empty string and others send the
                // index, so the fourth option sends "3".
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
                        date = position + "";
                    }
                }
                // The list is cleared and page reset before the fetch, so the new filter's first
                // page replaces the old rows.
                talenLibraryAdapter.setRowsBeanList(new ArrayList<>());
                page = 1;
                getTalents();
            }
        }, dataList, selectIndex);
    }
}
