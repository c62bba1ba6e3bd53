/*
 * Turns a list of event rows into feed cards inside a vlayout DelegateAdapter. Each card shows the
 * author, the text, the time, follow and collect state and the counts. Below that it shows either
 * an image grid, filled by a RecreationFoundDynamicImgAdapter built for that row, or a video
 * player, plus an optional linked activity card. The adapter owns its row list: updateDynamic
 * replaces it and addMore appends to it. Collect and follow taps go to the presenter, which must
 * be set before any tap or the call throws NullPointerException. Other taps start detail, profile
 * or full-screen video screens, or go to the optional item listener.
 */
package com.cloud.partner.campus.adapter.recreation.found;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundactivity.ActivityInfoActivity;
import com.cloud.partner.campus.found.foundhelper.HelpInfoActivity;
import com.cloud.partner.campus.found.foundparttime.PartTimeInfoActivity;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.found.FullscreenVideoActivity;
import com.cloud.partner.campus.recreation.found.RecreationFoundPresenter;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.view.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐 关注  动态适配器
 * Adapter
 */
public class RecreationFoundDynamicAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are copied into this list rather than keeping the caller's list, so later changes to a
     * passed list only show after another update call.
     */
    private List<EventDTO.RowsBean> dynamicDTOList = new ArrayList<>();

    public RecreationFoundDynamicAdapter() {
    }

    /**
     * Clears and refills the list, then redraws every row, since any position may now hold
     * different data. A null argument throws NullPointerException from addAll after the clear,
     * which leaves the list empty.
     */
    public void updateDynamic(List<EventDTO.RowsBean> dynamicDTOList) {
        this.dynamicDTOList.clear();
        this.dynamicDTOList.addAll(dynamicDTOList);
        notifyDataSetChanged();
    }

    /**
     * The start index is read before appending so the inserted range is exact: with 10 rows and 5
     * new ones this calls notifyItemRangeInserted(10, 5), and rows already shown are not rebound.
     */
    public void addMore(List<EventDTO.RowsBean> list) {
        int start = dynamicDTOList.size();
        dynamicDTOList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Returns the live backing list, so a caller that changes it must also call a notify method,
     * or the shown rows and getItemCount disagree.
     */
    public List<EventDTO.RowsBean> getDynamicDTOList() {
        return dynamicDTOList;
    }

    /**
     * Receives the collect, cancelCollect, follow and cancelFollow calls made from the card
     * listeners.
     */
    private RecreationFoundPresenter recreationFoundPresenter;

    public void setRecreationFoundPresenter(RecreationFoundPresenter recreationFoundPresenter) {
        this.recreationFoundPresenter = recreationFoundPresenter;
    }

    /**
     * A linear helper stacks the cards one per line within the DelegateAdapter's layout.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    /**
     * Every position reports type 1. This is why onCreateViewHolder always builds the dynamic card
     * holder and why the cast in onBindViewHolder holds.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the voice-room layout. Any other type inflates the dynamic card.
        if (viewType == 0) {
            return new RecreatonAttentionVoiceRoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recreation_model_item_voice_roor_view, parent, false));
        } else {
            return new RecreatonAttentionDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recreation_model_item_dynamic_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventDTO.RowsBean dynamicDTO = dynamicDTOList.get(position);
        // This cast only succeeds because getItemViewType never returns 0.
        RecreatonAttentionDynamicHolder dynamicHolder = (RecreatonAttentionDynamicHolder) holder;
        GlideEngine.getInstance().loadCirclePhoto(holder.itemView.getContext(), dynamicDTO.getAvatar(), R.drawable.ic_def_user_icon, dynamicHolder.ivUserIcon);
        dynamicHolder.tvUserName.setText(dynamicDTO.getUsername());
        dynamicHolder.tvDynamicTitle.setText(dynamicDTO.getContent());
        dynamicHolder.tvDynamicTime.setText(dynamicDTO.getFormat_time());
        // The selected state sets how the follow icon looks, and the follow listener below reads
        // it at tap time to choose between follow and cancel.
        if (dynamicDTO.getIs_follow() == 0) {
            dynamicHolder.ivAttentionState.setSelected(false);
        } else {
            dynamicHolder.ivAttentionState.setSelected(true);
        }
        // Joining with "" turns the int into text. Passing a bare int to setText would make
        // Android treat it as a string resource id.
        dynamicHolder.tvDynamicCommentsNumber.setText("" + dynamicDTO.getComment_count());
        // The like icon and its count share the selected state, so both show the collected look
        // together.
        if (dynamicDTO.getIs_collect() == 0) {
            dynamicHolder.ivDynamicLike.setSelected(false);
            dynamicHolder.tvDynamicLikeNumber.setSelected(false);
        } else {
            dynamicHolder.ivDynamicLike.setSelected(true);
            dynamicHolder.tvDynamicLikeNumber.setSelected(true);

        }
        // A selected icon means the row is already collected, so the tap cancels the collect;
        // otherwise it collects.
        dynamicHolder.ivDynamicLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the event's uuid and a type read from the text_one string
                // resource.
                DynamicCollectBO dynamicCollectBO = DynamicCollectBO.builder()
                        .event_id(dynamicDTO.getUuid())
                        .type(holder.itemView.getContext().getString(R.string.text_one))
                        .build();
                if (v.isSelected()) {
                    recreationFoundPresenter.cancelCollect(dynamicCollectBO);
                } else {
                    recreationFoundPresenter.collect(dynamicCollectBO);
                }
            }
        });
        dynamicHolder.tvDynamicLikeNumber.setText("" + dynamicDTO.getCollect_count());
        // Any media_type other than 2 takes the image-grid branch; 2 shows the video player and
        // hides the grid.
        if (dynamicDTO.getMedia_type() != 2) {
            dynamicHolder.ivVideo.setVisibility(View.GONE);
            dynamicHolder.rvContent.setVisibility(View.VISIBLE);
            // Clamps the column count to 1..3: 0 images give 1 column, 2 give 2 and 5 give 3. That
            // matches the image adapter, which shows at most three cells. getImg() must not be
            // null here.
            int span = Math.max(1, Math.min(dynamicDTO.getImg().size(), 3));
            // A new layout manager and adapter are set on every bind, because a recycled holder
            // may still carry another row's image count and URLs.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(dynamicHolder.itemView.getContext(), span);
            dynamicHolder.rvContent.setLayoutManager(gridLayoutManager);
            RecreationFoundDynamicImgAdapter adapter = new RecreationFoundDynamicImgAdapter(dynamicDTO.getImg());
            dynamicHolder.rvContent.setAdapter(adapter);
        } else {
            dynamicHolder.ivVideo.setVisibility(View.VISIBLE);
            dynamicHolder.rvContent.setVisibility(View.GONE);
            // Both flags are reset before the URL check, so a row with no video URL leaves them
            // off.
            dynamicHolder.ivVideo.setTopShow(false);
            dynamicHolder.ivVideo.setFullScreen(false);
            // Only the first video URL is used, both for the inline player and for the full-screen
            // screen.
            if (dynamicDTO.getVideo() != null && dynamicDTO.getVideo().size() > 0) {
                dynamicHolder.ivVideo.setUri(Uri.parse(dynamicDTO.getVideo().get(0)));
                dynamicHolder.ivVideo.getIvDefault().setImageResource(R.drawable.ic_video_bg);
                dynamicHolder.ivVideo.getIvDefault().setVisibility(View.VISIBLE);
                dynamicHolder.ivVideo.setFullScreen(true);
                dynamicHolder.ivVideo.hideBottom();
                // The full-screen tap passes the video path and the player's current play position
                // as extras.
                dynamicHolder.ivVideo.getIvFullScreen().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(holder.itemView.getContext(), FullscreenVideoActivity.class);
                        intent.putExtra("path", dynamicDTO.getVideo().get(0));
                        intent.putExtra("position", dynamicHolder.ivVideo.getPlayPosition());
                        holder.itemView.getContext().startActivity(intent);
                    }
                });
            }
        }

        // The linked activity card is shown only when activity_detail is present; otherwise the
        // else branch hides it, so a recycled card from another row does not stay visible.
        if (dynamicDTO.getActivity_detail() != null) {
            dynamicHolder.rlConnect.setVisibility(View.VISIBLE);
            EventDTO.RowsBean.DetailBean rowsBean = dynamicDTO.getActivity_detail();
            dynamicHolder.tvConnectTitle.setText(rowsBean.getTitle());
            // The amount is shown after a yuan sign.
            dynamicHolder.tvConnectTag.setText("¥" + rowsBean.getAmount());
            dynamicHolder.tvConnectInfo.setText(rowsBean.getDetail());
            dynamicHolder.tvConnectTime.setText(rowsBean.getFormat_time());
            dynamicHolder.tvConnectAddress.setText(rowsBean.getAddress());
            // Loads the first image of the linked activity, with the placeholder shown while it
            // loads.
            if (rowsBean.getImg() != null && rowsBean.getImg().size() > 0) {
                Glide.with(dynamicHolder.itemView.getContext()).load(rowsBean.getImg().get(0)).placeholder(R.drawable.ic_part_time_test_icon).into(dynamicHolder.ivConnectImg);
            } else {
                Glide.with(dynamicHolder.itemView.getContext()).load((String) null).placeholder(R.drawable.ic_part_time_test_icon).into(dynamicHolder.ivConnectImg);
            }
            if ("0".equals(rowsBean.getIs_hot())) {
                dynamicHolder.ivConnectTag.setVisibility(View.GONE);
            } else {
                dynamicHolder.ivConnectTag.setVisibility(View.VISIBLE);
            }
            dynamicHolder.ivConnectTag.setVisibility(View.GONE);
            // With activity_type 1 the linked card hides its image and shows only the text
            // details.
            if (dynamicDTO.getActivity_type() == 1) {
                dynamicHolder.ivConnectImg.setVisibility(View.GONE);
                dynamicHolder.tvConnectInfo.setText(rowsBean.getDetail());
            } else {
                dynamicHolder.ivConnectImg.setVisibility(View.VISIBLE);
            }
            // A tap opens a screen chosen by activity_type: 1 opens the help screen, 2 the
            // part-time screen and any other value the activity screen. Only the uuid is copied
            // into a new FoundDTO row, which is passed as the "found" extra.
            dynamicHolder.rlConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoundDTO.RowsBean found = new FoundDTO.RowsBean();
                    found.setUuid(dynamicDTO.getActivity_detail().getUuid());
                    Class classz;
                    if (dynamicDTO.getActivity_type() == 1) {
                        classz = HelpInfoActivity.class;
                    } else if (dynamicDTO.getActivity_type() == 2) {
                        classz = PartTimeInfoActivity.class;
                    } else {
                        classz = ActivityInfoActivity.class;
                    }
                    Intent intent = new Intent(holder.itemView.getContext(), classz);
                    intent.putExtra("found", found);
                    holder.itemView.getContext().startActivity(intent);
                }
            });
        } else {
            dynamicHolder.rlConnect.setVisibility(View.GONE);
        }

        // Like the collect icon, a selected state means the author is already followed, so the tap
        // cancels the follow by user_id; otherwise it follows.
        dynamicHolder.ivAttentionState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    recreationFoundPresenter.cancelFollow(dynamicDTO.getUser_id());
                } else {
                    recreationFoundPresenter.follow(dynamicDTO.getUser_id());
                }
            }
        });

        // The position is read with getAdapterPosition at tap time rather than taken from the
        // bound position, because rows can shift after updates. It returns NO_POSITION (-1) if the
        // holder is no longer in the adapter.
        dynamicHolder.tvForwarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, dynamicHolder.getAdapterPosition(), dynamicDTO);
                }
            }
        });

        // Tapping anywhere else on the card opens the entry's detail screen, with the whole row
        // passed as the "dynamic" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), DynamicInfoActivity.class);
                intent.putExtra("dynamic", dynamicDTO);
                holder.itemView.getContext().startActivity(intent);
            }
        });

        // The avatar and the name both open the author's home page with the user id under
        // "key_user_id".
        dynamicHolder.ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(dynamicHolder.itemView.getContext(), PresonalHomePageActivity.class);
                intent.putExtra("key_user_id", dynamicDTO.getUser_id());
                dynamicHolder.itemView.getContext().startActivity(intent);
            }
        });

        dynamicHolder.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(dynamicHolder.itemView.getContext(), PresonalHomePageActivity.class);
                intent.putExtra("key_user_id", dynamicDTO.getUser_id());
                dynamicHolder.itemView.getContext().startActivity(intent);
            }
        });

    }

    /**
     * The count follows the backing list, so it stays in step with updateDynamic and addMore.
     */
    @Override
    public int getItemCount() {
        return dynamicDTOList.size();
    }

    /**
     * Optional; while it is null, forwarding taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position, EventDTO.RowsBean dynamicDTO);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class RecreatonAttentionVoiceRoomHolder extends RecyclerView.ViewHolder {

        private ImageView ivVoiceRoomIcon;
        private TextView tvVoiceTitle;
        private TextView tvVoiceRoomAudienceNumber;
        private TextView tvVoiceRoomUser;
        private ImageView ivVoiceRoomTag;
        private TextView tvVoiceRoomStateDescribe;

        public RecreatonAttentionVoiceRoomHolder(View itemView) {
            super(itemView);
            ivVoiceRoomIcon = itemView.findViewById(R.id.iv_voice_room_icon);
            tvVoiceTitle = itemView.findViewById(R.id.tv_voice_title);
            tvVoiceRoomAudienceNumber = itemView.findViewById(R.id.tv_voice_room_audience_number);
            tvVoiceRoomUser = itemView.findViewById(R.id.tv_vooice_room_user);
            ivVoiceRoomTag = itemView.findViewById(R.id.iv_voice_room_tag);
            tvVoiceRoomStateDescribe = itemView.findViewById(R.id.tv_vooice_room_state_describe);
        }
    }

    /**
     * Looks up each card view once per inflated layout, so binding does not repeat findViewById.
     */
    class RecreatonAttentionDynamicHolder extends RecyclerView.ViewHolder {
        private ImageView ivUserIcon;
        private TextView tvUserName;
        private ImageView ivAttentionState;
        private TextView tvDynamicTime;
        private VideoPlayer ivVideo;
        private TextView tvDynamicTitle;
        private RecyclerView rvContent;
        private TextView tvForwarding;
        private TextView tvDynamicCommentsNumber;
        private ImageView ivDynamicLike;
        private TextView tvDynamicLikeNumber;

        /**
         * Views of the linked activity card, shown or hidden together through rlConnect.
         */
        ImageView ivConnectImg;
        ImageView ivConnectTag;
        TextView tvConnectTitle;
        TextView tvConnectInfo;
        TextView tvConnectTime;
        TextView tvConnectAddress;
        TextView tvConnectTag;
        RelativeLayout rlConnect;

        public RecreatonAttentionDynamicHolder(View itemView) {
            super(itemView);
            ivUserIcon = itemView.findViewById(R.id.iv_recreation_dynamic_user_icon);
            tvUserName = itemView.findViewById(R.id.tv_recre_dynammic_user_name);
            tvDynamicTime = itemView.findViewById(R.id.tv_recre_dynammic_time);
            ivAttentionState = itemView.findViewById(R.id.iv_follow);
            ivVideo = itemView.findViewById(R.id.iv_video);
            tvDynamicTitle = itemView.findViewById(R.id.tv_attention_title);
            rvContent = itemView.findViewById(R.id.rv_content);
            tvForwarding = itemView.findViewById(R.id.tv_forwarding);
            tvDynamicCommentsNumber = itemView.findViewById(R.id.tv_dynamic_comments_number);
            tvDynamicLikeNumber = itemView.findViewById(R.id.tv_dynamic_like_number);
            ivDynamicLike = itemView.findViewById(R.id.iv_dynamic_like);

            ivConnectImg = itemView.findViewById(R.id.iv_connect_img);
            ivConnectTag = itemView.findViewById(R.id.iv_connect_tag);
            tvConnectTitle = itemView.findViewById(R.id.tv_connect_title);
            tvConnectInfo = itemView.findViewById(R.id.tv_connect_describe);
            tvConnectTime = itemView.findViewById(R.id.tv_connect_time);
            tvConnectAddress = itemView.findViewById(R.id.tv_connect_address);
            tvConnectTag = itemView.findViewById(R.id.tv_connect_tag);
            rlConnect = itemView.findViewById(R.id.rl_connect);
        }
    }
}
