/*
 * Shows the top of a gift ranking as at most six avatars. Positions 0 to 2 get rank backgrounds
 * and the rest a transparent one. When a sixth slot exists, its avatar is replaced by a dim
 * overlay with the total number of ranked entries on top. updateRank swaps in a new list and
 * rebinds everything.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.GiftRankDTO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GiftRankingUserListAdapter extends
        RecyclerView.Adapter<GiftRankingUserListAdapter.UserListViewHolder> {

    /**
     * Null until updateRank is called; getItemCount treats null as empty.
     */
    private List<GiftRankDTO> gankList;

    public void updateRank(List<GiftRankDTO> gankList) {
        this.gankList = gankList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_gift_ranking_user_list_view, parent, false);
        return new UserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserListViewHolder holder, int position) {
        GiftRankDTO giftRankDTO = gankList.get(position);

        // The default branch resets the background for recycled holders that showed a rank image
        // earlier.
        switch (position) {
            case 0:
                holder.itemView.setBackgroundResource(R.drawable.ic_gift_rank_one);
                break;
            case 1:
                holder.itemView.setBackgroundResource(R.drawable.ic_gift_rank_two);
                break;
            case 2:
                holder.itemView.setBackgroundResource(R.drawable.ic_gift_rank_there);
                break;
            default:
                holder.itemView.setBackgroundResource(R.color.colorTransparent);
                break;
        }

        Glide.with(holder.itemView.getContext())
                .load(giftRankDTO.getGive_avatar())
                .into(holder.ivUserIcon);

        // Slot 5 exists only when the list has six or more entries. Example: with 10 entries, six
        // slots show and the sixth shows "10".
        if (position == 5) {
            // A null model replaces the pending avatar request on this view, so the dim colour stays.
            Glide.with(holder.itemView.getContext())
                    .load((String) null)
                    .into(holder.ivUserIcon);

            holder.ivUserIcon.setImageResource(R.color.colorBlackTransparent30);
            // The total list size is shown, not the count of hidden entries.
            holder.giftRankingNumber.setText(String.valueOf(gankList.size()));
            holder.giftRankingNumber.setVisibility(View.VISIBLE);
        } else {
            // Hidden on every other slot because a recycled holder may have been slot 5 before.
            holder.giftRankingNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at six: 4 entries give 4, 10 give 6, null gives 0.
        return gankList == null ? 0 : gankList.size() > 6 ? 6 : gankList.size();
    }

    class UserListViewHolder extends RecyclerView.ViewHolder {

        private TextView giftRankingNumber;
        private CircleImageView ivUserIcon;

        public UserListViewHolder(View itemView) {
            super(itemView);
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon);
            giftRankingNumber = itemView.findViewById(R.id.tvGiftRankingNumber);
        }
    }
}
