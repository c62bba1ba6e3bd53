/*
 * Feeds a RecyclerView with song rows, each showing a cover, title and singer, and forwards a tap
 * on a row's add area to the SingerSongClick given at construction. Rows arrive through
 * updateList, which replaces the whole list, or addMore, which appends a page, and getItemCount
 * reads the same backing list.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.SongListDTO;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.SingerSongClick;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SingSongAdapter extends RecyclerView.Adapter<SingSongAdapter.SongViewHolder> {
    /**
     * Held by reference: updateList stores the caller's list object itself, so a later addMore
     * appends into that same object. It stays null until the first load, and getItemCount reports
     * that as zero rows.
     */
    private List<SongListDTO.RowsBean> rowsBeanList;
    SingerSongClick singerSongClick;

    public SingSongAdapter(SingerSongClick singerSongClick) {
        this.singerSongClick = singerSongClick;
    }

    public void updateList(List<SongListDTO.RowsBean> rowsBeans) {
        rowsBeanList = rowsBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends a page. With no list yet, it builds a new one and redraws everything. Otherwise it
     * reports only the inserted range: for example, 20 existing rows plus 10 new ones gives
     * notifyItemRangeInserted(20, 10).
     */
    public void addMore(List<SongListDTO.RowsBean> rowsBeans) {
        if (rowsBeanList == null) {
            rowsBeanList = new ArrayList<>();
            rowsBeanList.addAll(rowsBeans);
            notifyDataSetChanged();
        } else {
            int orgSize = rowsBeanList.size();
            rowsBeanList.addAll(rowsBeans);
            notifyItemRangeInserted(orgSize, rowsBeanList.size() - orgSize);
        }
    }


    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommend_song_view, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        SongListDTO.RowsBean rowsBean = rowsBeanList.get(position);
        // The cover URL is loaded asynchronously by Glide into the rounded image view, using the
        // item view's context.
        Glide.with(holder.itemView.getContext()).load(rowsBean.getCover_img()).into(holder.ivSongIcon);
        holder.tvSongName.setText(rowsBean.getName());
        holder.tvSinger.setText(rowsBean.getSinger_name());
        // The listener is replaced on every bind, so a recycled holder reports the row it
        // currently shows rather than the one it showed before.
        holder.llAddSong.setOnClickListener(view -> {
            singerSongClick.itemClick(rowsBean);
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivSongIcon;
        TextView tvSongName;
        TextView tvState;
        TextView tvSinger;
        LinearLayout llAddSong;

        public SongViewHolder(View itemView) {
            super(itemView);
            ivSongIcon = itemView.findViewById(R.id.iv_song_icon);
            tvSongName = itemView.findViewById(R.id.tv_song_name);
            tvSinger = itemView.findViewById(R.id.tv_singer);
            llAddSong = itemView.findViewById(R.id.ll_add_song);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
