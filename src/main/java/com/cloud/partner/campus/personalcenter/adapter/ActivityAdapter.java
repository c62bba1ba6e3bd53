/*
 * Binds FoundDTO.RowsBean rows into the item_personal_found layout, filling poster name and
 * avatar, amount, times, a week-and-capacity line, description, title and the first image. The int
 * type given to the constructor picks the view. Type 0 reads status and status_text, type 1 reads
 * member_status and member_status_text, and the type also picks the labels of the two action
 * buttons. The chosen status code then sets the status text color and whether the buttons show.
 * Taps on the buttons go to the OnButtonClick set through setOrderClick, carrying that row's bean.
 */
package com.cloud.partner.campus.personalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.BaseRecyclerAdapter;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.util.GlideEngine;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityAdapter extends BaseRecyclerAdapter<FoundDTO.RowsBean> {
    /**
     * Receiver of both button taps; the click listeners call it without a null check, so
     * setOrderClick must run before a user can tap a button.
     */
    OnButtonClick orderClick;
    /**
     * Fixed at construction; only the values 0 and 1 are tested, 0 choosing the status fields and
     * 1 the member_status fields.
     */
    private int type;

    public ActivityAdapter(Context context, int type) {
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
     * Callback for the two buttons of each row: cancle is fired by the tv_no view and confirm by
     * the tv_yes view, each with the bean bound to that row.
     */
    public interface OnButtonClick{
        void cancle(FoundDTO.RowsBean rowsBean);
        void confirm(FoundDTO.RowsBean rowsBean);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrderHolder holder1 = (OrderHolder) holder;
        // Declared final so the anonymous click listeners below capture this row's bean.
        final FoundDTO.RowsBean rowsBean = getData().get(position);
        Context context = holder.itemView.getContext();
        holder1.tvName.setText(rowsBean.getCustomer_name());
        // The amount is appended as it comes after a yuan sign, so amount "30" shows "¥30".
        holder1.tvAmount.setText("¥" + rowsBean.getAmount());
        holder1.tvTime.setText(rowsBean.getFormat_time());
        holder1.orderTime.setText(rowsBean.getCreate_time());
        // Joins the week with a formatted capacity string, e.g. week "Fri" and max_person 20 give
        // "Fri · " followed by text_deadline_number filled in with 20.
        holder1.tvAddress.setText(rowsBean.getWeek() + " · " + holder.itemView.getContext().getString(R.string.text_deadline_number, rowsBean.getMax_person()));
        holder1.describe.setText(rowsBean.getDesc());
        holder1.tvOrderTitle.setText(rowsBean.getTitle());
        GlideEngine.getInstance().loadCirclePhoto(holder.itemView.getContext(),rowsBean.getCustomer_avatar(), R.drawable.ic_def_user_icon,holder1.circleImageView);
        // Only the first image is loaded; a null or empty list clears the image view.
        if (rowsBean.getImg() != null && rowsBean.getImg().size() > 0) {
            Glide.with(context).load(rowsBean.getImg().get(0)).placeholder(R.drawable.ic_def_user_icon).into(holder1.ivImg);
        } else {
            // Clearing is needed because holders are reused: without it a recycled view would
            // keep, or still receive, the previous row's picture.
            Glide.with(context).clear(holder1.ivImg);
        }
        if (type == 0) {
            holder1.tvState.setText(rowsBean.getStatus_text());
            holder1.cancle.setText(context.getString(R.string.text_personal_activity_cancel));
            holder1.confrim.setText(context.getString(R.string.text_personal_order_get_list));
        } else {
            holder1.tvState.setText(rowsBean.getMember_status_text());
            //状态为0 正常报名 状态为1 已签到
            holder1.cancle.setText(context.getString(R.string.text_personal_activity_cancel_get));
            holder1.confrim.setText(context.getString(R.string.text_personal_activity_get_info));
        }
        // The switch key follows the type: type 1 uses member_status, any other type uses status.
        // For example, type 1 with member_status "1" greys the text and hides both buttons.
        String status = rowsBean.getStatus();
        if (type == 1) {
            status = rowsBean.getMember_status();
        }
        // The chosen status must be non-null, since switching on a null String throws
        // NullPointerException.
        switch (status) {
            // Code "0" shows both buttons and the highlight color for either type.
            case "0": //已报名签到
                holder1.tvState.setTextColor(context.getResources().getColor(R.color.colorKtvRoomCheck));
                holder1.cancle.setVisibility(View.VISIBLE);
                holder1.confrim.setVisibility(View.VISIBLE);
                break;
            case "1"://已签到，触发审核
                // For type 0, code "1" looks the same as "0", highlighted with both buttons; for
                // the other type it greys the text and hides the buttons.
                if (type == 0) {
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.colorKtvRoomCheck));
                    holder1.cancle.setVisibility(View.VISIBLE);
                    holder1.confrim.setVisibility(View.VISIBLE);
                } else {
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.color9F));
                    holder1.cancle.setVisibility(View.GONE);
                    holder1.confrim.setVisibility(View.GONE);
                }
                break;
            case "2"://已驳回
                // Code "2" hides both buttons for either type; only the text color differs.
                if (type == 0) {
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.colorBlack333));
                    holder1.cancle.setVisibility(View.GONE);
                    holder1.confrim.setVisibility(View.GONE);
                } else {
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.color9F));
                    holder1.cancle.setVisibility(View.GONE);
                    holder1.confrim.setVisibility(View.GONE);
                }
                break;
            case "3":
                if (type == 0) {
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.color9F));
                    holder1.cancle.setVisibility(View.GONE);
                    holder1.confrim.setVisibility(View.GONE);
                } else {
                    holder1.tvState.setTextColor(context.getResources().getColor(R.color.colorBlack333));
                    holder1.cancle.setVisibility(View.GONE);
                    holder1.confrim.setVisibility(View.GONE);
                }
                // falls through to "4"
            case "4": //取消已过期
                holder1.tvState.setTextColor(context.getResources().getColor(R.color.colorBlack333));
                holder1.cancle.setVisibility(View.GONE);
                holder1.confrim.setVisibility(View.GONE);
                break;
            default:

        }
        // Listeners are replaced on every bind so a recycled holder fires with the bean of the row
        // it now shows, not an earlier one.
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
     * Looks up the item views once per inflated layout so each bind only sets values; note that
     * confrim is the tv_yes view and cancle the tv_no view.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        CircleImageView circleImageView;
        TextView tvName, tvState, tvTime, tvAddress, tvAmount, orderTime, confrim, cancle,
                describe, tvOrderTitle;
        public OrderHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_image);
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
}
