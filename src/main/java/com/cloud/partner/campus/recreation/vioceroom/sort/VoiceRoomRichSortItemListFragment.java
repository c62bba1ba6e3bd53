/*
 * Shows one ranking list. The first three rows fill three podium slots above a RecyclerView, and
 * Top50Adapter gets the whole list. newInstance stores a ranking type and a date type in the
 * arguments, and onCreate reads them back. initData passes them to SortPersenter and asks for the
 * list; the reply arrives in setInternetHotList, which keeps the rows in rowsBeanList. Follow and
 * unfollow taps, from the podium or the adapter, go to the presenter, and the success callbacks
 * update the matching slot and the adapter through that shared list. A type of "2" switches ids to
 * give_user_id and the shown number to amount_total.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.voiceroom.Top50Adapter;
import com.cloud.partner.campus.dto.InternertHotDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.util.ClickUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Description:列表
 */

public class VoiceRoomRichSortItemListFragment extends MvpFragmentImp<SortPersenter> implements SortContact.View {
    /**
     * Ranking type from the arguments. It is compared with "2" in initView, setInternetHotList and
     * the follow callbacks, so it must be non-null by the time those run.
     */
    private String type;
    private String dateType;
    /**
     * Argument key for the date type. The ranking type uses the literal key "key_gank_type", which
     * newInstance and onCreate must keep identical.
     */
    public static final String KEY_DATE_TYPE = "key_date_type";
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Containers for podium places one to three. setInternetHotList shows or hides each one by how
     * many rows came back.
     */
    @BindView(R.id.ll_one_view)
    RelativeLayout llOneView;
    @BindView(R.id.ll_two_view)
    LinearLayout llTwoView;
    @BindView(R.id.ll_there_view)
    LinearLayout llThereView;
    @BindView(R.id.iv_one_popularity)
    ImageView ivOnePopularity;
    @BindView(R.id.tv_one_popularity)
    TextView tvOnePopularity;
    @BindView(R.id.tv_one_hot_number)
    TextView tvOneHotNumber;
    @BindView(R.id.tv_one_focus_on)
    TextView tvOneFocusOn;


    @BindView(R.id.iv_tow_popularity)
    ImageView ivTowPopularity;
    @BindView(R.id.tv_tow_popularity)
    TextView tvTowPopularity;
    @BindView(R.id.tv_two_hot_number)
    TextView tvTwoHotNumber;
    @BindView(R.id.tv_two_focus_on)
    TextView tvTwoFocusOn;
    @BindView(R.id.iv_there_popularity)
    ImageView ivTherePopularity;
    @BindView(R.id.tv_there_popularity)
    TextView tvTherePopularity;
    @BindView(R.id.tv_there_hot_number)
    TextView tvThereHotNumber;
    @BindView(R.id.tv_there_focus_on)
    TextView tvThereFocusOn;
    private Top50Adapter top50Adapter;
    /**
     * List last received by setInternetHotList; it stays null until then. The follow callbacks and
     * the focus buttons read and change is_follow on its first three rows, which are the same
     * objects handed to the adapter.
     */
    private List<InternertHotDTO.RowsBean> rowsBeanList;

