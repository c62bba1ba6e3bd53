/*
 * Shows the gifts the user has given, with pull-to-refresh, load-more and a bottom-sheet filter by
 * gift type. The chosen filter is kept in gift_type_id and passed with every presenter call, so
 * refreshes and further pages stay within that type. The presenter answers through the
 * GivingContact.View methods below, which fill the adapter and stop the spinners.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift.record;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.gift.GiftRecordAdapter;
import com.cloud.partner.campus.dto.GiftRecordListDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.view.WheelView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

public class GivingFragment extends MvpFragmentImp<GivingPresenter> implements GivingContact.View {
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    GiftRecordAdapter giftRecordAdapter;

    /**
     * Empty until a filter is confirmed; after that it is "1" or "2", the wheel position plus one.
     */
    private String gift_type_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_record_list;
    }

    @Override
    protected GivingPresenter createPresenter() {
        return new GivingPresenter();
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(layoutManager);
        giftRecordAdapter = new GiftRecordAdapter(1);
        rvView.setAdapter(giftRecordAdapter);
        // Both listeners read gift_type_id when they fire, so they always use the latest filter
        // rather than the one set at creation.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.loadMore(gift_type_id);
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.refresh(gift_type_id);
        });
        tvFilter.setOnClickListener(view -> {
            startFilter();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first request carries the empty gift_type_id, because no filter can have been chosen
        // yet.
        mPresenter.record(gift_type_id);
    }

    @Override
    public void setList(List<GiftRecordListDTO.RowsBean> rowsBeanList) {
        // setList and setUpdateList both replace the adapter's rows; only setLoadMoreList appends.
        giftRecordAdapter.updateList(rowsBeanList);
    }

    @Override
    public void setUpdateList(List<GiftRecordListDTO.RowsBean> rowsBeanList) {
        giftRecordAdapter.updateList(rowsBeanList);
    }

    @Override
    public void setLoadMoreList(List<GiftRecordListDTO.RowsBean> rowsBeanList) {
        giftRecordAdapter.setMore(rowsBeanList);
    }

    private void startFilter() {
        // Order sets the type id: index 0 (cash gift) maps to "1" and index 1 (hot gift) to "2".
        List<String> dataList = new ArrayList<>();
        dataList.add(getResources().getString(R.string.text_cash_gift));
        dataList.add(getResources().getString(R.string.text_hot_gift));
        DialogPlus dialog = DialogPlus.newDialog(getContext()).setContentHolder(new ViewHolder(R.layout.layout_filter_view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.xml_shape_presnal_xtab_bg)
                .setOnClickListener((dialog1, view) -> {
                    // Only the dialog's tv_filter button confirms: wheel position 1 becomes "2",
                    // and refresh reloads from page 1 with that type.
                    if (view.getId() == R.id.tv_filter) {
                        WheelView wheelView = (WheelView) dialog1.findViewById(R.id.wheelview);
                        int position = wheelView.getSelectedItemPosition();
                        gift_type_id=String.valueOf(position+1);
                        mPresenter.refresh(gift_type_id);
                        dialog1.dismiss();
                    }
                }).setCancelable(true).create();
        // Styled before setData and show. The chosen type is preselected (position 0, type "1",
        // before any is chosen), so confirming without scrolling keeps it.
        WheelView wheelView = (WheelView) dialog.findViewById(R.id.wheelview);
        //滚轮文字大小
        wheelView.setTextSize(21, true);
        //选中的文字给居中
        wheelView.setTextAlign(1);
        //分割线颜色
        wheelView.setDividerColor(Color.parseColor("#358EF1"));
        //分割线高度
        wheelView.setDividerHeight(SmartUtil.dp2px(0.5f));
        //分割线类型
        wheelView.setDividerType(1);
        //设置默认选中的item的位置
        wheelView.setSelectedItemPosition(gift_type_id.isEmpty() ? 0 : Integer.parseInt(gift_type_id) - 1);
        //选中的字体颜色
        wheelView.setSelectedItemTextColor(Color.parseColor("#358EF1"));
        wheelView.setShowDivider(true);
        wheelView.setVisibleItems(5);
        wheelView.setLineSpacing(10, true);
        wheelView.setData(dataList);
        dialog.show();
    }

    @Override
    public void finshReresh() {
        // The presenter calls this for both a successful and a failed refresh, so the spinner
        // stops either way.
        refreshLayout.finishRefresh();
    }

    @Override
    public void finshLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setLoadMoreEnable(boolean b) {
        // The presenter turns load-more on only when a page brings at least 10 rows.
        refreshLayout.setEnableLoadMore(b);
    }
}
