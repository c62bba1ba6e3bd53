/*
 * Lists songs with cover, name and singer, replaced by updateList or extended page by page through
 * addMore. Tapping the add area posts the song on EventBus under "add_song" followed by the typeId
 * given to the constructor, so subscribers can tell which list sent it.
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
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendedSongAdapter extends RecyclerView.Adapter<RecommendedSongAdapter.SongViewHolder> {



    private List<SongListDTO.RowsBean> rowsBeanList;

    /**
     * Appended to the event key, so separate instances post under separate keys.
     */
    private String typeId;

    /**
     * Keeps the caller's list by reference; a later addMore appends into that same list.
     */
    public void updateList(List<SongListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    /**
     * On the first page the rows are copied into a new ArrayList and fully refreshed. Later pages
     * are appended, and only the new range is announced: with 10 rows and 5 new, positions 10 to
     * 14 are inserted.
     */
    public void addMore(List<SongListDTO.RowsBean> rowsBeans) {
        if (rowsBeanList == null) {
            rowsBeanList = new ArrayList<>(rowsBeans);
            notifyDataSetChanged();
        }else {
            int orgSize = rowsBeanList.size();
            rowsBeanList.addAll(rowsBeans);
            notifyItemRangeInserted(orgSize,rowsBeans.size());
        }
    }

    public RecommendedSongAdapter(String typeId) {
        this.typeId = typeId;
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

        Glide.with(holder.itemView.getContext()).load(rowsBean.getCover_img()).into(holder.ivSongIcon);
        holder.tvSongName.setText(rowsBean.getName());
        holder.tvSinger.setText(rowsBean.getSinger_name());
        // Posts the row bound at this position as the event payload.
        holder.llAddSong.setOnClickListener(view -> {
            EventBus.getDefault().post(EvenBusBO.builder().key("add_song"+typeId).t(rowsBean).build());

        });





    }


    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivSongIcon;
        TextView tvSongName;
        TextView tvSinger;
        LinearLayout llAddSong;
        TextView tvState;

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
