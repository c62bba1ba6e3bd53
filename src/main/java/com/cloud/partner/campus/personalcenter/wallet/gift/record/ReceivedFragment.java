/*
 * Shows received gift records in a RecyclerView inside a SmartRefreshLayout and lets the user
 * filter them by gift type from a bottom wheel dialog. initData starts the first load, and the
 * pull gestures call refresh and loadMore on the presenter. The presenter's view callbacks map
 * onto adapter updates and refresh-layout state. The only filter state is gift_type_id, which the
 * listeners and the dialog share. It holds a number as a string and equals the wheel position plus
 * one.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已领取奖励
 */
public class ReceivedFragment extends MvpFragmentImp<ReceivePresenter> implements ReceiveContact.View {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    /**
     * Built in initView, so it must not be used before initView has run.
     */
    GiftRecordAdapter giftRecordAdapter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts at "1", so the first load and the first opening of the dialog both use the first
     * wheel entry.
     */
    private String gift_type_id = "1";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_record_list;
    }

    @Override
    protected ReceivePresenter createPresenter() {
        return new ReceivePresenter();
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(linearLayoutManager);
        giftRecordAdapter = new GiftRecordAdapter(0);
        rvView.setAdapter(giftRecordAdapter);
        // The listeners read gift_type_id when the gesture fires, not when they are set up, so
        // they always use the filter chosen most recently.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadMore(gift_type_id));
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refresh(gift_type_id));
        tvFilter.setOnClickListener(view1 -> {
            startFilter();
        });
    }

    private void startFilter() {
        // The order of this list fixes the type mapping: index 0 gives "1" and index 1 gives "2".
        List<String> dataList = new ArrayList<>();
        dataList.add(getResources().getString(R.string.text_cash_gift));
        dataList.add(getResources().getString(R.string.text_hot_gift));
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.layout_filter_view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.xml_shape_presnal_xtab_bg)
                .setOnClickListener((dialog1, view) -> {
                    // Only a click on tv_filter inside the dialog applies the choice; other clicks
                    // leave the dialog open.
                    if (view.getId() == R.id.tv_filter) {
                        WheelView wheelView1 = (WheelView) dialog1.findViewById(R.id.wheelview);
                        int position = wheelView1.getSelectedItemPosition();
                        // For example, picking the second entry gives position 1 and type "2";
                        // refresh then reloads page 1 for that type.
                        gift_type_id = String.valueOf(position + 1);
                        mPresenter.refresh(gift_type_id);
                        dialog1.dismiss();
                    }
                })
                .setCancelable(true)
                .create();

        // The wheel is configured on the created dialog before show(), and its entries are
        // supplied last.
        WheelView wheelView = (WheelView) dialog.findViewById(R.id.wheelview);
        wheelView.setTextSize(21, true);
        wheelView.setTextAlign(1);
        wheelView.setDividerColor(Color.parseColor("#358EF1"));
        wheelView.setDividerHeight(SmartUtil.dp2px(0.5f));
        wheelView.setDividerType(1);
        // Preselects the entry that matches the current gift_type_id.
        wheelView.setSelectedItemPosition(Integer.parseInt(gift_type_id) - 1);
        wheelView.setSelectedItemTextColor(Color.parseColor("#358EF1"));
        wheelView.setShowDivider(true);
        wheelView.setVisibleItems(5);
        wheelView.setLineSpacing(10, true);
        wheelView.setData(dataList);
        dialog.show();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load uses record, which shows the empty view when no rows come back and does
        // not touch the refresh indicator.
        mPresenter.record(gift_type_id);
    }

    @Override
    public void setList(List<GiftRecordListDTO.RowsBean> rowsBeanList) {
        // Both the first load and refresh replace the adapter contents through updateList.
        giftRecordAdapter.updateList(rowsBeanList);
    }

    @Override
    public void setUpdateList(List<GiftRecordListDTO.RowsBean> rowsBeanList) {
        giftRecordAdapter.updateList(rowsBeanList);
    }

    @Override
    public void setLoadMoreList(List<GiftRecordListDTO.RowsBean> rowsBeanList) {
        // Load-more pages go through setMore instead of updateList.
        giftRecordAdapter.setMore(rowsBeanList);
    }

    @Override
    public void finshReresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finshLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setLoadMoreEnable(boolean b) {
        // The flag is inverted for the layout: enabled means more data exists, so true becomes
        // setNoMoreData(false).
        refreshLayout.setNoMoreData(!b);
    }
}
