/*
 * Binds a mixed feed of followed content into a vlayout list with two row kinds: a full post row
 * for entries of type 3 and a voice-room row for every other type. Data enters through
 * updateDynamic, which replaces the list, or addMore, which appends to it. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all key off the same type test, so each position gets
 * the matching holder. Like and follow taps go to the presenter set through
 * setRecreationDefaultPresenter, and the forward tap goes to the optional item listener. Other
 * taps open detail, profile, video or linked-activity screens, or post a room-entry event on
 * EventBus.
 */
package com.cloud.partner.campus.adapter.recreation.attention;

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
import com.cloud.partner.campus.adapter.recreation.found.RecreationFoundDynamicAdapter;
import com.cloud.partner.campus.adapter.recreation.found.RecreationFoundDynamicImgAdapter;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FollowDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.found.foundactivity.ActivityInfoActivity;
import com.cloud.partner.campus.found.foundhelper.HelpInfoActivity;
import com.cloud.partner.campus.found.foundparttime.PartTimeInfoActivity;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.attention.RecreationDefaultPresenter;
import com.cloud.partner.campus.recreation.found.FullscreenVideoActivity;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.util.JoinRoomJudge;
import com.cloud.partner.campus.view.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A section adapter for vlayout's DelegateAdapter; its rows are placed by the linear helper
 * returned from onCreateLayoutHelper.
 */
public class RecreationAttentionDynamicAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list. The update methods copy elements into it rather than keeping the
     * caller's list, so later changes to that list are not seen until another update call.
     */
    private List<FollowDTO.RowsBean> dynamicDTOList = new ArrayList<>();
    /**
     * Optional; only the forward button uses it, and a null value makes that tap do nothing.
     */
    private RecreationFoundDynamicAdapter.OnItemClickListener onItemClickListener;
    /**
     * Receives like and follow requests. It must be set before a user taps those controls, because
     * the click handlers call it without a null check.
     */
    private RecreationDefaultPresenter recreationDefaultPresenter;

    /**
     * Clears and then copies, so the caller's list is never aliased, and the full refresh rebinds
     * every visible row. A null argument throws at addAll after the list has already been emptied.
     */
    public void updateDynamic(List<FollowDTO.RowsBean> dynamicDTOList) {
        this.dynamicDTOList.clear();
        this.dynamicDTOList.addAll(dynamicDTOList);
        notifyDataSetChanged();
    }

    public void addMore(List<FollowDTO.RowsBean> list) {
        // The size is read before appending so the inserted range starts at the old end: with 10
        // rows and 5 new ones, rows 10 to 14 are reported.
        int startSize = dynamicDTOList.size();
        dynamicDTOList.addAll(list);
        // Only the new range is announced, so rows already on screen keep their state; an empty
        // list reports a range of zero.
        notifyItemRangeInserted(startSize, list.size());
    }

    public void setRecreationDefaultPresenter(RecreationDefaultPresenter recreationDefaultPresenter) {
        this.recreationDefaultPresenter = recreationDefaultPresenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 maps to view type 1, the post row, and any other type maps to 0, the voice-room
        // row. onCreateViewHolder and onBindViewHolder depend on this same mapping.
        return dynamicDTOList.get(position).getType() == 3 ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // View type 0 inflates the voice-room layout and any other value inflates the post layout,
        // matching the two values getItemViewType returns.
        return viewType == 0 ? new RecreatonAttentionVoiceRoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recreation_model_item_voice_roor_view, parent, false)) : new RecreatonAttentionDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recreation_model_item_dynamic_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The detail object feeds both row kinds; only the voice-room branch checks it for null.
        final EventDTO.RowsBean dynamicDTO = dynamicDTOList.get(position).getDetail();
        // This is the same test as getItemViewType, so the holder here was created as the post
        // holder and the cast holds.
        if (dynamicDTOList.get(position).getType() == 3) {
            final RecreatonAttentionDynamicHolder dynamicHolder = (RecreatonAttentionDynamicHolder) holder;
            GlideEngine.getInstance().loadCirclePhoto(holder.itemView.getContext(), dynamicDTO.getCustomer_avatar(), R.drawable.ic_def_user_icon, dynamicHolder.ivUserIcon);
            dynamicHolder.tvUserName.setText(dynamicDTO.getUsername());
            dynamicHolder.tvDynamicTitle.setText(dynamicDTO.getContent());
            dynamicHolder.tvDynamicTime.setText(dynamicDTO.getFormat_time());
            // Follow state is shown through the selected flag, and the follow click handler later
            // reads that flag to choose follow or unfollow: is_follow 0 means unselected, and any
            // other value means selected.
            if (dynamicDTO.getIs_follow() == 0) {
                dynamicHolder.ivAttentionState.setSelected(false);
            } else {
                dynamicHolder.ivAttentionState.setSelected(true);
            }
            // Counts are turned into strings by concatenation, because setText with a bare int
            // would be read as a resource id.
            dynamicHolder.tvDynamicCommentsNumber.setText(dynamicDTO.getComment_count() + "");

            //点赞
            if (dynamicDTO.getIs_collect() == 0) {
                dynamicHolder.ivDynamicLike.setSelected(false);
                dynamicHolder.tvDynamicLikeNumber.setSelected(false);
            } else {
                dynamicHolder.ivDynamicLike.setSelected(true);
                dynamicHolder.tvDynamicLikeNumber.setSelected(true);
            }
            dynamicHolder.ivDynamicLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the request from the post uuid and a type string read from resources.
                    // The click itself leaves the selected state unchanged.
                    DynamicCollectBO dynamicCollectBO = DynamicCollectBO.builder().event_id(dynamicDTO.getUuid()).type(holder.itemView.getContext().getString(R.string.text_one)).build();
                    // The selected state set at bind decides the direction: selected cancels the
                    // like and unselected adds it.
                    if (v.isSelected()) {
                        recreationDefaultPresenter.cancelCollect(dynamicCollectBO);
                    } else {
                        recreationDefaultPresenter.collect(dynamicCollectBO);
                    }
                }
            });
            dynamicHolder.tvDynamicLikeNumber.setText(dynamicDTO.getCollect_count() + "");

            //图片列表
            if (dynamicDTO.getMedia_type() != 2) {
                dynamicHolder.ivVideo.setVisibility(View.GONE);
                dynamicHolder.rvContent.setVisibility(View.VISIBLE);
                //图片
                if (dynamicDTO.getImg() != null) {
                    // The column count is the image count clamped to 1 through 3: 1 image gives 1
                    // column, 2 give 2, 5 give 3, and an empty list still gives 1.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(dynamicHolder.itemView.getContext(), Math.max(1, Math.min(dynamicDTO.getImg().size(), 3)));
                    dynamicHolder.rvContent.setLayoutManager(gridLayoutManager);
                    // A new layout manager and image adapter are created on every bind, replacing
                    // whatever the recycled holder showed before.
                    RecreationFoundDynamicImgAdapter adapter = new RecreationFoundDynamicImgAdapter(dynamicDTO.getImg());
                    dynamicHolder.rvContent.setAdapter(adapter);
                } else {
                    // With no image list the grid is hidden and the player stays hidden too, so
                    // the row shows text only.
                    dynamicHolder.rvContent.setVisibility(View.GONE);
                }
            } else {
                dynamicHolder.ivVideo.setVisibility(View.VISIBLE);
                dynamicHolder.rvContent.setVisibility(View.GONE);
                // Player flags are reset first because the holder may carry state from a previous
                // row. If the post has no video, the player stays visible with these reset values
                // and no uri.
                dynamicHolder.ivVideo.setTopShow(false);
                dynamicHolder.ivVideo.setFullScreen(false);
                if (dynamicDTO.getVideo() != null && dynamicDTO.getVideo().size() > 0) {
                    dynamicHolder.ivVideo.setUri(Uri.parse(dynamicDTO.getVideo().get(0)));
                    dynamicHolder.ivVideo.getIvDefault().setImageResource(R.drawable.ic_video_bg);
                    dynamicHolder.ivVideo.getIvDefault().setVisibility(View.VISIBLE);
                    // Full screen is turned on only after a video uri is set, and the full-screen
                    // button then opens a separate screen.
                    dynamicHolder.ivVideo.setFullScreen(true);
                    dynamicHolder.ivVideo.hideBottom();
                    dynamicHolder.ivVideo.getIvFullScreen().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(holder.itemView.getContext(), FullscreenVideoActivity.class);
                            intent.putExtra("path", dynamicDTO.getVideo().get(0));
                            // Passes the inline player's current position, so the full-screen
                            // screen receives the point playback had reached.
                            intent.putExtra("position", dynamicHolder.ivVideo.getPlayPosition());
                            holder.itemView.getContext().startActivity(intent);
                        }
                    });
                }
            }

            //活动
            if (dynamicDTO.getActivity_detail() != null) {
                dynamicHolder.rlConnect.setVisibility(View.VISIBLE);
                EventDTO.RowsBean.DetailBean rowsBean = dynamicDTO.getActivity_detail();
                dynamicHolder.tvConnectTitle.setText(rowsBean.getTitle());
                // The amount is shown with a yuan sign in front.
                dynamicHolder.tvConnectTag.setText("¥" + rowsBean.getAmount());
                dynamicHolder.tvConnectInfo.setText(rowsBean.getDetail());
                dynamicHolder.tvConnectTime.setText(rowsBean.getFormat_time());
                dynamicHolder.tvConnectAddress.setText(rowsBean.getAddress());
                if (rowsBean.getImg() != null && rowsBean.getImg().size() > 0) {
                    // Glide loads the first image. When there is none, a null model is loaded so
                    // the placeholder replaces any image left from a recycled row.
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

                // Activity type 1 hides the card image; every other type shows it.
                if (dynamicDTO.getActivity_type() == 1) {
                    dynamicHolder.ivConnectImg.setVisibility(View.GONE);
                    dynamicHolder.tvConnectInfo.setText(rowsBean.getDetail());
                } else {
                    dynamicHolder.ivConnectImg.setVisibility(View.VISIBLE);
                }
                dynamicHolder.rlConnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoundDTO.RowsBean found = new FoundDTO.RowsBean();
                        // Only the uuid is filled in, so the opened screen gets nothing else about
                        // the item in the "found" extra.
                        found.setUuid(dynamicDTO.getActivity_detail().getUuid());
                        Class classz;
                        // Type 1 opens the help screen, type 2 the part-time screen, and any other
                        // value, including 0, the activity screen.
                        if (dynamicDTO.getActivity_type() == 1) {
                            //帮助
                            classz = HelpInfoActivity.class;
                        } else if (dynamicDTO.getActivity_type() == 2) {
                            //兼职
                            classz = PartTimeInfoActivity.class;
                        } else {
                            //活动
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

            dynamicHolder.ivAttentionState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the selected state set from is_follow at bind: selected unfollows the
                    // author and unselected follows. Both calls pass the author's user id.
                    if (v.isSelected()) {
                        recreationDefaultPresenter.cancelFollow(dynamicDTO.getUser_id());
                    } else {
                        recreationDefaultPresenter.follow(dynamicDTO.getUser_id());
                    }
                }
            });
            dynamicHolder.tvForwarding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at tap time, so it reflects inserts and removals
                        // made since binding. RecyclerView returns NO_POSITION (-1) if the holder
                        // is no longer tied to a position.
                        onItemClickListener.onItemClick(v, dynamicHolder.getAdapterPosition(), dynamicDTO);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.itemView.getContext(), DynamicInfoActivity.class);
                    intent.putExtra("dynamic", dynamicDTO);
                    holder.itemView.getContext().startActivity(intent);
                }
            });
            // The avatar and the name both open the author's profile with the same user id extra.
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
        } else {
            final RecreatonAttentionVoiceRoomHolder roomHolder = (RecreatonAttentionVoiceRoomHolder) holder;
            // Voice-room fields are filled only when detail exists; a null detail leaves whatever
            // a recycled holder last showed.
            if (dynamicDTO != null) {
                Glide.with(holder.itemView.getContext()).load(dynamicDTO.getOwner_avatar()).placeholder(R.drawable.ic_ktv_test).into(roomHolder.ivVoiceRoomIcon);
                roomHolder.tvVoiceRoomUser.setText(dynamicDTO.getOwner_username());
                roomHolder.tvVoiceTitle.setText(dynamicDTO.getName());
                // Shows the audience count followed by a person-count suffix.
                roomHolder.tvVoiceRoomAudienceNumber.setText(dynamicDTO.getCurrent_people() + "人");
                roomHolder.tvVoiceRoomStateDescribe.setText(dynamicDTO.getStatus_text());
            }
        }
        // The row entry is captured at bind, so the click handler tests the type of the entry
        // bound here, not the entry found at that position at tap time.
        FollowDTO.RowsBean fo = dynamicDTOList.get(position);

        // Set for every row after the type-specific binding. Type 3 rows open the post detail with
        // the detail object; other rows that have detail build a room request and post it on
        // EventBus.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fo.getType() == 3) {
                    Intent intent = new Intent(holder.itemView.getContext(), DynamicInfoActivity.class);
                    intent.putExtra("dynamic", dynamicDTO);
                    holder.itemView.getContext().startActivity(intent);

                } else if (dynamicDTO != null) {

                    // A voice room row with no detail does nothing on tap.
                    ToRoomBO toRoomBO = ToRoomBO.builder().customer_id(
                            dynamicDTO.getCustomer_id())
                            .name(dynamicDTO.getName())
                            .start_time(dynamicDTO.getStart_time())
                            .ownerName(dynamicDTO.getOwner_username())
                            .isFollow(dynamicDTO.getIs_follow() == 1)
                            .customer_img(dynamicDTO.getOwner_avatar())
                            .type(dynamicDTO.getType() + "")
                            .roomId(dynamicDTO.getChat_id())
                            .uuid(dynamicDTO.getUuid())
                            .build();

                    // The map holds Boolean values, so a missing entry is checked for null before
                    // unboxing. Afterwards the entry for this room uuid is true either way.
                    if (JoinRoomJudge.record.get(dynamicDTO.getUuid()) == null || !JoinRoomJudge.record.get(dynamicDTO.getUuid())) {
                        JoinRoomJudge.record.put(dynamicDTO.getUuid(), true);
                    }


                    // The adapter does not enter the room itself; it posts the request under the
                    // key room_list_to_room on the default EventBus.
                    EventBus.getDefault().post(EvenBusBO.builder().key("room_list_to_room").t(toRoomBO).build());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts both row kinds, since both come from the one list.
        return dynamicDTOList.size();
    }

    /**
     * The listener type is the one declared by RecreationFoundDynamicAdapter. Here it fires only
     * for the forward button, with the holder's current position and the post detail.
     */
    public void setOnItemClickListener(RecreationFoundDynamicAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the views of the voice-room layout, looked up once when the holder is created so
     * binding does no lookups.
     */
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
     * Holds the views of the post layout, including the linked activity card, looked up once per
     * holder.
     */
    class RecreatonAttentionDynamicHolder extends RecyclerView.ViewHolder {

        private ImageView ivUserIcon;
        private TextView tvUserName;
        private TextView tvDynamicTime;
        private ImageView ivAttentionState;
        private VideoPlayer ivVideo;
        private TextView tvDynamicTitle;
        private RecyclerView rvContent;
        private TextView tvForwarding;
        private TextView tvDynamicCommentsNumber;
        private TextView tvDynamicLikeNumber;
        private ImageView ivDynamicLike;
        private TextView tvAttentionState;
        ImageView ivConnectImg, ivConnectTag;
        TextView tvConnectTitle, tvConnectInfo, tvConnectTime, tvConnectAddress, tvConnectTag;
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
