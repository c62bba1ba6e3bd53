/*
 * Lets the user choose a recharge amount from a three-column grid of preset options loaded by the
 * presenter. Pressing the button sends the adapter's selected amount to presenter.toRecharge. The
 * presenter replies through toPay with an order number and amount, which opens CheckstandActivity
 * to pay the order with payment type "0".
 */
package com.cloud.partner.campus.personalcenter.wallet;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.RechargAdapter;
import com.cloud.partner.campus.dto.RechargeConfigDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.personalcenter.wallet.recharge.RechargeContact;
import com.cloud.partner.campus.personalcenter.wallet.recharge.RechargePresenter;
import com.cloud.partner.campus.util.ClickUtil;

import java.util.List;

public class RechargeActivity extends MVPActivityImpl<RechargePresenter> implements RechargeContact.View {

    @BindView(R.id.rv_recharge)
    RecyclerView rvRecharge;
    RechargAdapter rechargAdapter;

    @BindView(R.id.bt_recharge)
    Button btRecharge;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_recharge);
    }

    @Override
    protected void initView() {
        super.initView();
        // Three columns per row. The presenter's config list decides how many rows there are.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvRecharge.setLayoutManager(gridLayoutManager);
        rechargAdapter = new RechargAdapter();
        rvRecharge.setAdapter(rechargAdapter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mPresenter.getRechargeConfig();
    }

    @OnClick(R.id.bt_recharge)
    public void onViewClicked() {
        // ClickUtil.check gates the request, so a press it rejects sends no toRecharge call.
        if (ClickUtil.check()) {
            mPresenter.toRecharge(rechargAdapter.getSelectAmount());
        }
    }

    @Override
    public void setConfigList(List<RechargeConfigDTO.ConfigDataBean> rowsBeanList) {
        // The adapter keeps the config list and the current selection, which getSelectAmount reads
        // when the user submits.
        rechargAdapter.update(rowsBeanList);
    }

    @Override
    public void toPay(String orderNo, String payAmount) {
        // An empty or null order number opens nothing, so a failed order creation leaves the user
        // on this screen.
        if (!TextUtils.isEmpty(orderNo)) {
            Intent intent = new Intent(this, CheckstandActivity.class);
            intent.putExtra("order_no", orderNo);
            intent.putExtra("order_amunt", payAmount);
            intent.putExtra("order_pay_type", "0");
            startActivity(intent);
        }
    }
}
