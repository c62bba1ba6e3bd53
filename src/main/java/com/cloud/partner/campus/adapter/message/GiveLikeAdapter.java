/*
 * Lists like notifications (PraiseDOT rows) with the liker's avatar, name, time and text, plus the
 * liked event's image. Tapping the avatar opens the liker's home page, and tapping anywhere else
 * on the row opens DynamicInfoActivity for the event. updateList replaces the list and loadMore
 * appends a page, so updateList with a modifiable list must run first.
 */
package com.cloud.partner.campus.adapter.message;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.PraiseDOT;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GiveLikeAdapter extends RecyclerView.Adapter<GiveLikeAdapter.GiveLikeViewHolder> {

    /**
     * Held by reference, so loadMore grows the same list object the caller passed to updateList.
     */
    private List<PraiseDOT.RowsBean> rowsBeanList;

    public GiveLikeAdapter() {
    }

    public void updateList(List<PraiseDOT.RowsBean> listBean) {
        this.rowsBeanList = listBean;
        notifyDataSetChanged();
    }

    /**
     * Notifies only the new range. For example, 20 rows plus 5 new ones notifies positions 20 to
     * 24.
     */
    public void loadMore(List<PraiseDOT.RowsBean> beanListt) {
        int  startSize = rowsBeanList.size();
        rowsBeanList.addAll(beanListt);
        notifyItemRangeInserted(startSize, beanListt.size());
    }

    @NonNull
    @Override
    public GiveLikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_give_like_list, parent, false);
        return new GiveLikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiveLikeViewHolder holder, int position) {
        PraiseDOT.RowsBean rowsBean = rowsBeanList.get(position);
        // When the avatar fails to load, the default user icon is shown.
        Glide.with(holder.itemView.getContext()).load(rowsBean.getFrom_user_avatar()).error(R.drawable.ic_def_user_icon).into(holder.ivUserIcon);
        holder.tvUserName.setText(rowsBean.getFrom_user_name());
        holder.tvTime.setText(rowsBean.getCreate_time());
        holder.tvContent.setText(rowsBean.getContent());
        Glide.with(holder.itemView.getContext()).load(rowsBean.getEvents_img()).into(holder.ivdynamicImage);
        // The avatar has its own listener, so a tap on it opens the home page instead of the
        // event.
        holder.ivUserIcon.setOnClickListener((view) -> {
            Intent intent = new Intent(view.getContext(), PresonalHomePageActivity.class);
            intent.putExtra("key_user_id", rowsBean.getFrom_user_id());
            view.getContext().startActivity(intent);
        });
        // Builds an EventDTO.RowsBean that carries only the event id as its uuid and passes it as
        // the dynamic extra. Every other field of that object keeps its default, so the detail
        // screen gets only the id from here.
        holder.itemView.setOnClickListener((view) -> {

            EventDTO.RowsBean rowsBean1 = new EventDTO.RowsBean();
            rowsBean1.setUuid(rowsBean.getEvent_id());
            Intent intent = new Intent(holder.itemView.getContext(), DynamicInfoActivity.class);
            intent.putExtra("dynamic", rowsBean1);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class GiveLikeViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivUserIcon;
        TextView tvUserName;
        TextView tvTime;
        ImageView ivdynamicImage;
        TextView tvContent;

        public GiveLikeViewHolder(View itemView) {
            super(itemView);
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTime = itemView.findViewById(R.id.tv_like_time);
            ivdynamicImage = itemView.findViewById(R.id.iv_dynamic_image);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
