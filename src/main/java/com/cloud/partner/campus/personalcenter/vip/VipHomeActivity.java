/*
 * VIP overview screen built without a presenter. It calls VipHomeModel directly, and the loaded
 * user info picks the VIP or non-VIP texts and tag. It also keeps that info for the renew button,
 * which opens the recharge screen with the end date. After a payment-success event it reloads the
 * info and posts an event asking other listeners to refresh user info.
 */
package com.cloud.partner.campus.personalcenter.vip;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.zenrora.framework.mvp.IBasePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipHomeActivity extends MVPActivityImpl {


    @BindView(R.id.tv_vip_data)
    TextView tvVipData;
    @BindView(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_vip_message)
    TextView tvVipMessage;
    @BindView(R.id.tv_renewal)
    TextView tvRenewal;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Created in initView, so updateVip relies on initView having run before any event arrives.
     */
    VipHomeModel vipHomeModel;

    /**
     * Null until the first user-info response arrives; the renew button checks this field.
     */
    private UserInfoDTO mUserInfoDTO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_home;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here because createPresenter returns null and no presenter-owned model exists.
        vipHomeModel = new VipHomeModel();
        ivBack.setImageResource(R.drawable.ic_to_left_whilt);
        tvTitle.setTextColor(getResources().getColor(R.color.color_ffffff));
        tvRight.setTextColor(getResources().getColor(R.color.color_ffffff));
        tvUserName.setText(SpManager.getInstance().getUserName());
        Glide.with(this).load(SpManager.getInstance().getUserIcon()).error(R.drawable.ic_def_user_icon).into(ivUserIcon);
        // Name and icon come from SpManager right away, and the VIP state is filled in once this
        // request returns.
        vipHomeModel.getUserInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(userInfoDTOBaseDTO -> setView(userInfoDTOBaseDTO.getData())).subscribe(new EmptyObserver());


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVip(EvenBusBO evenBusBO) {
        // Same key that RechargeVipActivity listens for after payment.
        if (evenBusBO.getKey().equals("key_pay_sucess_to_update")) {
            vipHomeModel.getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(userInfoDTOBaseDTO -> setView(userInfoDTOBaseDTO.getData()))
                    .subscribe(new EmptyObserver());
            // Posted right after subscribing, so it goes out before the reloaded user info has
            // arrived.
            EventBus.getDefault().post(EvenBusBO.builder().key("update_ser_info").build());
        }
    }

    private void setView(UserInfoDTO userInfoDTO) {
        this.mUserInfoDTO = userInfoDTO;
        // Level 2 gets the VIP texts, tag and end date, and every other level gets the non-VIP
        // ones.
        if (userInfoDTO.getLevel() == 2) {
            tvVipMessage.setText(getString(R.string.text_vip_message));
            tvRenewal.setText(getString(R.string.text_renewal));
            ivVipTag.setImageResource(R.drawable.ic_vip_tag);
            tvVipData.setText(userInfoDTO.getVip_end_date() + getString(R.string.text_vip_end));
        } else {
            ivVipTag.setImageResource(R.drawable.ic_not_vip);
            tvVipMessage.setText(getString(R.string.text_not_vip_message));
            tvRenewal.setText(getString(R.string.text_open_vip));
            // Cleared so an earlier VIP end date does not stay on screen after a reload.
            tvVipData.setText("");
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_vip_equitv_title);
    }

    @Override
    protected IBasePresenter createPresenter() {
        // This screen has no presenter; data comes from vipHomeModel.
        return null;
    }


    @OnClick(R.id.tv_renewal)
    public void onViewClicked() {
        // user info not loaded yet
        if (mUserInfoDTO == null) {
            return;
        }
        Intent intent = new Intent(this, RechargeVipActivity.class);
        // RechargeVipActivity picks its header by whether this string is empty.
        intent.putExtra(RechargeVipActivity.VIP_END_DATA, mUserInfoDTO.getVip_end_date());
        startToActivity(intent);
    }
}
