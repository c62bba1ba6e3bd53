/*
 * Binds comment notifications (PraiseDOT rows) into rows that show the sender's avatar, name and
 * formatted time, the related event image and, for some rows, the comment text. updateList
 * replaces the backing list and loadMore appends a page to it, so updateList with a non-null,
 * modifiable list must run before any loadMore. Tapping the avatar opens PresonalHomePageActivity
 * for the sender.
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
import com.cloud.partner.campus.dto.PraiseDOT;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.util.GlideEngine;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * <pre>
 *     desc   : 评论适配器
 * </pre>
 */


public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder> {

    /**
     * Held by reference. loadMore appends into the same list object the caller passed to
     * updateList, so the caller's list grows too.
     */
    private List<PraiseDOT.RowsBean> rowsBeanList;

    public CommentsAdapter() {
    }

    public void updateList(List<PraiseDOT.RowsBean> rowsBeans) {
        rowsBeanList = rowsBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and notifies only the inserted range, so existing rows are
     * not rebound. For example, 20 rows plus a page of 10 notifies positions 20 to 29.
     */
    public void loadMore(List<PraiseDOT.RowsBean> beanListt) {
        int  startSize = rowsBeanList.size();
        rowsBeanList.addAll(beanListt);
        notifyItemRangeInserted(startSize, beanListt.size());

    }

    @NonNull
    @Override
    public CommentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comments_list, parent, false);
        return new CommentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentsViewHolder holder, int position) {
        PraiseDOT.RowsBean rowsBean = rowsBeanList.get(position);
        // Only type 1 rows get their comment text set here. Rows of other types have the text
        // view cleared.
        if (rowsBean.getType() == 1){
            holder.tvCommentContent.setText(rowsBean.getContent());
        } else {
            holder.tvCommentContent.setText("");
        }
        // Passes ic_def_user_icon to GlideEngine as the default image for the sender's avatar.
        GlideEngine.getInstance().loadCirclePhoto(holder.itemView.getContext(), rowsBean.getFrom_user_avatar(), R.drawable.ic_def_user_icon, holder.circleImageView);
        holder.tvUserName.setText(rowsBean.getFrom_user_name());
        holder.tvTime.setText(rowsBean.getFormat_time());
        Glide.with(holder.itemView.getContext()).load(rowsBean.getEvents_img()).into(holder.infoImage);
        // The sender's id goes into the key_user_id extra, which is the key the home page is
        // started with throughout these adapters.
        holder.circleImageView.setOnClickListener((v) -> {
            Intent intent = new Intent(holder.itemView.getContext(), PresonalHomePageActivity.class);
            intent.putExtra("key_user_id", rowsBean.getFrom_user_id());
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class CommentsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCommentContent;
        CircleImageView circleImageView;
        private TextView tvUserName;
        private TextView tvTime;
        private ImageView infoImage;

        public CommentsViewHolder(View itemView) {
            super(itemView);
            tvCommentContent = itemView.findViewById(R.id.tv_comment_content);
            circleImageView = itemView.findViewById(R.id.iv_user_icon);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            infoImage = itemView.findViewById(R.id.iv_info_image);
        }
    }
}
