/*
 * Shows one tab of the KTV song picker: a song list, a singer list or a second song list, chosen
 * by the checkType argument ("0", "1" or "2"). initView picks the adapter for that tab and calls
 * initData, which asks the presenter for the first page. The presenter answers through the
 * SongListContact.View callbacks, which fill whichever adapter exists and ignore responses meant
 * for the other one. Search calls from the parent dialog set isSearch, which turns pull-to-refresh
 * and load-more into no-ops until reduction puts back the list saved from the last full load.
 * Every live instance receives each EventBus event, and the event key decides which tab acts on
 * it.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.songcheck;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ktv.KtvRoomAddSongSingerAdapter;
import com.cloud.partner.campus.adapter.recreation.ktv.RecommendedSongAdapter;
import com.cloud.partner.campus.dto.SingerListDTO;
import com.cloud.partner.campus.dto.SongListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.AddSongDailongFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.AddSongPresenter;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.SingerSongDailogFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.SongListContact;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendedSongFragment extends MvpFragmentImp<AddSongPresenter> implements SongListContact.View {
    /**
     * Argument key for the tab type; the room id does not get a key of its own and is stored under
     * AddSongDailongFragment.ROOM_ID.
     */
    private static final String CHECK_TYPE = "checkType";
    /**
     * One of "0", "1" or "2"; every switch in this class compares against these strings, and any
     * other non-null value makes initData and the search calls do nothing.
     */
    private String checkType;
    /**
     * Filled by RecommendedSongFragment_ViewBinding from the inflated layout, so both views can
     * only be used after binding.
     */
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * initView creates only one of the two adapters, chosen by the tab type; the other stays null,
     * and the view callbacks use that null to drop responses meant for other tabs.
     */
    private RecommendedSongAdapter recommendedSongAdapter;
    private KtvRoomAddSongSingerAdapter ktvRoomAddSongSingerAdapter;
    private String roomId;
    /**
     * True from setSearchContent until reduction; while it is set, pull gestures only close their
     * indicator after 500 ms and load nothing.
     */
    private boolean isSearch;
    /**
     * Rows from the last setSongList or setSingerList response, kept so reduction can restore
     * them; search results and load-more pages never replace them, so restoring shows that first
     * response only.
     */
    private List<SongListDTO.RowsBean> orgSongList;
    private List<SingerListDTO.RowsBean> orgSingList;

    /**
     * @param checkType 0-为推荐歌曲页面：1-歌手页面 2-为歌榜
     * @param roomId    房间号
     * @return A new instance of fragment RecommendedSongFragment.
     */
    public static RecommendedSongFragment newInstance(String checkType, String roomId) {
        RecommendedSongFragment fragment = new RecommendedSongFragment();
        Bundle args = new Bundle();
        args.putString(CHECK_TYPE, checkType);
        // Stored under the dialog's ROOM_ID key, and onCreate reads it back with the same key.
        args.putString(AddSongDailongFragment.ROOM_ID, roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are missing only when the fragment was built without newInstance; in that case
        // checkType and roomId stay null.
        if (getArguments() != null) {
            checkType = getArguments().getString(CHECK_TYPE);
            roomId = getArguments().getString(AddSongDailongFragment.ROOM_ID);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chekc_song_view;
    }

    @Override
    protected AddSongPresenter createPresenter() {
        return new AddSongPresenter();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvView.setLayoutManager(linearLayoutManager);

        // Load-more asks the presenter for the next page of this tab. The fourth argument is "1"
        // for tab "0" and "0" for tab "2", the same values initData passes, and results arrive in
        // setLoadMoreSongList or setLoadMoreSingList.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (isSearch) {
                smartRefreshLayout.postDelayed(() -> smartRefreshLayout.finishLoadMore(), 500);
            } else {
                switch (checkType) {
                    case "0":
                        //加载更多歌曲
                        mPresenter.logMoreSongList("", "", "", "1", "");
                        break;
                    case "1":
                        //加载更多歌手
                        mPresenter.loadMoreSingList();
                        break;
                    case "2":
                        //加载歌榜数据
                        mPresenter.logMoreSongList("", "", "", "0", "");
                        break;
                }
            }

        });
        // Refresh reloads the first page through initData, which replaces the shown rows and the
        // saved original list.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (isSearch) {
                smartRefreshLayout.postDelayed(() -> smartRefreshLayout.finishRefresh(), 500);
            } else {
                initData();
            }
        });
        // Tab "1" gets the singer adapter, and clicking one of its items opens that singer's
        // songs; every other value, including "0" and "2", gets the song adapter, which also
        // receives checkType.
        switch (checkType) {
            case "1":
                //歌手列表
                ktvRoomAddSongSingerAdapter = new KtvRoomAddSongSingerAdapter(rowsBean -> {
                    //选取歌手的歌曲
                    showSingSongView(rowsBean);
                });
                rvView.setAdapter(ktvRoomAddSongSingerAdapter);
                break;
            case "0":
            case "2":
            default:
                recommendedSongAdapter = new RecommendedSongAdapter(checkType);
                rvView.setAdapter(recommendedSongAdapter);
                break;
        }
        // The first load runs only after the adapter exists, because the view callbacks drop any
        // response that arrives while the tab's adapter is null.
        initData();
    }

    /**
     * Requests page one of this tab's data; the results come back through setSongList or
     * setSingerList.
     */
    private void initData() {
        switch (checkType) {
            case "0":
                //推荐歌曲 默认为1
                mPresenter.songList("", "", "1", "1", "");
                break;
            case "1":
                //歌手列表
                mPresenter.singerList();
                break;
            case "2":
                //加载歌榜数据
                mPresenter.songList("", "", "1", "0", "");
                break;
        }
    }


    /**
     * 搜索歌曲或歌手
     *
     * @param searchContent
     */
    public void setSearchContent(String searchContent) {
        // Set before the request so that pulls made during a search do not reload the unfiltered
        // list. Results come back through setSearchSongList or setSearchSingList, and neither of
        // these touches the saved original lists.
        isSearch = true;
        switch (checkType) {
            case "0":
                //推荐歌曲
                mPresenter.searchSong(searchContent, "", "1", "1", "");
                break;
            case "1":
                //歌手列表
                mPresenter.searchSing(searchContent);
                break;
            case "2":
                //加载歌榜数据
                mPresenter.searchSong(searchContent, "", "1", "0", "");
                break;
        }
    }

    /**
     * 输入框清空后还原为原始列表
     */
    public void reduction() {
        // Restores the list without a network call; if no full load has answered yet, the saved
        // list is null and the adapter keeps showing the search results.
        isSearch = false;
        switch (checkType) {
            case "0":
            case "2":
                if (orgSongList != null) {
                    recommendedSongAdapter.updateList(orgSongList);
                }
                break;
            case "1":
                if (orgSingList != null) {
                    ktvRoomAddSongSingerAdapter.updateSinger(orgSingList);
                }
                break;
        }
    }

    /**
     * Opens the singer's song dialog as a child of this fragment, passing the room id and the
     * singer name taken from the row.
     */
    private void showSingSongView(SingerListDTO.RowsBean rowsBean) {
        SingerSongDailogFragment singerSongDailogFragment = SingerSongDailogFragment.newInstance(roomId, rowsBean.getName());
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        singerSongDailogFragment.show(ft, "");
        getChildFragmentManager().beginTransaction().commitAllowingStateLoss();
    }

    /**
     * Runs on the main thread for every posted EvenBusBO, in all three tab instances. Only the
     * singer tab handles the key "to_singer_song". The key "add_song" plus the tab type, for
     * example "add_song2", reaches only the tab whose checkType is "2". The payload from getT is
     * cast to the row type for that key, so the sender must attach a row of the matching type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSong(EvenBusBO evenBusBO) {
        if (TextUtils.equals(evenBusBO.getKey(), "to_singer_song") && TextUtils.equals(checkType, "1")) {
            //加载到歌手的歌曲

            SingerListDTO.RowsBean rowsBean = (SingerListDTO.RowsBean) evenBusBO.getT();
            showSingSongView(rowsBean);
        } else if (TextUtils.equals(evenBusBO.getKey(), "add_song" + checkType)) {
            //添加歌曲
            SongListDTO.RowsBean rowsBean = (SongListDTO.RowsBean) evenBusBO.getT();
            // Sends the room id together with the song's uuid, name and singer name to the
            // presenter so it can add the song to the room.
            mPresenter.addSong(roomId, rowsBean.getUuid(), rowsBean.getName(), rowsBean.getSinger_name());
        }
    }

    /**
     * Saves the rows as the list that reduction restores, then shows them; on the singer tab the
     * song adapter is null, so the response is ignored.
     */
    @Override
    public void setSongList(SongListDTO songListDTO) {
        if (recommendedSongAdapter != null) {
            orgSongList = songListDTO.getRows();
            recommendedSongAdapter.updateList(songListDTO.getRows());
        }
    }

    /**
     * Replaces only the rows on screen and leaves the saved original list untouched.
     */
    @Override
    public void setSearchSongList(SongListDTO songListDTO) {
        if (recommendedSongAdapter != null) {
            recommendedSongAdapter.updateList(songListDTO.getRows());
        }
    }

    @Override
    public void setSingerList(SingerListDTO singerList) {
        if (ktvRoomAddSongSingerAdapter != null) {
            orgSingList = singerList.getRows();
            ktvRoomAddSongSingerAdapter.updateSinger(singerList.getRows());
        }
    }

    @Override
    public void setSearchSingList(SingerListDTO singerList) {
        if (ktvRoomAddSongSingerAdapter != null) {
            ktvRoomAddSongSingerAdapter.updateSinger(singerList.getRows());
        }
    }

    /**
     * Appends the new page to the rows already shown instead of replacing them.
     */
    @Override
    public void setLoadMoreSongList(SongListDTO songListDTO) {
        if (recommendedSongAdapter != null) {
            recommendedSongAdapter.addMore(songListDTO.getRows());
        }
    }

    @Override
    public void setLoadMoreSingList(SingerListDTO singerList) {
        if (ktvRoomAddSongSingerAdapter != null) {
            ktvRoomAddSongSingerAdapter.addMore(singerList.getRows());
        }
    }

    /**
     * Closes the indicator only while one is running, so calling either method when no pull is in
     * progress does nothing.
     */
    @Override
    public void finishLoadMore() {
        if (smartRefreshLayout.isLoading())
            smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        if (smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
    }
}