    /**
     * Both strings go into the arguments bundle rather than fields, so they survive fragment
     * recreation; onCreate reads them back under the same keys.
     */
    public static VoiceRoomRichSortItemListFragment newInstance(String param1, String param2) {
        VoiceRoomRichSortItemListFragment fragment = new VoiceRoomRichSortItemListFragment();
        Bundle args = new Bundle();
        args.putString("key_gank_type", param1);
        args.putString(KEY_DATE_TYPE, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type and dateType stay null.
        if (getArguments() != null) {
            type = getArguments().getString("key_gank_type");
            dateType = getArguments().getString(KEY_DATE_TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_room_chilt_sortlist;
    }

    @Override
    protected SortPersenter createPresenter() {
        return new SortPersenter();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // setType must come before internetHotList so the request carries this page's type and
        // date type.
        mPresenter.setType(type, dateType);
        mPresenter.internetHotList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the presenter exists, and the null check skips the fetch then.
        // Afterwards, every time the page becomes visible the list is fetched again, on top of the
        // fetch from initData.
        if (isVisibleToUser) {
            if (mPresenter != null) {
                mPresenter.internetHotList();
            }
        }
    }

    @Override
    protected void initView() {
        // Refresh and load-more gestures are both turned off here and at the end of the method, so
        // no swipe reloads the list.
        smartRefreshLayout.setEnableRefresh(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSort.setLayoutManager(linearLayoutManager);
        top50Adapter = new Top50Adapter(type);
        // Adapter follow taps pick the target id by type: give_user_id for type "2", customer_id
        // otherwise. An is_follow of "1" means already followed, so the tap unfollows.
        top50Adapter.setFocusClick(rowsBean -> {
            if (rowsBean.getIs_follow().equals("1")) {
                mPresenter.voidFollow(type.equals("2") ? rowsBean.getGive_user_id() : rowsBean.getCustomer_id());
            } else {
                mPresenter.follow(type.equals("2") ? rowsBean.getGive_user_id() : rowsBean.getCustomer_id());
            }
        });
        rvSort.setAdapter(top50Adapter);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void setInternetHotList(InternertHotDTO internetHotList) {
        List<InternertHotDTO.RowsBean> rowsBeanList = internetHotList.getRows();
        // Storing the list before filling the slots lets later follow callbacks and clicks work on
        // the same row objects the adapter shows.
        this.rowsBeanList = rowsBeanList;
        top50Adapter.setRowsBeanList(rowsBeanList);
        // A slot is filled only when its row exists. With two rows, slots one and two are shown
        // and slot three is set INVISIBLE, which keeps its layout space; an empty list hides all
        // three.
        if (!rowsBeanList.isEmpty()) {
            tvOnePopularity.setText(rowsBeanList.get(0).getUsername());
            // The customer id kept as the tag is what a tap on the avatar opens as a personal
            // page.
            tvOnePopularity.setTag(rowsBeanList.get(0).getCustomer_id());
            Glide.with(getContext()).load(rowsBeanList.get(0).getAvatar())
                    .error(R.drawable.ic_def_user_icon).into(ivOnePopularity);
            if (rowsBeanList.get(0).getIs_follow().equals("1")) {
                tvOneFocusOn.setText(getString(R.string.text_attention_sucess));
            } else {
                tvOneFocusOn.setText(getString(R.string.text_attention));
            }
            // For type "2" the number is amount_total formatted with text_sale. Otherwise it is
            // popularity_total formatted with text_hot, with a null popularity shown as "0".
            String hotOnenumber = rowsBeanList.get(0).getPopularity_total();
            if (type.equals("2")) {
                tvOneHotNumber.setText(getString(R.string.text_sale, rowsBeanList.get(0).getAmount_total()));
            } else {
                tvOneHotNumber.setText(getString(R.string.text_hot, hotOnenumber == null ? "0" : hotOnenumber));
            }
            llOneView.setVisibility(View.VISIBLE);
            if (rowsBeanList.size() >= 2) {
                Glide.with(getContext()).load(rowsBeanList.get(1).getAvatar())
                        .error(R.drawable.ic_def_user_icon).into(ivTowPopularity);
                tvTowPopularity.setText(rowsBeanList.get(1).getUsername());
                tvTowPopularity.setTag(rowsBeanList.get(1).getCustomer_id());

                if (rowsBeanList.get(1).getIs_follow().equals("1")) {
                    tvTwoFocusOn.setText(getString(R.string.text_attention_sucess));
                } else {
                    tvTwoFocusOn.setText(getString(R.string.text_attention));
                }
                String hotTwonumber = rowsBeanList.get(1).getPopularity_total();
                if (type.equals("2")) {
                    tvTwoHotNumber.setText(getString(R.string.text_sale, rowsBeanList.get(1).getAmount_total()));
                } else {
                    tvTwoHotNumber.setText(getString(R.string.text_hot, hotTwonumber == null ? "0" : hotTwonumber));
                }
                llTwoView.setVisibility(View.VISIBLE);
            } else {
                llTwoView.setVisibility(View.INVISIBLE);
            }
            if (rowsBeanList.size() >= 3) {
                Glide.with(getContext()).load(rowsBeanList.get(2).getAvatar())
                        .error(R.drawable.ic_def_user_icon).into(ivTherePopularity);
                tvTherePopularity.setText(rowsBeanList.get(2).getUsername());
                tvTherePopularity.setTag(rowsBeanList.get(2).getCustomer_id());

                if (rowsBeanList.get(2).getIs_follow().equals("1")) {
                    tvThereFocusOn.setText(getString(R.string.text_attention_sucess));
                } else {
                    tvThereFocusOn.setText(getString(R.string.text_attention));
                }
                String hotTherenumber = rowsBeanList.get(2).getPopularity_total();
                if (type.equals("2")) {
                    tvThereHotNumber.setText(getString(R.string.text_sale, rowsBeanList.get(2).getAmount_total()));
                } else {
                    tvThereHotNumber.setText(getString(R.string.text_hot, hotTherenumber == null ? "0" : hotTherenumber));
                }
                llThereView.setVisibility(View.VISIBLE);
            } else {
                llThereView.setVisibility(View.INVISIBLE);
            }
        } else {
            llTwoView.setVisibility(View.INVISIBLE);
            llOneView.setVisibility(View.INVISIBLE);
            llThereView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void setLoadMoreInternetHotList(InternertHotDTO internetHotList) {
        // Passes the stored rowsBeanList to the adapter's addMore.
        top50Adapter.addMore(this.rowsBeanList);
    }

    @Override
    public void newsFollowSucess(String userId) {
        // Updates the podium first, then the adapter, both keyed by the same user id.
        setFollowSucessSortData(userId);
        top50Adapter.followSucess(userId);

    }

    @Override
    public void finishLoadMore() {
        // Ends the SmartRefreshLayout load-more state.
        smartRefreshLayout.finishLoadMore();
    }


    @Override
    public void newsVoidFollowSucess(String userId) {
        // Same order as the follow case: podium slot first, then the adapter.
        setVoidFollowSucessSortData(userId);
        top50Adapter.voidFollowSucess(userId);
    }

    /**
     * 刷新关注状态
     *
     * @param userId
     */
    private void setFollowSucessSortData(String userId) {
        // Checks slots one to three in order and updates only the first match, setting is_follow
        // to "1" and the button to text_void_attention. A row matches on the type-chosen id or on
        // customer_id, so ids picked by the adapter or by the podium buttons both hit. Example:
        // type "2", row 0 with give_user_id "7" and customer_id "9"; userId "7" matches by the
        // first test and "9" by the second. rowsBeanList must already be set.
        if (rowsBeanList.size() >= 1) {
            String id;
            if (type.equals("2")) {
                id = rowsBeanList.get(0).getGive_user_id();
            } else {
                id = rowsBeanList.get(0).getCustomer_id();
            }
            if (id.equals(userId) || TextUtils.equals(userId, rowsBeanList.get(0).getCustomer_id())) {
                rowsBeanList.get(0).setIs_follow("1");
                tvOneFocusOn.setText(getString(R.string.text_void_attention));
                return;
            }
        }
        if (rowsBeanList.size() >= 2) {

            String id;
            if (type.equals("2")) {
                id = rowsBeanList.get(1).getGive_user_id();
            } else {
                id = rowsBeanList.get(1).getCustomer_id();
            }
            if (id.equals(userId) || TextUtils.equals(userId, rowsBeanList.get(1).getCustomer_id())) {
                rowsBeanList.get(1).setIs_follow("1");
                tvTwoFocusOn.setText(getString(R.string.text_void_attention));
                return;
            }
        }
        if (rowsBeanList.size() >= 3) {

            String id;
            if (type.equals("2")) {
                id = rowsBeanList.get(2).getGive_user_id();
            } else {
                id = rowsBeanList.get(2).getCustomer_id();
            }
            if (id.equals(userId) || TextUtils.equals(userId, rowsBeanList.get(2).getCustomer_id())) {
                rowsBeanList.get(2).setIs_follow("1");
                tvThereFocusOn.setText(getString(R.string.text_void_attention));
                return;
            }
        }
    }

    /**
     * 刷新取消关注状态
     *
     * @param userId
     */
    private void setVoidFollowSucessSortData(String userId) {
        // Mirrors the follow case. The first matching slot gets is_follow "0" and text_attention,
        // so its next tap follows again.
        if (rowsBeanList.size() >= 1) {
            String id;
            if (type.equals("2")) {
                id = rowsBeanList.get(0).getGive_user_id();
            } else {
                id = rowsBeanList.get(0).getCustomer_id();
            }
            if (id.equals(userId) || TextUtils.equals(userId, rowsBeanList.get(0).getCustomer_id())) {
                rowsBeanList.get(0).setIs_follow("0");
                tvOneFocusOn.setText(getString(R.string.text_attention));
                return;
            }
        }
        if (rowsBeanList.size() >= 2) {

            String id;
            if (type.equals("2")) {
                id = rowsBeanList.get(1).getGive_user_id();
            } else {
                id = rowsBeanList.get(1).getCustomer_id();
            }
            if (id.equals(userId) || TextUtils.equals(userId, rowsBeanList.get(1).getCustomer_id())) {
                rowsBeanList.get(1).setIs_follow("0");
                tvTwoFocusOn.setText(getString(R.string.text_attention));
                return;
            }
        }
        if (rowsBeanList.size() >= 3) {

            String id;
            if (type.equals("2")) {
                id = rowsBeanList.get(2).getGive_user_id();
            } else {
                id = rowsBeanList.get(2).getCustomer_id();
            }
            if (id.equals(userId) || TextUtils.equals(userId, rowsBeanList.get(2).getCustomer_id())) {
                rowsBeanList.get(2).setIs_follow("0");
                tvThereFocusOn.setText(getString(R.string.text_attention));
                return;
            }
        }
    }


    /**
     * Avatar taps open PresonalHomePageActivity with the customer id kept in the matching name
     * view's tag. They return early when ClickUtil.check() is false, or when the slot was never
     * filled and the tag is still null.
     */
    @OnClick({R.id.iv_tow_popularity, R.id.iv_one_popularity, R.id.iv_there_popularity, R.id.tv_two_focus_on, R.id.tv_one_focus_on, R.id.tv_there_focus_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tow_popularity:
                if (!ClickUtil.check() || tvTowPopularity.getTag() == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), PresonalHomePageActivity.class);
                intent.putExtra("key_user_id", tvTowPopularity.getTag().toString());
                startToActivity(intent);
                break;
            case R.id.iv_one_popularity:
                if (!ClickUtil.check() || tvOnePopularity.getTag() == null) {
                    return;
                }
                Intent intent1 = new Intent(getContext(), PresonalHomePageActivity.class);
                intent1.putExtra("key_user_id", tvOnePopularity.getTag().toString());
                startToActivity(intent1);
                break;
            case R.id.iv_there_popularity:
                if (!ClickUtil.check() || tvTherePopularity.getTag() == null) {
                    return;
                }
                Intent intent2 = new Intent(getContext(), PresonalHomePageActivity.class);
                intent2.putExtra("key_user_id", tvTherePopularity.getTag().toString());
                startToActivity(intent2);
                break;
            case R.id.tv_two_focus_on:
                // Focus buttons send customer_id, or give_user_id when that is empty. The null and
                // size checks stop a tap before any list has loaded, or on an unfilled slot, from
                // indexing past the list.
                if (rowsBeanList != null && rowsBeanList.size() >= 2) {
                    if (rowsBeanList.get(1).getIs_follow().equals("1")) {
                        mPresenter.voidFollow(TextUtils.isEmpty(rowsBeanList.get(1).getCustomer_id()) ? rowsBeanList.get(1).getGive_user_id() : rowsBeanList.get(1).getCustomer_id());
                    } else {
                        mPresenter.follow(TextUtils.isEmpty(rowsBeanList.get(1).getCustomer_id()) ? rowsBeanList.get(1).getGive_user_id() : rowsBeanList.get(1).getCustomer_id());
                    }
                }
                break;
            case R.id.tv_one_focus_on:
                if (rowsBeanList != null && !rowsBeanList.isEmpty()) {
                    if (rowsBeanList.get(0).getIs_follow().equals("1")) {
                        mPresenter.voidFollow(TextUtils.isEmpty(rowsBeanList.get(0).getCustomer_id()) ? rowsBeanList.get(0).getGive_user_id() : rowsBeanList.get(0).getCustomer_id());
                    } else {
                        mPresenter.follow(TextUtils.isEmpty(rowsBeanList.get(0).getCustomer_id()) ? rowsBeanList.get(0).getGive_user_id() : rowsBeanList.get(0).getCustomer_id());
                    }
                }
                break;
            case R.id.tv_there_focus_on:
                if (rowsBeanList != null && rowsBeanList.size() >= 3) {
                    if (rowsBeanList.get(2).getIs_follow().equals("1")) {
                        mPresenter.voidFollow(TextUtils.isEmpty(rowsBeanList.get(2).getCustomer_id()) ? rowsBeanList.get(2).getGive_user_id() : rowsBeanList.get(2).getCustomer_id());
                    } else {
                        mPresenter.follow(TextUtils.isEmpty(rowsBeanList.get(2).getCustomer_id()) ? rowsBeanList.get(2).getGive_user_id() : rowsBeanList.get(2).getCustomer_id());
                    }
                }
                break;
            default:
                break;
        }
    }
}
