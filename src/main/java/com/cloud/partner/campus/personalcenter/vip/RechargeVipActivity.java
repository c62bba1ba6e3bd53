/*
 * Screen for buying VIP membership. It shows the cached user name and icon, plus a VIP or non-VIP
 * header chosen by the end date passed in the intent. On start it asks the presenter for the
 * recharge options and fills a three-column grid with them. Buy requests an order for the selected
 * option and opens the checkout screen with it. A payment-success event on the event bus shows a
 * success toast.
 */
package com.cloud.partner.campus.personalcenter.vip;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.VipSelectAdapter;
import com.cloud.partner.campus.dto.RechargeVipDTO;
import com.cloud.partner.campus.dto.RechargeVipOrderDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.sp.SpManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeVipActivity extends MVPActivityImpl<RechargeVipPresenter> implements RechargeVipContact.View {


    @BindView(R.id.iv_vip_tag)
    ImageView vipTag;
    @BindView(R.id.tv_vip_data)
    TextView tvVipData;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rv_view)
    RecyclerView rvView;

    VipSelectAdapter vipSelectAdapter;
    /**
     * Intent extra key for the VIP end date; VipHomeActivity sets it when opening this screen.
     */
    public static final String VIP_END_DATA = "vip_end_data";

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_vip;
    }

    @Override
    protected RechargeVipPresenter createPresenter() {
        return new RechargeVipPresenter();
    }

    @Override
    protected void initView() {
        tvUserName.setText(SpManager.getInstance().getUserName());
        Glide.with(this).load(SpManager.getInstance().getUserIcon()).error(R.drawable.ic_def_user_icon).into(ivUserIcon);
        // Recharge options are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvView.setLayoutManager(gridLayoutManager);

        String endVipTime = getIntent().getStringExtra(VIP_END_DATA);
        // A non-empty end date means the user is already a member: it is shown in the formatted
        // message, and otherwise only the non-VIP tag is set.
        if (!TextUtils.isEmpty(endVipTime)) {
            vipTag.setImageResource(R.drawable.ic_vip_tag);
            tvVipData.setText(getString(R.string.text_vip_recharge_message, endVipTime));
        } else {
            vipTag.setImageResource(R.drawable.ic_not_vip);
        }

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // The result comes back through setRechargeVip, which creates the adapter the buy button
        // depends on.
        mPresenter.getRechargeVipConfig();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVip(EvenBusBO evenBusBO) {
        // Same key that VipHomeActivity reacts to, so one payment-success post updates both
        // screens. Events reach this method because registerEventBus returns true.
        if (evenBusBO.getKey().equals("key_pay_sucess_to_update")) {
            showSuccess();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void showSuccess() {
        // Inflated with no parent and shown through showToast as a custom toast view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_operation_view_sucess, null);
        showToast(view);
    }

    @Override
    public void setRechargeVip(RechargeVipDTO rechargeVipDTO) {
        // Each config result replaces the adapter, so any earlier selection is dropped.
        vipSelectAdapter = new VipSelectAdapter(rechargeVipDTO);
        rvView.setAdapter(vipSelectAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy:
                // Ignored until the options have loaded and one is selected; the selection is
                // passed on as the order type.
                if (vipSelectAdapter != null && vipSelectAdapter.getSelect() != null) {
                    mPresenter.getRechargVipOrder(vipSelectAdapter.getSelect());
                }
                break;
        }
    }

    @Override
    public void setRechargVipOrder(RechargeVipOrderDTO rechargeVipOrderDTO) {
        Intent intent = new Intent(this, CheckstandActivity.class);
        intent.putExtra("order_no", rechargeVipOrderDTO.getOrder_no());
        intent.putExtra("order_amunt", rechargeVipOrderDTO.getPayment_amount());
        // The checkout screen receives the order number, the amount and this fixed pay type
        // string.
        intent.putExtra("order_pay_type", "4");
        startActivity(intent);

    }
}
