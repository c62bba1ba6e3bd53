/*
 * Shows a bottom dialog listing one singer's songs and adds a tapped song to the room. newInstance
 * packs the room id and singer name into arguments, and onCreate reads them back. onCreateView
 * builds the list, then creates the SingerSongPersenter with this fragment and asks it for songs
 * by singer name. Lists arrive through the SingerSongListView methods this fragment implements,
 * and row taps arrive through SingerSongClick, which forwards each tap to the same presenter.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ktv.SingSongAdapter;
import com.cloud.partner.campus.dto.SongListDTO;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.SingerSongClick;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.SingerSongListView;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.SingerSongPersenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 歌手歌曲列表
 */
public class SingerSongDailogFragment extends DialogFragment implements SingerSongListView, SingerSongClick {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ImageView imageView;
    TextView title;
    private SingerSongPersenter singerSongPersenter;
    private SingSongAdapter singSongAdapter;
    private static final String KEY_ROOM_ID = "key_room_id";
    private static final String KEY_SINGER_NAME = "key_singer_name";
    private String roomId;
    private String singName;

    /**
     * Keeps both values in the arguments Bundle rather than in fields, so onCreate can read them
     * again when the system recreates the fragment.
     */
    public static SingerSongDailogFragment newInstance(String roomId, String singName) {

        SingerSongDailogFragment fragment = new SingerSongDailogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ROOM_ID, roomId);
        args.putString(KEY_SINGER_NAME, singName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, roomId and singName stay null, so the title is empty and the
        // presenter is asked for songs with a null singer name.
        if (getArguments() != null) {
            roomId = getArguments().getString(KEY_ROOM_ID);
            singName = getArguments().getString(KEY_SINGER_NAME);

        }
    }

    /**
     * Runs after the dialog window exists, so these params replace its default size: pinned to the
     * bottom, full width, 80 percent of the display height; a 1920 px display gives (int)(1920 *
     * 0.8) = 1536 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) (wm.getDefaultDisplay().getHeight() * 0.8);
        // Call window to set params
        window.setAttributes(params);
        // A fully transparent window background lets the inflated layout's own background show
        // instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With cancelling off, back presses and outside taps do not close the dialog, so within
        // this class it closes through the back icon's dismiss() call.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_user_list, container, false);
        // initView runs first so the adapter and title exist. The load-more lambda reads
        // singerSongPersenter only when it fires, so it does not matter that init creates the
        // presenter afterwards.
        initView(view);
        init();
        return view;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_user);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Paging only moves forward through load-more, which asks the
        // presenter for the next page for the same singer.
        smartRefreshLayout.setEnableRefresh(false);
        imageView = view.findViewById(R.id.iv_back);
        title = view.findViewById(R.id.tv_title);
        imageView.setOnClickListener(v -> dismiss());
        title.setText(singName);

        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> singerSongPersenter.loadMoreList(singName));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        singSongAdapter = new SingSongAdapter(this);
        recyclerView.setAdapter(singSongAdapter);
    }

    private void init(){
        singerSongPersenter = new SingerSongPersenter(this);
        singerSongPersenter.getSong(singName);

    }

    @Override
    public void setSongList(List<SongListDTO.RowsBean> songListDTO) {
       // updateList replaces the shown rows, while loadMoren below appends rows through addMore.
       singSongAdapter.updateList(songListDTO);
    }

    @Override
    public void loadMoren(List<SongListDTO.RowsBean> songListDTO) {
        singSongAdapter.addMore(songListDTO);
    }

    @Override
    public void finishLoadMore() {
        // Ends the load-more footer's loading state; without this call the footer keeps showing
        // that it is loading.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void notMoreData() {
        // Switches load-more off for the rest of this dialog's life, since nothing in this class
        // turns it back on.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void itemClick(SongListDTO.RowsBean rowsBean) {
        // Sends the tapped row's uuid and name, together with this dialog's room id and singer
        // name, to the presenter's addSong.
        singerSongPersenter.addSong(roomId, rowsBean.getUuid(), rowsBean.getName(), singName);
    }
}
