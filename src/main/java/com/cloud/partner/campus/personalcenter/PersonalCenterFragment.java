/*
 * Personal center screen: it displays the user's avatar, name, signature and VIP badge, and routes
 * taps to order, release, part-time, activity, wallet, gift, blind-box, task-center, share and
 * settings screens. Profile and task-state data are requested from the presenter in initData, on
 * resume and when the fragment becomes visible, and the contract delivers results through
 * setUserInfo and showTaskView. Every tap first passes a login check read from SpManager. EventBus
 * events, handled on the main thread, refresh or clear the profile and open screens for
 * push-notification keys.
 */
package com.cloud.partner.campus.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.personalcenter.activity.ActivityActivity;
import com.cloud.partner.campus.personalcenter.get.GetListActivity;
import com.cloud.partner.campus.personalcenter.order.OrderActivity;
import com.cloud.partner.campus.personalcenter.parttime.PartTimeActivity;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.personalcenter.release.ReleaseActivity;
import com.cloud.partner.campus.personalcenter.setting.SettingsActivity;
import com.cloud.partner.campus.personalcenter.share.ShareActivity;
import com.cloud.partner.campus.personalcenter.vip.VipHomeActivity;
import com.cloud.partner.campus.personalcenter.wallet.MyWalletActivity;
import com.cloud.partner.campus.personalcenter.wallet.box.MyBlindBoxActivity;
import com.cloud.partner.campus.personalcenter.wallet.gift.MyGiftActivity;
import com.cloud.partner.campus.personalcenter.wallet.taskcenter.TaskCenterActivity;
import com.cloud.partner.campus.sp.SpManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract View so the presenter created in createPresenter can push user info and
 * task-center visibility back into these widgets.
 */
public class PersonalCenterFragment extends MvpFragmentImp<PersonalCenterlPresenter> implements PersonalCenterContact.View {

