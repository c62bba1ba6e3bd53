/*
 * Shows service orders as cards whose status text, status colour and two action buttons depend on
 * the order status code and on a mode value set through setType. Clicks are handed to an
 * OrderClick set by the caller: tapping the card opens details by order number, the cancel button
 * calls cancleOrder, and the confirm button calls confirmOrder, confirmComplete, toGetList or pay
 * according to the status at click time. After the caller's request succeeds it calls one of the
 * ...Sucess methods, which rewrite the status code and text of the matching row and rebind only
 * that row. updateList replaces the data, and addMore appends a page to the same list.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.help;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.ServiceOrderDTO;
import com.cloud.partner.campus.util.GlideEngine;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HelpOrderAdapter extends RecyclerView.Adapter<HelpOrderAdapter.OrderHolder> {
    List<ServiceOrderDTO.RowsBean> rowsBeans;
    /**
     * Mode flag: 1 selects the first button layout in onBindViewHolder, and any other value,
     * including the default 0, selects the second, which also relabels the cancel button.
     */
    int type = 0;
    /**
     * Must be set before rows are tapped, since every click handler calls it directly.
     */
    OrderClick orderClick;

    public void setType(int type) {
        this.type = type;
    }

    public void setOrderClick(OrderClick orderClick) {
        this.orderClick = orderClick;
    }

    public void updateList(List<ServiceOrderDTO.RowsBean> rowsBeans) {
        this.rowsBeans = rowsBeans;
        notifyDataSetChanged();
    }

    public void addMore(List<ServiceOrderDTO.RowsBean> rowsBeanList) {
        // Old size is taken before addAll so the notified range starts at the first new row, e.g.
        // 20 rows plus 10 gives positions 20 to 29; updateList must already have supplied a list
        // that accepts additions.
        int startSize = rowsBeans.size();
        rowsBeans.addAll(rowsBeanList);
        notifyItemRangeInserted(startSize, rowsBeanList.size());
    }

    /**
     * Finds the first row whose customer id equals orderId, marks it status 5 with the
     * cancel-success text and rebinds that row; if no row matches, nothing changes.
     */
    public void cancleOrderSucess(String orderId, int fromUserType) {
        for (int i = 0; i < rowsBeans.size(); i++) {
            if (rowsBeans.get(i).getCustomer_id().equals(orderId)) {
                rowsBeans.get(i).setOrder_status(5);
                // There is no holder in these methods, so the text is resolved through
                // GymooApplication.getContext().
                rowsBeans.get(i).setOrder_status_text(GymooApplication.getContext().getString(R.string.text_cancle_sucess));
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same search by customer id, setting status 3 with the ongoing text.
     */
    public void confirmOrderSucess(String orderId) {
        for (int i = 0; i < rowsBeans.size(); i++) {
            if (rowsBeans.get(i).getCustomer_id().equals(orderId)) {
                rowsBeans.get(i).setOrder_status(3);
                rowsBeans.get(i).setOrder_status_text(GymooApplication.getContext().getString(R.string.text_ongoing));
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same search by customer id, setting status 4 with the done text.
     */
    public void confirmCompleteOrderSucess(String orderId) {
        for (int i = 0; i < rowsBeans.size(); i++) {
            if (rowsBeans.get(i).getCustomer_id().equals(orderId)) {
                rowsBeans.get(i).setOrder_status(4);
                rowsBeans.get(i).setOrder_status_text(GymooApplication.getContext().getString(R.string.text_done));
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same search by customer id, setting status 2 with the wait-confirmation text.
     */
    public void confirmCompleteOrderGetSucess(String orderId) {
        for (int i = 0; i < rowsBeans.size(); i++) {
            if (rowsBeans.get(i).getCustomer_id().equals(orderId)) {
                rowsBeans.get(i).setOrder_status(2);
                rowsBeans.get(i).setOrder_status_text(GymooApplication.getContext().getString(R.string.text_wait_confirmation));
                notifyItemChanged(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_help_order_list, viewGroup, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder orderHolder, int i) {
        ServiceOrderDTO.RowsBean rowsBean = rowsBeans.get(i);
        Context context = orderHolder.itemView.getContext();

        GlideEngine.getInstance().loadCirclePhoto(orderHolder.itemView.getContext(),
                rowsBean.getAvatar(), R.drawable.ic_def_user_icon, orderHolder.circleImageView);

        orderHolder.tvName.setText(rowsBean.getUsername());
        String amount = rowsBean.getAmount();
        // Prefers the updated amount when one is present: amount "20" with update "25" shows
        // "¥25", while an update of null or "0" shows "¥20".
        if (rowsBean.getUpdate_amount() != null && !"0".equals(rowsBean.getUpdate_amount())) {
            amount = rowsBean.getUpdate_amount();
        }
        orderHolder.tvAmount.setText("¥" + amount);

        orderHolder.tvAddress.setText(rowsBean.getAddress());
        orderHolder.tvTime.setText(rowsBean.getCreate_time());



        orderHolder.orderTime.setText(rowsBean.getFormat_create_time());
        orderHolder.describe.setText(context.getString(R.string.text_help_describe_content, rowsBean.getDetail()));

        orderHolder.tvState.setText(rowsBean.getOrder_status_text());
        orderHolder.tvOrderTitle.setText(rowsBean.getTitle());

        // Each bind installs a new listener capturing this row, so a recycled view never reports
        // the row it showed earlier.
        orderHolder.itemView.setOnClickListener(v -> {
            orderClick.toInfo(rowsBean.getOrder_no());
        });

        // Reset to the default button look on every bind, because status 7 in mode 1 switches the
        // button to white text on the pay background and a reused view would otherwise keep that.
        orderHolder.confrim.setTextColor(Color.parseColor("#4DB2FF"));
        orderHolder.confrim.setBackgroundResource(R.drawable.shape_personal_btn_sure);
        // In mode 1, status 1 and 7 show both buttons, 2 shows only cancel, 3 only confirm, and 4
        // to 6 neither; status 7 also restyles confirm as the pay button, and the cancel button
        // keeps its text from the layout.
        if (type == 1) {
         switch (rowsBean.getOrder_status()){
             case 1:
                 orderHolder.tvState.setTextColor(context.getResources().getColor(R.color.colorKtvRoomCheck));
                 orderHolder.cancle.setVisibility(View.VISIBLE);
                 orderHolder.confrim.setVisibility(View.VISIBLE);
                 orderHolder.confrim.setText(context.getString(R.string.text_personal_release_take_list));

                 break;
             case 2:
                 orderHolder.tvState.setTextColor(context.getResources().getColor(R.color.colorKtvRoomCheck));
                 orderHolder.cancle.setVisibility(View.VISIBLE);
                 orderHolder.confrim.setVisibility(View.GONE);
                 break;
             case 3:
                 orderHolder.tvState.setTextColor(context.getResources().getColor(R.color.colorBlack333));
                 orderHolder.cancle.setVisibility(View.GONE);
                 orderHolder.confrim.setVisibility(View.VISIBLE);
                 orderHolder.confrim.setText(context.getString(R.string.text_personal_release_sure));
                 break;
             case 4:
             case 5:
             case 6:
                 orderHolder.tvState.setTextColor(context.getResources().getColor(R.color.color9F));
                 orderHolder.cancle.setVisibility(View.GONE);
                 orderHolder.confrim.setVisibility(View.GONE);
                 break;
             case 7:
                 orderHolder.tvState.setTextColor(context.getResources().getColor(R.color.colorKtvRoomCheck));
                 orderHolder.cancle.setVisibility(View.VISIBLE);
                 orderHolder.confrim.setVisibility(View.VISIBLE);
                 orderHolder.confrim.setText(context.getString(R.string.text_personal_release_order_pay));

                 orderHolder.confrim.setTextColor(Color.parseColor("#ffffff"));
                 orderHolder.confrim.setBackgroundResource(R.drawable.shape_personal_btn_pay);
                 break;
         }
        } else{
            // In the other mode, status 1 and 2 show both buttons with the same confirm label, 3
            // shows both unless finish status is "1", 7 shows only cancel, and 4 to 6 neither.
            orderHolder.cancle.setText(context.getString(R.string.text_cancel_get));
            switch (rowsBean.getOrder_status()) {
                case 1:
                case 2:
                    orderHolder.tvState.setTextColor(context.getResources().getColor(R.color.colorKtvRoomCheck));
                    orderHolder.cancle.setVisibility(View.VISIBLE);
                    orderHolder.confrim.setVisibility(View.VISIBLE);
                    orderHolder.confrim.setText(context.getString(R.string.text_personal_release_sure_get));

                    break;
                case 3:
                    orderHolder.tvState.setTextColor(context.getResources().getColor(R.color.colorBlack333));
                    orderHolder.cancle.setVisibility(View.VISIBLE);
                    orderHolder.confrim.setVisibility(View.VISIBLE);
                    orderHolder.confrim.setText(context.getString(R.string.text_personal_release_sure));
                    if ("1".equals(rowsBean.getFinish_status())) {
                        orderHolder.confrim.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                case 5:
                case 6:
                    orderHolder.tvState.setTextColor(context.getResources().getColor(R.color.color9F));
                    orderHolder.cancle.setVisibility(View.GONE);
                    orderHolder.confrim.setVisibility(View.GONE);
                    break;
                case 7:
                    orderHolder.tvState.setTextColor(context.getResources().getColor(R.color.colorKtvRoomCheck));
                    orderHolder.cancle.setVisibility(View.VISIBLE);
                    orderHolder.confrim.setVisibility(View.GONE);
                    break;
            }
        }

        // Cancel forwards the row whatever its status; the visibility set above decides when it
        // can be pressed.
        orderHolder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderClick.cancleOrder(rowsBean);
            }
        });

        orderHolder.confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the status when tapped, so a row updated by one of the ...Sucess methods
                // routes to its new action: 2 goes to confirmOrder, 3 to confirmComplete, 1 to
                // toGetList and 7 to pay, while other statuses do nothing.
                if (rowsBean.getOrder_status() == 2) {
                    //确认接单
                    orderClick.confirmOrder(rowsBean);
                } else if (rowsBean.getOrder_status() == 3) {
                    //完成确认
                    orderClick.confirmComplete(rowsBean);
                } else if (rowsBean.getOrder_status() == 1) {
                    //查看接单列表
                    orderClick.toGetList(rowsBean);
                } else if (rowsBean.getOrder_status() == 7) {
                    orderClick.pay(rowsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeans == null ? 0 : rowsBeans.size();
    }

    /**
     * Caches the card's views once per inflated item so binding skips repeated findViewById
     * lookups.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView tvName;
        TextView tvState;
        TextView tvOrderTitle;
        TextView describe;
        TextView tvTime;
        TextView tvAddress;
        TextView tvAmount;
        TextView orderTime;
        TextView confrim;
        TextView cancle;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.iv_user_icon);
            tvName = itemView.findViewById(R.id.tv_user_name);
            tvState = itemView.findViewById(R.id.tv_status);
            tvOrderTitle = itemView.findViewById(R.id.tv_order_title);
            describe = itemView.findViewById(R.id.tv_order_describe);
            tvTime = itemView.findViewById(R.id.tv_order_time);
            tvAddress = itemView.findViewById(R.id.tv_order_address);
            tvAmount = itemView.findViewById(R.id.tv_order_money);
            orderTime = itemView.findViewById(R.id.tv_order_op_time);
            confrim = itemView.findViewById(R.id.tv_yes);
            cancle = itemView.findViewById(R.id.tv_no);
        }
    }

    /**
     * Callback for row actions; every method except toInfo receives the row object itself, and
     * toInfo gets only its order number.
     */
    public interface OrderClick {
        void cancleOrder(ServiceOrderDTO.RowsBean rowsBean);

        void confirmOrder(ServiceOrderDTO.RowsBean rowsBean);

        void confirmComplete(ServiceOrderDTO.RowsBean rowsBean);

        void toGetList(ServiceOrderDTO.RowsBean rowsBean);

        void pay(ServiceOrderDTO.RowsBean rowsBean);

        void toInfo(String orderNo);
    }
}
