/*
 * Bottom-sheet dialog for picking a gift and a recipient, then sending the gift through
 * GiftGivingPersenter. onCreate reads the recipient and room from the arguments, and initView
 * wires the widgets before initData asks the presenter for the gift list, balance and room
 * members. The presenter hands results back through setGiftList, setBalac and setRoomMember, which
 * fill the paged gift grid, the balance text and the member list. Both recipient pickers overwrite
 * the shared toUser fields that sendGift reads. When the balance is too low, or on a recharge tap,
 * the dialog opens the top-up dialog and closes itself.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ktv.GiftGivingAdapter;
import com.cloud.partner.campus.adapter.recreation.ktv.RecyclerViewItemAdapter;
import com.cloud.partner.campus.adapter.recreation.ktv.SendUserGiftAdapter;
import com.cloud.partner.campus.bo.SendGiftBO;
import com.cloud.partner.campus.dto.GiftListDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.GiftGivingInterface;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.GiftGivingPersenter;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftGivingDialogFragment extends DialogFragment implements GiftGivingInterface {

    private static final String TO_USER_NAME = "to_user_name";

    private static final String TO_USER_ID = "to_user_id";

    private static final String TO_USER_IMG = "to_user_icon";

    private static final String TO_ROOM_ID = "to_room_id";

    private static final String TO_ROOM_MANAGER_USER_ID = "to_room_manager_user_id";

    /**
     * Name, id and icon of the current recipient. They start from the arguments, are replaced
     * whenever a user is picked in the inline list or the user-list dialog, and are read by
     * sendGift at send time.
     */
    String toUserName;

    String toUserId;

    String toUserIcon;

    /**
     * Empty after onCreate when the argument was null or "1". That emptiness then selects the
     * shorter height in onStart, and initView hides the recipient row and switches to the white
     * style.
     */
    String roomId;

    /**
     * Set in onCreate from roomId: "2" for a null or "1" room id, "1" otherwise. It is passed
     * unchanged to the presenter's sendGift.
     */
    String sendGiftType;

    private GiftGivingPersenter giftGivingPersenter;

    /**
     * One grid per gift page, built in setViewData. Index i is both ViewPager page i and indicator
     * dot i, and the send handler looks up the selected gift by the current page index.
     */
    List<RecyclerView> recyclerViews;

    // 礼物列表
    private ViewPager vpGift;

    // 充值
    private TextView tvRecharge;

    // 小点
    private LinearLayout llIndicate;

    // 用户头像
    private CircleImageView circleImageView;

    // 用户名称
    private TextView tvGiviUserName;

    // 送礼按钮
    private TextView tvSend;

    // 金额数量
    private TextView blaca;

    /**
     * Inline room-member list filled by setRoomMember. Tapping the recipient name toggles it, and
     * choosing a row hides it again.
     */
    private RecyclerView recyclerView;

    private ImageView rechargeTag;

    String roomManagerUserId;

    private SendUserGiftAdapter sendUserGiftAdapter;

    /**
     * Packs the five values into the arguments Bundle so they survive fragment recreation;
     * onCreate reads them back.
     */
    public static GiftGivingDialogFragment newInstance(String toUserName, String toUserId,
                                                       String toUserIcon, String roomId, String roomManagerUserId) {
        GiftGivingDialogFragment fragment = new GiftGivingDialogFragment();
        Bundle args = new Bundle();
        args.putString(TO_USER_NAME, toUserName);
        args.putString(TO_USER_ID, toUserId);
        args.putString(TO_USER_IMG, toUserIcon);
        args.putString(TO_ROOM_ID, roomId);
        args.putString(TO_ROOM_MANAGER_USER_ID, roomManagerUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it exists before initView's click handlers and initData use
        // it.
        giftGivingPersenter = new GiftGivingPersenter(this);
        if (getArguments() != null) {
            this.toUserName = getArguments().getString(TO_USER_NAME);
            this.toUserId = getArguments().getString(TO_USER_ID);
            this.toUserIcon = getArguments().getString(TO_USER_IMG);
            this.roomId = getArguments().getString(TO_ROOM_ID);
            this.roomManagerUserId = getArguments().getString(TO_ROOM_MANAGER_USER_ID);
            // Example: roomId "1" becomes "", giving sendGiftType "2" and the room-less layout;
            // roomId "42" stays as it is with sendGiftType "1".
            if (roomId == null || roomId.equals("1")) {
                this.sendGiftType = "2";
                roomId = "";
            } else {
                this.sendGiftType = "1";
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // onStart runs after onCreate, so roomId has already been normalised here; an empty room
        // gets the shorter sheet.
        if (TextUtils.isEmpty(roomId)) {
            params.height = getResources().getDimensionPixelSize(R.dimen.sw_572dp);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.sw_656dp);
        }
        window.setAttributes(params);
        // A transparent window background lets the layout's own background and shape show through.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_giving_dialog_view, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        vpGift = view.findViewById(R.id.vp_gift);
        tvRecharge = view.findViewById(R.id.tv_recharge);
        llIndicate = view.findViewById(R.id.ll_indicate);
        circleImageView = view.findViewById(R.id.iv_user_icon);
        tvGiviUserName = view.findViewById(R.id.tv_giving_user_name);
        tvSend = view.findViewById(R.id.tv_send);
        blaca = view.findViewById(R.id.tv_top_up_number);
        recyclerView = view.findViewById(R.id.rv_user_list);
        rechargeTag = view.findViewById(R.id.iv_rechar_tag);
        // Without a room there is no member to choose, so the recipient row and divider are
        // hidden, and the recharge text and icon switch to dark to suit the white background.
        if(TextUtils.isEmpty(roomId)){
            view.findViewById(R.id.ll_giving).setVisibility(View.GONE);
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
            view.findViewById(R.id.rl_view).setBackgroundResource(R.color.color_ffffff);
            tvRecharge.setTextColor(getResources().getColor(R.color.colorBlack));
            rechargeTag.setImageResource(R.drawable.ic_re_b);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        sendUserGiftAdapter = new SendUserGiftAdapter();
        // Picking a member collapses the list and makes that member the recipient for the next
        // send.
        sendUserGiftAdapter.setUserClick(rowsBean -> {
            recyclerView.setVisibility(View.GONE);
            toUserIcon = rowsBean.getAvatar();
            toUserId = rowsBean.getCustomer_id();
            toUserName = rowsBean.getUsername();
            Glide.with(getContext()).load(toUserIcon).error(R.drawable.ic_def_user_icon).into(circleImageView);
            tvGiviUserName.setText(toUserName);
        });
        recyclerView.setAdapter(sendUserGiftAdapter);

        if (!TextUtils.isEmpty(toUserName)) {
            tvGiviUserName.setText(toUserName);
        }
        if (!TextUtils.isEmpty(toUserIcon)) {
            Glide.with(getContext()).load(toUserIcon).error(R.drawable.ic_def_user_icon).into(circleImageView);
        }
        // The avatar opens the user-list dialog for the same room; its callback replaces the
        // recipient and then closes that dialog.
        circleImageView.setOnClickListener(view1 -> {
            UserListDialogFragment userListDialogFragment = UserListDialogFragment.newInstance(roomId,roomManagerUserId);
            userListDialogFragment.setUserListOnlick((userName, userId, userIcon) -> {
                toUserName = userName;
                toUserId = userId;
                toUserIcon = userIcon;
                Glide.with(getContext()).load(toUserIcon).error(R.drawable.ic_def_user_icon).into(circleImageView);
                tvGiviUserName.setText(toUserName);
                userListDialogFragment.dismiss();
            });
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            userListDialogFragment.show(ft, "");
            getActivity().getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
        });
        // isShown is used as the toggle test, so the list opens if it is hidden for any reason,
        // including a hidden parent.
        tvGiviUserName.setOnClickListener(view1 -> {
            if (!recyclerView.isShown()) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        });
        // Hands the current balance and the room-less flag to the top-up dialog, then closes this
        // one.
        tvRecharge.setOnClickListener(view12 -> {
            CampusCurrencyTopUpDialogFragment campusCurrencyTopUpDialogFragment = CampusCurrencyTopUpDialogFragment.newInstance(giftGivingPersenter.getBalace(),TextUtils.isEmpty(roomId));
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            campusCurrencyTopUpDialogFragment.show(ft, "");
            getActivity().getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
            dismiss();
        });

        tvSend.setOnClickListener(view13 -> {
            // The ViewPager only has children after setViewData has set its adapter, so a tap
            // before the gift list arrives, or with an empty list, does nothing.
            if (vpGift.getChildCount() > 0) {
                RecyclerView recyclerView = recyclerViews.get(vpGift.getCurrentItem());
                GiftGivingAdapter giftGivingAdapter = (GiftGivingAdapter) recyclerView.getAdapter();
                GiftListDTO.RowsBean rowsBean = giftGivingAdapter.getSelect();
                // The presenter checks the gift's price against its balance; if it is short, the
                // top-up dialog opens in place of sending.
                if (giftGivingPersenter.isMeet(rowsBean.getGift_amount())) {
                    sendGift(rowsBean);
                } else {
                    CampusCurrencyTopUpDialogFragment campusCurrencyTopUpDialogFragment = CampusCurrencyTopUpDialogFragment.newInstance(giftGivingPersenter.getBalace(),TextUtils.isEmpty(roomId));
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    campusCurrencyTopUpDialogFragment.show(ft, "");
                    getActivity().getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
                    dismiss();
                }
            }
        });
        // 添加ViewPage监听事件
        vpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Because one dot exists per page, the dot at the selected position gets the
                // selected shape and every other dot the unselected one.
                int size = llIndicate.getChildCount();
                for (int j = 0; j < size; j++) {
                    if (position == j) {
                        ((CircleImageView) llIndicate.getChildAt(j)).setImageResource(R.drawable.xml_shape_circle_select);
                    } else {
                        ((CircleImageView) llIndicate.getChildAt(j)).setImageResource(R.drawable.xml_shape_circle_select_false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initData();
    }

    private void initData() {
        // Three independent requests; their data comes back through the three interface callbacks
        // below.
        giftGivingPersenter.giftList();
        giftGivingPersenter.queryBalance();
        giftGivingPersenter.roomberList(roomId);
    }

    @Override
    public void setGiftList(GiftListDTO giftListDTO) {
        // Rebuilds the pages and dots from the returned rows.
        setViewData(giftListDTO.getRows());
    }

    @Override
    public void setBalac(String balac) {
        blaca.setText(balac);
    }

    @Override
    public void setRoomMember(List<RoomMemerListDTO.RowsBean> roomMemerListDTO) {
        // Feeds the inline recipient list used by the name toggle.
        sendUserGiftAdapter.update(roomMemerListDTO);
    }

    private void sendGift(GiftListDTO.RowsBean rowsBean) {
        // The JSON describes the gift (id, image, effect, name) and the recipient. It travels
        // alongside the room id, gift id, recipient id and send type given to the presenter.
        SendGiftBO sendGiftBO = SendGiftBO.builder()
                .uuid(rowsBean.getUuid())
                .image(rowsBean.getImg())
                .dynamic_effect(rowsBean.getDynamic_effect())
                .name(rowsBean.getName())
                .toUserId(toUserId)
                .toUserIma(toUserIcon)
                .toUserName(toUserName)
                .build();
        String sendGson = new Gson().toJson(sendGiftBO);
        giftGivingPersenter.sendGift(roomId, rowsBean.getUuid(), toUserId, sendGiftType, sendGson);
    }

    private void setViewData(List<GiftListDTO.RowsBean> rowsBeanList) {
        int pageCount = 8;
        recyclerViews = new ArrayList<>();
        // Ceiling division by eight gifts per page. For example, 19 gifts gives 19/8 = 2, with
        // remainder 3, so there are 3 pages holding items 0-7, 8-15 and 16-18. Zero gifts gives no
        // pages.
        int size = rowsBeanList.size() / pageCount;
        if (rowsBeanList.size() % pageCount != 0) {
            size++;
        }
        for (int i = 0; i < size; i++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            GiftGivingAdapter giftGivingAdapter;
            // A list shorter than one page, for example 5 gifts, uses the whole list on page 0. A
            // later page that would run past the end takes the tail. With exactly 8 gifts, 8 > 8
            // is false, so the full-page branch takes subList(0, 8).
            if ((i + 1) * pageCount > rowsBeanList.size() && i == 0) {
                giftGivingAdapter = new GiftGivingAdapter(rowsBeanList);
            } else if ((i + 1) * pageCount > rowsBeanList.size()) {
                giftGivingAdapter = new GiftGivingAdapter(rowsBeanList.subList(i * pageCount, rowsBeanList.size()));
            } else {
                giftGivingAdapter = new GiftGivingAdapter(rowsBeanList.subList(i * pageCount, (i + 1) * pageCount));
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(giftGivingAdapter);
            recyclerViews.add(recyclerView);
            // One indicator dot is added per page, keeping dot indices aligned with page indices.
            CircleImageView ovView = (CircleImageView) LayoutInflater.from(getContext()).inflate(R.layout.dot_view,null);
            llIndicate.addView(ovView);
        }
        llIndicate.invalidate();
        // Marks page 0 as selected because onPageSelected does not fire for the initial page.
        if (llIndicate.getChildCount() > 0) {
            ((CircleImageView) llIndicate.getChildAt(0)).setImageResource(R.drawable.xml_shape_circle_select);
        }
        RecyclerViewItemAdapter recyclerViewItemAdapter = new RecyclerViewItemAdapter(recyclerViews);
        vpGift.setAdapter(recyclerViewItemAdapter);
        // Keeps up to three pages on each side of the current one alive.
        vpGift.setOffscreenPageLimit(3);

    }
}
