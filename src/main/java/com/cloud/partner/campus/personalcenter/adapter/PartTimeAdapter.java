/*
 * Binds FoundDTO.RowsBean rows into the same item_personal_found layout as the activity list, but
 * hides its image, user row, operation time and top divider. What stays visible is title,
 * description, address, create time, amount and status text. The constructor's type chooses the
 * button logic. Type 1 shows only the cancel view, and hides it when member_status is "2". Any
 * other value switches on status to set the status color, which buttons show and, for "5", the
 * confirm label. Taps go to the OnButtonClick set through setOrderClick, with the row's bean.
 */
package com.cloud.partner.campus.personalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.BaseRecyclerAdapter;
import com.cloud.partner.campus.dto.FoundDTO;

import de.hdodenhof.circleimageview.CircleImageView;

public class PartTimeAdapter extends BaseRecyclerAdapter<FoundDTO.RowsBean> {
    /**
     * Must be set before any tap, because both click listeners call it without a null check.
     */
    OnButtonClick orderClick;
    /**
     * Set once in the constructor; only the value 1 is tested, and every other value takes the
     * status switch.
     */
    private int type;

    public PartTimeAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setOrderClick(OnButtonClick orderClick) {
        this.orderClick = orderClick;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_found, parent, false);
        return new OrderHolder(view);
    }

    /**
     * Same shape as the activity list's callback but a separate type, so a listener written for
     * one adapter cannot be passed to the other.
     */
    public interface OnButtonClick{
        void cancle(FoundDTO.RowsBean rowsBean);
        void confirm(FoundDTO.RowsBean rowsBean);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrderHolder holder1 = (OrderHolder) holder;
        // Declared final so the anonymous click listeners capture this row's bean.
        final FoundDTO.RowsBean rowsBean = getData().get(position);

        Context context = holder.itemView.getContext();
        holder1.tvName.setText(rowsBean.getCustomer_name());
        holder1.tvAmount.setText("¥" + rowsBean.getAmount());
        holder1.tvAddress.setText(rowsBean.getAddress());
        holder1.tvTime.setText(rowsBean.getCreate_time());
        holder1.orderTime.setText(rowsBean.getFormat_create_time());
        holder1.describe.setText(rowsBean.getDesc());
        holder1.tvState.setText(rowsBean.getStatus_text());
        holder1.tvOrderTitle.setText(rowsBean.getTitle());
        // These views belong to the shared layout and nothing here shows them again, so they are
        // hidden on every bind; INVISIBLE on orderTime keeps its space while GONE removes the
        // others.
        holder1.ivImg.setVisibility(View.GONE);
        holder1.rlUser.setVisibility(View.GONE);
        holder1.orderTime.setVisibility(View.INVISIBLE);
        // Both labels are reset on every bind because status "5" swaps the confirm label to the
        // pay text; without the reset a recycled holder would keep that label for a row in another
        // state.
        holder1.confrim.setText(context.getString(R.string.text_personal_order_get_list));
        holder1.cancle.setText(context.getString(R.string.text_cancel));
        holder1.topLine.setVisibility(View.GONE);
        // Type 1 rows never show confirm: member_status "2" hides cancel too and leaves no
        // buttons, while null or any other value leaves cancel showing.
        if (type == 1) {
            holder1.cancle.setVisibility(View.VISIBLE);
            holder1.confrim.setVisibility(View.GONE);
            // Comparing from the literal keeps a null member_status from throwing; it simply
            // counts as not "2".
            if ("2".equals(rowsBean.getMember_status())) {
                holder1.cancle.setVisibility(View.GONE);
            }
        } else {
            // This switch needs a non-null status, since switching on a null String throws
            // NullPointerException.
            switch (rowsBean.getStatus()) {
                case "1": //待分配
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.colorKtvRoomCheck));
                    holder1.cancle.setVisibility(View.VISIBLE);
                    holder1.confrim.setVisibility(View.VISIBLE);
                    break;
                case "2"://已接单
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.colorKtvRoomCheck));
                    holder1.cancle.setVisibility(View.GONE);
                    holder1.confrim.setVisibility(View.GONE);
                    break;
                // Codes "3" and "4" share one branch: grey text and no buttons.
                case "3"://取消  完成
                case "4":
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.color9F));
                    holder1.cancle.setVisibility(View.GONE);
                    holder1.confrim.setVisibility(View.GONE);
                    break;
                // Code "5" is the only state that changes the confirm label, here to the pay text.
                case "5": //待支付
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.color9F));

                    holder1.cancle.setVisibility(View.VISIBLE);
                    holder1.confrim.setVisibility(View.VISIBLE);
                    holder1.confrim.setText(R.string.text_personal_release_order_pay);
                    break;
                default:
            }
        }

        // Rebound on each bind so a reused holder reports the bean it now shows.
        holder1.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderClick.cancle(rowsBean);
            }
        });
        holder1.confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderClick.confirm(rowsBean);
            }
        });
    }

    /**
     * Holds every view of the shared layout, including the user row and top divider that this
     * adapter hides, so lookups happen once per inflated item.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlUser;
        CircleImageView circleImageView;
        ImageView ivImg;
        TextView tvName, tvState, tvTime, tvAddress, tvAmount, orderTime,  confrim, cancle,
                describe, tvOrderTitle;
        View topLine;

        public OrderHolder(View itemView) {
            super(itemView);
            rlUser = itemView.findViewById(R.id.rl_user);
            topLine = itemView.findViewById(R.id.view_top_line);
            circleImageView = itemView.findViewById(R.id.iv_user_icon);
            ivImg = itemView.findViewById(R.id.iv_image);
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
}
