/*
 * Shows the queue of chosen songs with cover, song name and singer name. Top and remove buttons
 * are visible only when isHomeOwners is true. Those buttons do not change the list; they post
 * EventBus events keyed "top_song" and "remove_song" carrying a SongOperationBO. removeSong and
 * topSong edit the list in place by uuid and notify just the affected rows. setRowsBeanList must
 * be called before either of them.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.dto.ChooseSongListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KtvSelectSucessSongAdapter
        extends RecyclerView.Adapter<KtvSelectSucessSongAdapter.SelectSucessSongViewHolder> {

    /**
     * removeSong and topSong mutate this list directly, so the caller's list changes too.
     */
    private List<ChooseSongListDTO.RowsBean> rowsBeanList;
    /**
     * Set together with the list and applied on the full rebind.
     */
    private boolean isHomeOwners;

    public void setRowsBeanList(List<ChooseSongListDTO.RowsBean> rowsBeanList, boolean isHomeOwners) {
        this.rowsBeanList = rowsBeanList;
        this.isHomeOwners = isHomeOwners;
        notifyDataSetChanged();
    }

    public void removeSong(String songId) {
        // An empty or null id changes nothing; only the first matching uuid is removed, and no
        // match leaves the list as is.
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        for (int i = 0; i < rowsBeanList.size(); i++) {
            if (TextUtils.equals(rowsBeanList.get(i).getUuid(), songId)) {
                rowsBeanList.remove(i);
                // Only the removed row is announced, so the rest animate up instead of fully
                // rebinding.
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * 置顶歌曲
     *
     * @param uuid 歌曲 uuid
     */
    public void topSong(String uuid) {
        // Same guard as removeSong: an empty id or no match leaves the order unchanged.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        for (int i = 0; i < rowsBeanList.size(); i++) {
            if (TextUtils.equals(rowsBeanList.get(i).getUuid(), uuid)) {
                // Announced as a remove plus an insert at 0. Example: a match at index 3 moves to
                // 0 and rows 0 to 2 become 1 to 3. Click listeners capture the bean, not the
                // position, so they stay correct after the move.
                ChooseSongListDTO.RowsBean rowsBean = rowsBeanList.remove(i);
                notifyItemRemoved(i);
                rowsBeanList.add(0, rowsBean);
                notifyItemInserted(0);
                return;
            }
        }
    }

    @NonNull
    @Override
    public SelectSucessSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_select_sucess_song_view, parent, false);
        return new SelectSucessSongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectSucessSongViewHolder holder, int position) {
        ChooseSongListDTO.RowsBean rowsBean = rowsBeanList.get(position);
        Glide.with(holder.ivSongIcon.getContext())
                .load(rowsBean.getCover_img())
                .into(holder.ivSongIcon);

        holder.tvSingerName.setText(rowsBean.getSinger_name());

        holder.tvSongNmae.setText(rowsBean.getSong_name());

        // Both branches set visibility because recycled holders keep the previous state.
        if (isHomeOwners) {
            holder.ivTopSong.setVisibility(View.VISIBLE);
            holder.ivRemoveSong.setVisibility(View.VISIBLE);
        } else {
            holder.ivTopSong.setVisibility(View.GONE);
            holder.ivRemoveSong.setVisibility(View.GONE);
        }

        holder.ivTopSong.setOnClickListener(view -> {
            // The top event carries room, song and uuid, so the receiver has all three for the
            // request.
            EventBus.getDefault().post(EvenBusBO.builder()
                    .key("top_song")
                    .t(
                            SongOperationBO.builder()
                                    .room_id(rowsBean.getRoom_id())
                                    .song_id(rowsBean.getSong_id())
                                    .uuid(rowsBean.getUuid())
                                    .build()
                    )
                    .build());
        });
        holder.ivRemoveSong.setOnClickListener(view -> {
            // The remove event carries only the uuid, which is what removeSong matches on.
            EventBus.getDefault().post(EvenBusBO.builder()
                    .key("remove_song")
                    .t(
                            SongOperationBO.builder()
                                    .uuid(rowsBean.getUuid())
                                    .build()
                    )
                    .build());
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }


    class SelectSucessSongViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivSongIcon;
        ImageView ivRemoveSong, ivTopSong;
        TextView tvSongNmae, tvSingerName;
        CircleImageView ivUserIcon;

        public SelectSucessSongViewHolder(View itemView) {
            super(itemView);
            ivSongIcon = itemView.findViewById(R.id.iv_song_icon);
            tvSongNmae = itemView.findViewById(R.id.tv_song_name);
            ivUserIcon = itemView.findViewById(R.id.iv_singer_icon);
            tvSingerName = itemView.findViewById(R.id.tv_singer);
            ivRemoveSong = itemView.findViewById(R.id.iv_remove_song);
            ivTopSong = itemView.findViewById(R.id.iv_top_song);
        }
    }
}
