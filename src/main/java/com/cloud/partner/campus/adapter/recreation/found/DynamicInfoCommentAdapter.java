/*
 * Lists the comments under a post, one vlayout row per comment, each with a nested list of its
 * replies. The list is replaced with setDynamicCommentBOList or extended with addMore when paging.
 * Rows hand work outward: the like button asks the presenter to collect or cancel. Tapping a
 * comment or one of its replies primes the shared comment box with an @name prefix and the
 * comment's uuid as its tag. The presenter, the comment box and the outer RecyclerView are set
 * from outside and passed into each reply adapter, so they must be set before rows are tapped.
 */
package com.cloud.partner.campus.adapter.recreation.found;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cloud.partner.campus.recreation.found.info.DynamicInfoPresenter;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.view.EditText;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfoCommentAdapter extends DelegateAdapter.Adapter<DynamicInfoCommentAdapter.DynamicInfoCommentHolder> {

    /**
     * Replaced by reference in setDynamicCommentBOList, so addMore appends into the list the
     * caller passed in; that list must be modifiable.
     */
    private List<DynamicCommentDTO.RowsBean> dynamicCommentBOList=new ArrayList<>();
    private EditText edComment;
    private DynamicInfoPresenter dynamicInfoPresenter;

    public void setDynamicInfoPresenter(DynamicInfoPresenter dynamicInfoPresenter) {
        this.dynamicInfoPresenter = dynamicInfoPresenter;
    }

    public void setDynamicCommentBOList(List<DynamicCommentDTO.RowsBean> dynamicCommentBOList) {
        this.dynamicCommentBOList = dynamicCommentBOList;
        notifyDataSetChanged();
    }

    /**
     * Notifies only the new range: with 10 comments loaded and 5 more arriving, rows 10 to 14 are
     * inserted without rebinding the first ten.
     */
    public void addMore(List<DynamicCommentDTO.RowsBean> list){
        int startSize=dynamicCommentBOList.size();
        dynamicCommentBOList.addAll(list);
        notifyItemRangeInserted(startSize,list.size());
    }

    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    private RecyclerView mRecyclerView;

    public void setEdComment(EditText edComment) {
        this.edComment = edComment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper=new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public DynamicInfoCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicInfoCommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_info_comment,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicInfoCommentHolder holder, int position) {
        DynamicCommentDTO.RowsBean dynamicCommentBO=dynamicCommentBOList.get(position);

        GlideEngine.getInstance().loadCirclePhoto(holder.itemView.getContext(), dynamicCommentBO.getCustomer_avatar(),
                R.drawable.ic_def_user_icon,holder.ivHead);
        holder.tvName.setText(dynamicCommentBO.getCustomer_name());
        holder.tvContent.setText(dynamicCommentBO.getContent());
        holder.tvTime.setText(dynamicCommentBO.getFormat_time());
        holder.tvLike.setText(dynamicCommentBO.getLike_count());

        // An is_collect of 0 means not liked; any other value shows the like as selected. The
        // click handler reads that selected state back to choose which call to make.
        if (dynamicCommentBO.getIs_collect()==0){
            holder.tvLike.setSelected(false);
        }else {
            holder.tvLike.setSelected(true);
        }

        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request names the comment by its uuid, with the type read from a string
                // resource.
                DynamicCollectBO dynamicCollectBO=DynamicCollectBO.builder()
                        .event_id(dynamicCommentBO.getUuid())
                        .type(holder.itemView.getContext().getString(R.string.text_two))
                        .build();
                // Selected means already liked, so a tap cancels; otherwise it likes. The selected
                // state is not flipped here, so it only changes when the row is bound again.
                if (v.isSelected()){
                    dynamicInfoPresenter.cancelCollect(dynamicCollectBO);
                }else {
                    dynamicInfoPresenter.collect(dynamicCollectBO);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts an @name prefix on the box and stores the comment uuid as its tag, so the
                // reply target travels with the box itself.
                String fixText="@"+dynamicCommentBO.getCustomer_name();
                edComment.setPrefix(fixText);
                edComment.setTag(dynamicCommentBO.getUuid());
            }
        });

        // Builds a new reply adapter on every bind, because recycled rows move between comments
        // and each comment needs its own reply list and handlers.
        DynamicInfoReplyAdapter replyAdapter=new DynamicInfoReplyAdapter();
        // A tap on any reply still targets the parent comment's author and uuid, not the reply's
        // own.
        replyAdapter.setOnItemClickListener(new DynamicInfoReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String fixText="@"+dynamicCommentBO.getCustomer_name();
                edComment.setPrefix(fixText);
                edComment.setTag(dynamicCommentBO.getUuid());
            }
        });
        replyAdapter.setDynamicInfoPresenter(dynamicInfoPresenter);
        replyAdapter.setRecyclerView(mRecyclerView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(holder.itemView.getContext());
        holder.rvReply.setLayoutManager(linearLayoutManager);
        holder.rvReply.setAdapter(replyAdapter);
        // Sets the reply list after the adapter is attached, so its notify call refreshes the
        // nested list in place.
        replyAdapter.setDynamicCommentBOList(dynamicCommentBO.getReply_list());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no comments rather than failing.
        return dynamicCommentBOList==null?0:dynamicCommentBOList.size();
    }

    class DynamicInfoCommentHolder extends RecyclerView.ViewHolder{

        private ImageView ivHead;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvLike;
        private RecyclerView rvReply;

        public DynamicInfoCommentHolder(View itemView) {
            super(itemView);
            ivHead=itemView.findViewById(R.id.iv_head);
            tvName=itemView.findViewById(R.id.tv_name);
            tvTime=itemView.findViewById(R.id.tv_time);
            tvContent=itemView.findViewById(R.id.tv_content);
            tvLike=itemView.findViewById(R.id.tv_comment_like);
            rvReply=itemView.findViewById(R.id.rv_reply);
        }
    }
}
