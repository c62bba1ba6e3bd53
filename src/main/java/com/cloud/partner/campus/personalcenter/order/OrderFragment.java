/*
 * A fragment that shows a paged list of orders, filtered by the `type` argument, and lets the user
 * cancel, confirm, pay for or complete an order. `OrderPresenter` does the requests and calls back
 * into this view. Those callbacks fill or extend `HelpOrderAdapter` and end the refresh or
 * load-more state. Loading is deferred until the fragment is both resumed and visible, and the
 * flags for this are reset when the view is destroyed. After each successful action the list is
 * reloaded with `update(type)`.
 */
package com.cloud.partner.campus.personalcenter.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.help.HelpOrderAdapter;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.ServiceOrderDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.personalcenter.get.GetListActivity;
import com.cloud.partner.campus.util.LogUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class OrderFragment extends MvpFragmentImp<OrderPresenter> implements OrderContact.View {

    /**
     * `type` goes to every list request (`orderList`, `update`, `loadMore`). `fromType` configures
     * the adapter and presenter and is forwarded to the detail screen.
     */
    private int type;
    private int fromType;
    public static final String KEY_ORDER_TYPE="key_order_type";
    public static final String KEY_ORDER_FROM_TYPE="key_order_from_type";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private HelpOrderAdapter helpOrderAdapter;
    /**
     * These three flags gate `lazyInit`. It runs only when data is not yet loaded, the visible
     * hint is true and `onResume` has run, whichever of the last two arrives first.
     */
    private boolean isLoaded = false;
    private boolean isVisibleToUser = false;
    private boolean isCallResume = false;
    /**
     * Both ints are stored as fragment arguments so that `onCreate` can read them back, including
     * when the system recreates the fragment.
     */
    public static OrderFragment newInstance(int type,int fromType){
        OrderFragment fragment = new OrderFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(KEY_ORDER_TYPE,type);
        bundle1.putInt(KEY_ORDER_FROM_TYPE,fromType);
        fragment.setArguments(bundle1);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, `type` and `fromType` keep their default of 0.
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_ORDER_TYPE);
            fromType = getArguments().getInt(KEY_ORDER_FROM_TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_list;
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        helpOrderAdapter = new HelpOrderAdapter();
        helpOrderAdapter.setType(fromType);
        helpOrderAdapter.setOrderClick(new HelpOrderAdapter.OrderClick() {
            @Override
            public void cancleOrder(ServiceOrderDTO.RowsBean rowsBean) {
                showCancleView(rowsBean);
            }

            @Override
            public void confirmOrder(ServiceOrderDTO.RowsBean rowsBean) {
                // The order status is passed so that the dialog can choose which presenter call to
                // make.
                showConfirmDialog(rowsBean.getOrder_no(),rowsBean.getOrder_status());
            }

            @Override
            public void pay(ServiceOrderDTO.RowsBean rowsBean) {
                mPresenter.pay(rowsBean.getOrder_no(),rowsBean.getAmount(),rowsBean.getUuid());
            }

            @Override
            public void confirmComplete(ServiceOrderDTO.RowsBean rowsBean) {
                mPresenter.confirmCompleteOrder(rowsBean.getOrder_no());
            }

            @Override
            public void toInfo(String orderId) {
                Intent intent = new Intent(getContext(),OrderInfoActivity.class);
                intent.putExtra("key_order_id",orderId);
                intent.putExtra(KEY_ORDER_FROM_TYPE,fromType);
                startToActivity(intent);
            }

            @Override
            public void toGetList(ServiceOrderDTO.RowsBean rowsBean) {
                Intent intent = new Intent(getContext(),GetListActivity.class);
                // The order number is sent under the key "uuid" with a fixed type of 1. `isReal`
                // is true only when `is_real` is exactly "1"; null or any other value gives false.
                intent.putExtra("uuid",rowsBean.getOrder_no());
                intent.putExtra("type",1);
                if ("1".equals(rowsBean.getIs_real())) {
                    intent.putExtra("isReal",true);
                }else{
                    intent.putExtra("isReal",false);
                }
                // Request code 1000 is matched in `onActivityResult` to finish confirming the
                // pickup.
                startActivityForResult(intent,1000);
            }
        });
        recyclerView.setAdapter(helpOrderAdapter);
        // Refresh and load-more both use the same `type`. The presenter answers through
        // `updateList`/`loadMoren` and `finashUpdate`/`finashLoad`.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadMore(type));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.update(type));
    }

    /**
     * 确认订单
     */

    public void showConfirmDialog(String orderId,int orderStatus){
        //弹框
        Dialog d = new Dialog(getAct(), R.style.AlertDialogStyle);
        View dialogView = LayoutInflater.from(getAct()).inflate(R.layout.dialog_order_info_confirm,null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);
        tv_title.setText(R.string.text_personal_order_sure);
        tv_content.setText(R.string.text_personal_order_sure_info);
        tv_sure.setOnClickListener(v -> {
            // Status 2 confirms the order and status 3 confirms completion. Any other status only
            // closes the dialog, without a request.
            if (orderStatus == 2) {
                mPresenter.confirmOrder(orderId);
            }else if(orderStatus ==3) {
                mPresenter.confirmCompleteOrder(orderId);
            }
            d.dismiss();
        });
        d.setContentView(dialogView);
        d.show();
        tv_cancel.setOnClickListener(v -> d.dismiss());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // `initPresenter` runs before `orderList` so that the presenter has `fromType` before the
        // first request. The cancel reasons read later by `showCancleView` are requested here as
        // well.
        mPresenter.initPresenter(fromType);
        mPresenter.orderList(type);
        mPresenter.cancelReason();
    }

    @Override
    public void setList(List<ServiceOrderDTO.RowsBean> rows) {
        // `setList` and `updateList` both replace the adapter's rows, while `loadMoren` appends a
        // page to them.
        showContent();
        helpOrderAdapter.updateList(rows);
    }

    @Override
    public void updateList(List<ServiceOrderDTO.RowsBean> rows) {
        showContent();
        helpOrderAdapter.updateList(rows);
    }

    @Override
    public void loadMoren(List<ServiceOrderDTO.RowsBean> rows) {
        showContent();
        helpOrderAdapter.addMore(rows);
    }

    @Override
    public void finashUpdate() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void finashLoad() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void setLoadEnable(boolean flag) {
        // The flag is inverted: true means more pages exist, so the "no more data" footer is
        // turned off.
        smartRefreshLayout.setNoMoreData(!flag);
    }

    @Override
    public void cancleOrderSucess(String content) {
        // The adapter is updated locally first, then the whole list is reloaded from the server.
        helpOrderAdapter.cancleOrderSucess(content,fromType);
        mPresenter.update(type);
    }

    @Override
    public void confirmOrderSucess(String orderI) {
        helpOrderAdapter.confirmOrderSucess(orderI);
        mPresenter.update(type);
    }

    @Override
    public void confirmOrderGetSucess(String orderI) {
        helpOrderAdapter.confirmCompleteOrderGetSucess(orderI);
        mPresenter.update(type);
    }

    @Override
    public void confirmCompleteOrderSucess(String orderI) {
        helpOrderAdapter.confirmCompleteOrderSucess(orderI);
        mPresenter.update(type);
    }

    @Override
    public void paySuccess(String orderNo) {
        // A successful payment changes nothing locally; it only triggers a reload.
        mPresenter.update(type);
    }

    /**
     * 取消原因dialog
     * @param bean
     */
    private void showCancleView(ServiceOrderDTO.RowsBean bean) {
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(R.layout.layout_cancle_order_view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.color_ffffff)
                .setOnClickListener((dialog1, view1) -> {
                    // `DialogPlus` sends clicks from its content views here. Only the close icon
                    // and the confirm button are handled.
                    if (view1.getId() == R.id.iv_close) {
                        dialog1.dismiss();
                    }else if (view1.getId() == R.id.tv_confirm_cancel) {
                        RadioGroup radioGroup = (RadioGroup) dialog1.findViewById(R.id.rg_view);
                        // This gives the position of the checked button among the group's
                        // children, or -1 when none is checked. Buttons are added in the same
                        // order as `getCancelReason()`, so with the third button checked the index
                        // is 2 and the reason at position 2 is sent.
                        int check_index = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
                        // With no selection the click is ignored and the dialog stays open.
                        if (check_index < 0) {
                            return;
                        }
                        mPresenter.cancleOrder(bean.getOrder_no(),mPresenter.getCancelReason().get(check_index).getReason_id());
                        dialog1.dismiss();
                    }
                })
                .setCancelable(false)
                .create();

        // `create()` inflates the content, so the radio group can be filled before `show()`.
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg_view);
        List<CancelReasonDTO> list = mPresenter.getCancelReason();
        // The first reason is pre-checked, so confirming works without a tap. An empty reason list
        // leaves the group empty, and confirm then does nothing.
        int index = 0;
        for (CancelReasonDTO dto : list) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.layout_cancle_order_item,null);
            radioButton.setText(dto.getReason_val());
            radioGroup.addView(radioButton);
            if (index == 0) {
                radioButton.setChecked(true);
            }
            index ++;
        }
        radioGroup.invalidate();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        isCallResume = true;
        judgeLazyInit();
    }

    private void judgeLazyInit() {
        // For example, if `onResume` runs while the hint is still false, nothing loads. The later
        // `setUserVisibleHint(true)` passes all three checks and loads once.
        if (!isLoaded && isVisibleToUser && isCallResume) {
            lazyInit();
        }
    }

    private void lazyInit() {
        LogUtil.d(TAG, "lazyInit");
        // The arguments bundle is handed to `initData` in the `savedInstanceState` slot.
        initData(getArguments());
        // Setting this flag stops repeated visibility changes or resumes from reloading the data.
        isLoaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flags are reset so that a recreated view loads its data again once it is resumed and
        // visible.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the pickup list started with code 1000 is handled. The
        // selected row comes in the "get" extra and the order id in "orderId", and no request is
        // made when the row is absent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            GetDTO.RowsBean bean = (GetDTO.RowsBean) data.getSerializableExtra("get");
            String orderId = data.getStringExtra("orderId");
            if (bean != null) {
                mPresenter.confirmOrderGet(orderId,bean.getUuid());
            }
        }
    }
}
