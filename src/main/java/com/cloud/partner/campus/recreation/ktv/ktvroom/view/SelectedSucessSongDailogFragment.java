/*
 * newInstance stores height, room id and owner flag as arguments; onCreate reads them back and
 * registers for EventBus until onDestroy. onStart pins the dialog window to the bottom at full
 * width and the given height. onCreateView builds the list, creates the presenter and asks it for
 * the room's songs. The presenter answers through the SelectSucessInterface callbacks, which
 * update the adapter, the title count or show a result toast. onSongEvent passes adapter button
 * events to the presenter, so a button tap reaches the list only after the presenter reports back.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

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
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ktv.KtvSelectSucessSongAdapter;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.dto.ChooseSongListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.SelectSucessInterface;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.SelectSucessSongPersenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已点歌曲: the room's song queue, as tall as the add-song dialog that opens it. Owners can top or
 * remove a song; the adapter's buttons post top_song / remove_song, handled here.
 */
public class SelectedSucessSongDailogFragment extends DialogFragment implements SelectSucessInterface {
    private static final String KEY_HEIGHT = "key_height";
    private static final String KEY_ROOM_ID = "key_room_id";
    private static final String KEY_IS_HOMEOWNERS = "key_is_homeowners";
    /**
     * Window height in pixels; zero or less makes the window wrap its content.
     */
    private int height;
    private String roomId;
    private boolean isHomeowners;
    private KtvSelectSucessSongAdapter selectSucessSongAdapter;
    private SelectSucessSongPersenter selectSucessSongPersenter;

    /**
     * Values go into arguments rather than fields so they survive the system recreating the
     * fragment.
     */
    public static SelectedSucessSongDailogFragment newInstance(int height, String roomId, boolean isHomeowners) {
        SelectedSucessSongDailogFragment fragment = new SelectedSucessSongDailogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_HEIGHT, height);
        args.putString(KEY_ROOM_ID, roomId);
        args.putBoolean(KEY_IS_HOMEOWNERS, isHomeowners);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults apply: height 0 (wrap content), roomId null and not
        // owner.
        if (getArguments() != null) {
            height = getArguments().getInt(KEY_HEIGHT);
            roomId = getArguments().getString(KEY_ROOM_ID);
            isHomeowners = getArguments().getBoolean(KEY_IS_HOMEOWNERS);
        }
        // Registration lasts from onCreate to onDestroy, so song events are received for the
        // fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so the window attributes are set here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, height 1200 gives a 1200-pixel window and height 0 gives WRAP_CONTENT.
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // A fully transparent colour replaces the default dialog background, so only the layout's
        // own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the user-list layout, as the singer's song list does.
        View view = inflater.inflate(R.layout.fragment_dialog_user_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_user);
        SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh and load-more are both off, so the list changes only through setSongList and the
        // top or remove callbacks.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.text_add_song_number, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        selectSucessSongAdapter = new KtvSelectSucessSongAdapter();
        recyclerView.setAdapter(selectSucessSongAdapter);
        selectSucessSongPersenter = new SelectSucessSongPersenter(this);
        // The presenter gets this fragment as its callback interface; the list is shown when it
        // calls setSongList.
        selectSucessSongPersenter.getSongList(roomId);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongEvent(EvenBusBO evenBusBO) {
        if ("top_song".equals(evenBusBO.getKey())) {
            selectSucessSongPersenter.topSong(((SongOperationBO) evenBusBO.getT()).getUuid());
        } else if ("remove_song".equals(evenBusBO.getKey())) {
            selectSucessSongPersenter.removeSong((SongOperationBO) evenBusBO.getT());
        }
    }

    @Override
    public void setSongList(ChooseSongListDTO chooseSongListDTO) {
        // Shown in the order the room plays them, reversed from the server's as
        // KtvRoomPresenter.chooseSongList does, so a topped song moves to the first row.
        if (chooseSongListDTO.getRows() != null) {
            // Reverses the DTO's own list in place; server rows [A, B, C] display as [C, B, A].
            Collections.reverse(chooseSongListDTO.getRows());
        }
        selectSucessSongAdapter.setRowsBeanList(chooseSongListDTO.getRows(), isHomeowners);
        // getView() is null once the view is destroyed; the adapter is still updated, but the
        // title is skipped. Null rows count as 0.
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.text_add_song_number,
                    chooseSongListDTO.getRows() == null ? 0 : chooseSongListDTO.getRows().size()));
        }
    }

    @Override
    public void topSucess(String uuid) {
        // The adapter moves the row locally after the presenter reports success, without reloading
        // the list.
        selectSucessSongAdapter.topSong(uuid);
    }

    @Override
    public void operation(boolean isSucess) {
        // getContext() is null once the fragment is detached, so a late result shows no toast.
        if (getContext() != null) {
            Toast.makeText(getContext(), isSucess ? R.string.text_sucess : R.string.text_not_sucess, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void removeSong(String uuid) {
        selectSucessSongAdapter.removeSong(uuid);
    }
}
