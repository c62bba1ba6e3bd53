/*
 * Shows a room's members in a bottom dialog and lets the user follow or unfollow each one.
 * newInstance stores the room id and system user id as arguments, and onCreate reads them back.
 * onCreateView builds the list, then creates UserListDialogPersenter with this fragment and both
 * ids and requests the member list. Member rows arrive through the UserListInterface methods this
 * fragment implements, and row taps arrive through UserListClick, where the row's follow state
 * picks the presenter call. A separate UserList callback from the caller goes to the adapter.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ktv.UserListAdapter;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.UserListClick;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.UserListDialogPersenter;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.UserListInterface;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class UserListDialogFragment extends DialogFragment implements UserListInterface, UserListClick {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ImageView imageView;
    private UserListDialogPersenter userListDialogPersenter;
    private UserListAdapter userListAdapter;
    private static final String KEY_ROOM_ID = "key_room_id";
    private static final String KEY_HOST_LIST = "key_host_list";
    private static final String KEY_SYS_ID = "key_sys_id";
    private String roomId;
    private String sysUserId;
    UserList listOnlick;

    /**
     * Both ids go into the arguments Bundle rather than into fields, so they survive recreation of
     * the fragment.
     */
    public static UserListDialogFragment newInstance(String roomId, String sysUserId) {

        UserListDialogFragment fragment = new UserListDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SYS_ID, sysUserId);
        args.putString(KEY_ROOM_ID, roomId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the view is created, because initView hands the current listOnlick to
     * the adapter only once. It is not stored in arguments, so after recreation it is null unless
     * it is set again.
     */
    public void setUserListOnlick(UserList onclick){
        this.listOnlick = onclick;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getString(KEY_ROOM_ID);
            sysUserId = getArguments().getString(KEY_SYS_ID);
        }
    }

    /**
     * Sizes the window the same way as the singer song dialog: bottom, full width, 80 percent of
     * the display height, so 2400 px gives 1920 px. This dialog does not call
     * setCancelable(false), so it stays cancelable by default.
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
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View    view = inflater.inflate(R.layout.fragment_dialog_user_list, container, false);
        initView(view);
        init();
        return view;

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_user);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh is off, and paging moves forward only through load-more, which calls the
        // presenter's loadMoreList.
        smartRefreshLayout.setEnableRefresh(false);
        imageView = view.findViewById(R.id.iv_back);
        imageView.setOnClickListener(v -> dismiss());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> userListDialogPersenter.loadMoreList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        userListAdapter = new UserListAdapter(this);
        // Passes listOnlick as it is at this moment, so if setUserListOnlick has not been called
        // yet, the adapter receives null.
        userListAdapter.setUserListClick(listOnlick);
        recyclerView.setAdapter(userListAdapter);
    }

    private void init() {
        userListDialogPersenter = new UserListDialogPersenter(this, roomId, sysUserId);
        userListDialogPersenter.getRoomberList();
    }

    @Override
    public void setRoomMember(List<RoomMemerListDTO.RowsBean> roomMemerListDTO) {
        // The first page replaces the rows and, unlike loadMoreMember, never turns off load-more,
        // however short it is.
        List<RoomMemerListDTO.RowsBean> rowsBeanList = checkMemerList(roomMemerListDTO, false);
        userListAdapter.updateList(rowsBeanList);
    }

    @Override
    public void loadMoreMember(List<RoomMemerListDTO.RowsBean> roomMemerListDTO) {
        List<RoomMemerListDTO.RowsBean> rowsBeanList = checkMemerList(roomMemerListDTO, true);
        userListAdapter.addMore(rowsBeanList);
        // A page shorter than 50 rows is taken as the last one and switches load-more off: 49 or 0
        // rows turn it off, and 50 keeps it on. A final page of exactly 50 therefore needs one
        // more request that returns fewer rows before loading stops.
        if (roomMemerListDTO.size() < 50) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }


    @Override
    public void finishLoadMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void followSucess(String userId) {
        // Hands the user id of the confirmed follow to the adapter; voidFollowSucess below does
        // the same for an unfollow.
        userListAdapter.followSucess(userId);
    }

    @Override
    public void voidFollowSucess(String userId) {
        userListAdapter.voidFollowSucess(userId);
    }

    @Override
    public void onClick(RoomMemerListDTO.RowsBean rowsBean) {
        // An empty or "0" is_follow counts as not followed, so the tap follows; any other value,
        // such as "1", unfollows. Both calls use the row's customer_id.
        if(TextUtils.isEmpty(rowsBean.getIs_follow()) ||rowsBean.getIs_follow().equals("0")){
            userListDialogPersenter.follow(rowsBean.getCustomer_id());
        }else{
            userListDialogPersenter.voidFollow(rowsBean.getCustomer_id());
        }
    }

    /**
     * Returns the list it receives unchanged and never reads start0, so both member callbacks pass
     * rows straight to the adapter.
     */
    private List<RoomMemerListDTO.RowsBean> checkMemerList(List<RoomMemerListDTO.RowsBean> mList, boolean start0) {
        return mList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Supplied by the caller through setUserListOnlick; this class passes it to the adapter and
     * never calls itemOnClick itself.
     */
    public interface UserList{
         void itemOnClick(String roomId, String userId, String conversationId);
    }
}