    /**
     * ButterKnife injects these views from the layout; they stay null until binding, which is why
     * onResume and setUserVisibleHint test tvUserName before touching any view.
     */
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_signature)
    TextView tvUserSignature;
    @BindView(R.id.iv_settings_icon)
    ImageView ivSettingsIcon;
    @BindView(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @BindView(R.id.tv_my_activity)
    TextView tvMyActivity;
    @BindView(R.id.tv_my_issue)
    TextView tvMyIssue;
    @BindView(R.id.tv_my_part_time)
    TextView tvMyPartTime;
    @BindView(R.id.tv_service_order)
    TextView tvServiceOrder;
    @BindView(R.id.view_line_service_order)
    View viewLineServiceOrder;
    @BindView(R.id.ll_my_service_order_view)
    LinearLayout llMyServiceOrderView;
    @BindView(R.id.ll_wait_confirmation)
    LinearLayout llWaitConfirmation;
    @BindView(R.id.ll_text_processing_order)
    LinearLayout llTextProcessingOrder;
    @BindView(R.id.ll_done_service_order)
    LinearLayout llDoneServiceOrder;
    @BindView(R.id.tv_to_view_all_issue)
    TextView tvToViewAllIssue;
    @BindView(R.id.view_line_issue)
    View viewLineIssue;
    @BindView(R.id.ll_my_issue_view)
    LinearLayout llMyIssueView;
    @BindView(R.id.ll_wait_receiving_order)
    LinearLayout llWaitReceivingOrder;
    @BindView(R.id.ll_text_processing_issue)
    LinearLayout llTextProcessingIssue;
    @BindView(R.id.ll_done_issue)
    LinearLayout llDoneIssue;
    @BindView(R.id.view_line_part_time)
    View viewLinePartTime;
    @BindView(R.id.ll_i_issue)
    LinearLayout llIIssue;
    @BindView(R.id.ll_text_i_apply)
    LinearLayout llTextIApply;
    @BindView(R.id.ll_i_create)
    LinearLayout llICreate;
    @BindView(R.id.ll_text_activity_i_apply)
    LinearLayout llTextActivityIApply;
    @BindView(R.id.view_line_my_activity)
    View viewLineMyActivity;
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(R.id.tv_to_view_all_wallet)
    TextView tvToViewAllWallet;
    @BindView(R.id.tv_balance_detail)
    TextView tvBalanceDetail;
    @BindView(R.id.ll_my_wallet_view)
    LinearLayout llMyWalletView;
    @BindView(R.id.ll_my_gift)
    LinearLayout llMyGift;
    @BindView(R.id.ll_my_blind_box)
    LinearLayout llMyBlindBox;
    @BindView(R.id.ll_task_center)
    LinearLayout llTaskCenter;
    @BindView(R.id.tv_personal_center_title)
    TextView tvPersonalCenterTitle;


    @Override
    public int getLayoutId() {
        // Layout whose ids must match every @BindView and @OnClick id in this class.
        return R.layout.fragment_personal_center;
    }


    @Override
    protected PersonalCenterlPresenter createPresenter() {
        return new PersonalCenterlPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both requests start once the fragment's data setup runs; setUserInfo and showTaskView
        // are the View methods where the results land.
        mPresenter.getUserInfo();
        mPresenter.getTaskState();
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true asks the base fragment to register with EventBus, which change() needs in
        // order to receive EvenBusBO posts.
        return true;
    }

    @Override
    public void setUserInfo(UserInfoDTO userInfoDTO) {
        // A null DTO leaves the current name, signature and icons as they are.
        if (userInfoDTO != null) {
            tvUserSignature.setText(userInfoDTO.getSign());
            // If the avatar URL fails to load, Glide shows the default user icon instead.
            Glide.with(getActivity()).load(userInfoDTO.getAvatar()).error(R.drawable.ic_def_user_icon).into(ivUserIcon);
            tvUserName.setText(userInfoDTO.getUsername());
            // Only level 2 gets the VIP badge; any other level, for example 1, shows the non-VIP
            // icon.
            ivVipTag.setImageResource(userInfoDTO.getLevel() == 2 ? R.drawable.ic_vip_tag : R.drawable.ic_not_vip);
        }
    }

    @Override
    public void showTaskView(boolean isShow) {
        // INVISIBLE hides the task entry but keeps its space in the layout, so the surrounding
        // rows do not shift.
        llTaskCenter.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * MAIN mode delivers events on the UI thread, so the view updates and activity starts below
     * are allowed even when the event was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(EvenBusBO evenBusBO) {
        // The event key picks one branch: a profile refresh, a logout reset, or navigation for a
        // push-notification key; any other key does nothing.
        if (evenBusBO.getKey().equals("update_ser_info")) {
            mPresenter.getUserInfo();
        } else if (evenBusBO.getKey().equals("exit_login")) {
            // Logout only resets the local display to empty text and default icons; no request is
            // made.
            tvUserName.setText("");
            tvUserSignature.setText("");
            ivUserIcon.setImageResource(R.drawable.ic_def_user_icon);
            ivVipTag.setImageResource(R.drawable.ic_not_vip);
        } else if ("key_jpush_to_task".equals(evenBusBO.getKey())) {
            // Push keys open their screens directly and skip the login check that onViewClicked
            // applies to taps.
            startToActivity(new Intent(getAct(), TaskCenterActivity.class));
        } else if ("key_jpush_to_receiving_order".equals(evenBusBO.getKey())) {
            Intent intent1 = new Intent(getContext(), GetListActivity.class);
            // The payload is read with toString, so the event must carry a non-null object here;
            // type 3 travels with that uuid, and this branch calls startActivity directly rather
            // than startToActivity.
            intent1.putExtra("uuid", evenBusBO.getT().toString());
            intent1.putExtra("type", 3);
            startActivity(intent1);

        } else if ("key_jpush_to_release_order".equals(evenBusBO.getKey())) {
            startToActivity(new Intent(getAct(), ReleaseActivity.class));
        } else if ("key_jpush_to_gift".equals(evenBusBO.getKey())) {
            startToActivity(new Intent(getAct(), MyGiftActivity.class));
        } else if ("key_jpush_to_release_activity".equals(evenBusBO.getKey())) {
            startToActivity(new Intent(getAct(), ActivityActivity.class));
        }
    }


    /**
     * One handler covers every listed id; rr_share has no bound field but still receives clicks
     * through this annotation.
     */
    @OnClick({R.id.iv_user_icon, R.id.iv_vip_tag, R.id.iv_settings_icon, R.id.tv_balance_detail, R.id.ll_my_gift,
            R.id.ll_my_blind_box, R.id.ll_task_center,
            R.id.tv_to_view_all_wallet, R.id.ll_my_service_order_view, R.id.ll_text_processing_order, R.id.ll_done_service_order,
            R.id.tv_to_view_all_issue, R.id.ll_my_issue_view, R.id.ll_text_processing_issue, R.id.ll_done_issue,
            R.id.ll_i_issue, R.id.ll_text_i_apply, R.id.ll_i_create, R.id.ll_text_activity_i_apply, R.id.rr_share, R.id.tv_user_name})
    public void onViewClicked(View view) {
        // Login gate: when the saved login state is false, any tap opens LoginActivity and returns
        // before the switch runs.
        if (!SpManager.getInstance().getLoginState()) {
            startToActivity(new Intent(getAct(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.ll_text_i_apply://我的申请
                Intent intent = new Intent(getAct(), PartTimeActivity.class);
                // type 1 selects the apply list; the ll_i_issue case opens the same screen with no
                // extras.
                intent.putExtra("type", 1);
                startToActivity(intent);
                break;
            case R.id.ll_text_activity_i_apply://活动申请
                Intent intent1 = new Intent(getAct(), ActivityActivity.class);
                intent1.putExtra("type", 1);
                startToActivity(intent1);
                break;
            // Tapping either the name or the avatar opens the personal home page.
            case R.id.tv_user_name:
            case R.id.iv_user_icon://个人的主页
                startToActivity(new Intent(getAct(), PresonalHomePageActivity.class));
                break;
            case R.id.rr_share:
                Intent intent4 = new Intent(getAct(), ShareActivity.class);
                startToActivity(intent4);
                break;
            case R.id.iv_vip_tag://会员中心
                Intent intent2 = new Intent(getAct(), VipHomeActivity.class);
                startToActivity(intent2);
                break;
            case R.id.iv_settings_icon:
                if (SpManager.getInstance().getLoginState()) {
                    startToActivity(new Intent(getAct(), SettingsActivity.class));
                } else {
                    startToActivity(new Intent(getAct(), LoginActivity.class));
                }
                break;
            case R.id.tv_balance_detail://余额详情
                if (SpManager.getInstance().getLoginState()) {
                    startToActivity(new Intent(getAct(), MyWalletActivity.class));
                } else {
                    startToActivity(new Intent(getAct(), LoginActivity.class));
                }
                break;
            case R.id.ll_done_service_order://我的服务订单 已完成
                // Service order shortcuts pass the same number for curr and key_order_type: 1
                // waiting for confirmation, 2 processing, 3 done, plus a matching title.
                Intent intent1111 = new Intent(getAct(), OrderActivity.class);
                intent1111.putExtra("curr", 3);
                intent1111.putExtra("key_order_type", 3);
                intent1111.putExtra("key_title", getString(R.string.text_done));

                startToActivity(intent1111);
                break;
            case R.id.ll_text_processing_order://我的服务订单 处理中
                Intent intent12212 = new Intent(getAct(), OrderActivity.class);
                intent12212.putExtra("curr", 2);
                intent12212.putExtra("key_order_type", 2);
                intent12212.putExtra("key_title", getString(R.string.text_processing));
                startToActivity(intent12212);
                break;
            case R.id.ll_my_service_order_view://我的服务订单 等待确认订单
                Intent intent1113 = new Intent(getAct(), OrderActivity.class);
                intent1113.putExtra("curr", 1);
                intent1113.putExtra("key_order_type", 1);
                intent1113.putExtra("key_title", getString(R.string.text_wait_confirmation));
                startToActivity(intent1113);
                break;
            // This id opens the full order list, with no tab or type extras.
            case R.id.tv_to_view_all_wallet://所有服务订单
                startToActivity(new Intent(getAct(), OrderActivity.class));
                break;
            case R.id.ll_done_issue://发布的 已完成
                // Release shortcuts do not share numbers: done sends curr 4 with key_order_type 3,
                // processing sends curr 3 with type 2, and waiting sends curr 1 with type 1.
                Intent intent11 = new Intent(getAct(), ReleaseActivity.class);
                intent11.putExtra("curr", 4);
                intent11.putExtra("key_order_type", 3);
                intent11.putExtra("key_title", getString(R.string.text_done));
                startToActivity(intent11);
                break;
            case R.id.ll_text_processing_issue://发布的 处理中
                Intent intent112 = new Intent(getAct(), ReleaseActivity.class);
                intent112.putExtra("curr", 3);
                intent112.putExtra("key_order_type", 2);
                intent112.putExtra("key_title", getString(R.string.text_processing));
                startToActivity(intent112);

                break;
            case R.id.ll_my_issue_view://发布的 等待接单
                Intent intent1123 = new Intent(getAct(), ReleaseActivity.class);
                intent1123.putExtra("curr", 1);
                intent1123.putExtra("key_order_type", 1);
                intent1123.putExtra("key_title", getString(R.string.text_wait_receiving_order));
                startToActivity(intent1123);
                break;
            case R.id.tv_to_view_all_issue://发布的 所有
                // No extras here, unlike the three status shortcuts above.
                startToActivity(new Intent(getAct(), ReleaseActivity.class));
                break;
            case R.id.ll_i_issue://我的兼职
                startToActivity(new Intent(getAct(), PartTimeActivity.class));
                break;
            case R.id.ll_i_create://我的创建
                startToActivity(new Intent(getAct(), ActivityActivity.class));
                break;
            case R.id.ll_task_center://跳转到任务中心
                startToActivity(new Intent(getAct(), TaskCenterActivity.class));
                break;
            case R.id.ll_my_gift://我的礼物
                startToActivity(new Intent(getAct(), MyGiftActivity.class));
                break;
            case R.id.ll_my_blind_box://我的盲盒
                startToActivity(new Intent(getAct(), MyBlindBoxActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // tvUserName is null until the views are bound, so this check skips all work on a resume
        // that happens before binding.
        if (tvUserName != null) {
            // The cached icon and name from SpManager show at once, then getUserInfo requests
            // fresh data that setUserInfo writes over them.
            Glide.with(getActivity())
                    .load(SpManager.getInstance().getUserIcon())
                    .error(R.drawable.ic_def_user_icon)
                    .into(ivUserIcon);
            tvUserName.setText(SpManager.getInstance().getUserName());
            // Unlike setUserVisibleHint, resume does not refresh the task state.
            mPresenter.getUserInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // may be called before the views are bound
        if (isVisibleToUser && tvUserName != null) {
            // Same cached-then-fresh refresh as onResume, run each time the fragment is shown to
            // the user, and here the task-center state is requested as well.
            Glide.with(getActivity())
                    .load(SpManager.getInstance().getUserIcon())
                    .error(R.drawable.ic_def_user_icon)
                    .into(ivUserIcon);
            tvUserName.setText(SpManager.getInstance().getUserName());
            mPresenter.getUserInfo();
            mPresenter.getTaskState();
        }
    }


}
