/*
 * Shows the replies under a dynamic post as a vlayout section with one vertical row per reply:
 * avatar, author name, content, time and like count. The like view is drawn selected when the
 * reply's is_collect is non-zero. Tapping it builds a collect request from the reply's uuid and
 * asks the presenter to either collect or cancel, depending on that selected state. Tapping the
 * avatar opens the author's personal home page, and tapping the row is passed to an optional
 * listener. setDynamicInfoPresenter must be called before a like can be tapped, because the click
 * handler calls the presenter directly.
 */
package com.cloud.partner.campus.adapter.recreation.found;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.dto.DynamicCommentDTO;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoPresenter;
import com.cloud.partner.campus.util.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfoReplyAdapter extends DelegateAdapter.Adapter<DynamicInfoReplyAdapter.DynamicInfoCommentHolder> {

    /**
     * Rows to show. setDynamicCommentBOList replaces this with the caller's own list instead of
     * copying it; getItemCount treats a null list as empty.
     */
    private List<DynamicCommentDTO.RowsBean.ReplyBean> dynamicCommentBOList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private DynamicInfoPresenter dynamicInfoPresenter;
    private RecyclerView mRecyclerView;

    public void setRecyclerView(RecyclerView recyclerView){
        this.mRecyclerView=recyclerView;
    }

    /**
     * Keeps the caller's list reference and redraws every row, so later changes the caller makes
     * to that list appear on the next bind.
     */
    public void setDynamicCommentBOList(List<DynamicCommentDTO.RowsBean.ReplyBean> dynamicCommentBOList) {
        this.dynamicCommentBOList = dynamicCommentBOList;
        this.notifyDataSetChanged();
    }

    public void setDynamicInfoPresenter(DynamicInfoPresenter dynamicInfoPresenter) {
        this.dynamicInfoPresenter = dynamicInfoPresenter;
    }

    /**
     * Stacks each reply as a full-width row inside the outer vlayout list.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return helper;
    }

    @NonNull
    @Override
    public DynamicInfoCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets the RecyclerView add the row itself, while the parent
        // still supplies layout params for the XML root.
        return new DynamicInfoCommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_info_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicInfoCommentHolder holder, int position) {
        DynamicCommentDTO.RowsBean.ReplyBean dynamicCommentBO = dynamicCommentBOList.get(position);
        // Loads the avatar as a circle, passing the default user icon drawable for the image
        // loader to use.
        GlideEngine.getInstance().loadCirclePhoto(holder.itemView.getContext(),dynamicCommentBO.getFrom_avatar(), R.drawable.ic_def_user_icon, holder.ivHead);
        holder.tvName.setText(dynamicCommentBO.getFrom_username());
        holder.tvContent.setText(dynamicCommentBO.getContent());
        holder.tvTime.setText(dynamicCommentBO.getFormat_time());
        holder.tvLike.setText(dynamicCommentBO.getLike_count());
        // Any non-zero is_collect means the current user has liked this reply, so the like view is
        // drawn selected.
        if(dynamicCommentBO.getIs_collect()==0){
            holder.tvLike.setSelected(false);
        }else{
            holder.tvLike.setSelected(true);
        }
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request identifies the reply by its uuid; the type string is read from the
                // text_two resource.
                DynamicCollectBO dynamicCollectBO = DynamicCollectBO.builder().event_id(dynamicCommentBO.getUuid()).type(holder.itemView.getContext().getString(R.string.text_two)).build();
                // The selected state comes from the last bind, so a liked reply sends cancel and
                // an unliked one sends collect. The view is not toggled here, so the display
                // changes only when the list is rebound.
                if (v.isSelected()) {
                    dynamicInfoPresenter.cancelCollect(dynamicCollectBO);
                } else {
                    dynamicInfoPresenter.collect(dynamicCollectBO);
                }
            }
        });
        holder.ivHead.setOnClickListener(view -> {
                Intent intent = new Intent(holder.ivHead.getContext(), PresonalHomePageActivity.class);
        // The author's customer id is passed under "key_user_id" for the home page to read.
        intent.putExtra("key_user_id", dynamicCommentBO.getCustomer_id());
        holder.ivHead.getContext().startActivity(intent);
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the index captured when the row was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dynamicCommentBOList == null ? 0 : dynamicCommentBOList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 动态详情项点击监听器
     */
    public interface OnItemClickListener {
        /**
         * position is the row's index in this adapter's reply list.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the row's views once at creation, so binding does not search the view tree each
     * time.
     */
    class DynamicInfoCommentHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvLike;

        public DynamicInfoCommentHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvLike=itemView.findViewById(R.id.tv_comment_like);
        }
    }
}
