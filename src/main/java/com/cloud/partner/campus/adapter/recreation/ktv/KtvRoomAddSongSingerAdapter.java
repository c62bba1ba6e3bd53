/*
 * Shows singers with cover, name and song count, and supports paging: updateSinger replaces the
 * list and addMore appends a page. Tapping a row hands that singer to the ToSingerSong callback
 * given at construction.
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
import com.cloud.partner.campus.dto.SingerListDTO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 点唱列表
 */

public class KtvRoomAddSongSingerAdapter extends
        RecyclerView.Adapter<KtvRoomAddSongSingerAdapter.SingerViewHolder> {

    /**
     * Holds the list object passed in, so addMore's addAll also changes the caller's list.
     */
    private List<SingerListDTO.RowsBean> rowsBeanList;

    /**
     * May be null; the click handler checks before calling it.
     */
    private ToSingerSong toSingerSong;

    public KtvRoomAddSongSingerAdapter(ToSingerSong toSingerSong) {
        this.toSingerSong = toSingerSong;
    }

    public void updateSinger(List<SingerListDTO.RowsBean> rowsBeans) {
        rowsBeanList = rowsBeans;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the first page is stored and fully rebound. Otherwise only the new range
     * is announced. Example: 20 existing and 10 new gives notifyItemRangeInserted(20, 10).
     */
    public void addMore(List<SingerListDTO.RowsBean> rowsBeans) {
        if (rowsBeanList == null) {
            rowsBeanList = rowsBeans;
            notifyDataSetChanged();
        } else {
            int orgSize = rowsBeanList.size();
            rowsBeanList.addAll(rowsBeans);
            notifyItemRangeInserted(orgSize, rowsBeans.size());
        }
    }

    @NonNull
    @Override
    public SingerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_ktv_singer, parent, false);
        return new SingerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingerViewHolder holder, int position) {
        SingerListDTO.RowsBean rowsBean = rowsBeanList.get(position);

        holder.singerName.setText(rowsBean.getName());

        Glide.with(holder.itemView.getContext())
                .load(rowsBean.getCover_img())
                .into(holder.singerIcon);

        // The song count fills the format argument of text_singer_song_number.
        holder.tvSingerSongNumber.setText(holder.tvSingerSongNumber.getContext()
                .getString(R.string.text_singer_song_number, rowsBean.getSong_count()));

        // The lambda captures this row's bean, so the callback gets the singer shown, not one
        // looked up by position later.
        holder.itemView.setOnClickListener(view -> {
            if (toSingerSong != null) {
                toSingerSong.toSongList(rowsBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    /**
     * Receives the tapped singer so the caller can open that singer's songs.
     */
    public interface ToSingerSong {
        void toSongList(SingerListDTO.RowsBean rowsBean);
    }


    class SingerViewHolder extends RecyclerView.ViewHolder {

        TextView singerName;
        TextView tvSingerSongNumber;
        CircleImageView singerIcon;

        public SingerViewHolder(View itemView) {
            super(itemView);
            tvSingerSongNumber = itemView.findViewById(R.id.tv_singer_song_number);
            singerIcon = itemView.findViewById(R.id.iv_singer_icon);
            singerName = itemView.findViewById(R.id.tv_singer_name);
        }


    }
}
