/*
 * Supplies a single voice-room card to a vlayout DelegateAdapter page. It lays its rows out
 * linearly and always reports exactly one item. It inflates the voice-room layout into a holder
 * that looks up the thumbnail, title, audience count, user, state tag and state description views
 * once, when the holder is created.
 */
package com.cloud.partner.campus.adapter.recreation.attention;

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

public class RecreationAttentionVoiceRoomAdapter extends DelegateAdapter.Adapter<RecreationAttentionVoiceRoomAdapter.RecreatonAttentionVoiceRoomHolder>{

    /**
     * vlayout asks each delegate for its own layout helper. A LinearLayoutHelper stacks this
     * adapter's rows one under another inside the shared RecyclerView.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper=new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself. The
     * parent is still passed so the root view's layout params are resolved against it.
     */
    @NonNull
    @Override
    public RecreatonAttentionVoiceRoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecreatonAttentionVoiceRoomHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_recreation_model_item_voice_roor_view,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecreatonAttentionVoiceRoomHolder holder, int position) {

    }

    /**
     * Fixed at one, so this section always shows one card whatever data exists elsewhere.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Looks up its child views once in the constructor, so rebinding a recycled row does not
     * repeat findViewById.
     */
    class RecreatonAttentionVoiceRoomHolder extends RecyclerView.ViewHolder{

        /**
         * 语音房的缩略图
         */
        private ImageView ivVoiceRoomIcon;
        /**
         * 语音房的标题
         */
        private TextView tvVoiceTitle;
        /**
         * 语音房的观众数量
         */
        private TextView tvVoiceRoomAudienceNumber;
        /**
         * 语音房的用户
         */
        private TextView tvVoiceRoomUser;
        /**
         * 语音房的状态标签
         */
        private ImageView ivVoiceRoomTag;
        /**
         * 语音房的状态描述
         */
        private TextView tvVoiceRoomStateDescribe;
        public RecreatonAttentionVoiceRoomHolder(View itemView) {
            super(itemView);
            ivVoiceRoomIcon=itemView.findViewById(R.id.iv_voice_room_icon);
            tvVoiceTitle=itemView.findViewById(R.id.tv_voice_title);
            tvVoiceRoomAudienceNumber=itemView.findViewById(R.id.tv_voice_room_audience_number);
            tvVoiceRoomUser=itemView.findViewById(R.id.tv_vooice_room_user);
            ivVoiceRoomTag=itemView.findViewById(R.id.iv_voice_room_tag);
            tvVoiceRoomStateDescribe=itemView.findViewById(R.id.tv_vooice_room_state_describe);
        }
    }
}
