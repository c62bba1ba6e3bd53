/*
 * Shows the checkout screen for one order. It reads the order number, amount, type and id from the
 * launching Intent, then shows the amount and the wallet balance. The user picks WeChat or Alipay,
 * optionally combined with the wallet balance, and the pay button hands that choice to
 * CheckstandPresenter.pay, which starts the payment SDK. Success arrives either directly from the
 * presenter or, after an EventBus event, from server polling. The presenter reports the outcome
 * through queryPay, which opens PlaySucessActivity for order types 1 to 3, broadcasts an update
 * event and closes this screen.
 */
package com.cloud.partner.campus.personalcenter.setting.checkstand;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.MyBalaceDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.setting.checkstand.checkstand.CheckstandContact;
import com.cloud.partner.campus.personalcenter.setting.checkstand.checkstand.CheckstandPresenter;
import com.cloud.partner.campus.util.ClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckstandActivity extends MVPActivityImpl<CheckstandPresenter> implements CheckstandContact.View {

    @BindView(R.id.tv_amunt)
    TextView tvAmunt;
    @BindView(R.id.cb_wechat_play)
    CheckBox cbWechatPlay;
    @BindView(R.id.cb_ali_play)
    CheckBox cbAliPlay;
    @BindView(R.id.cb_combination_play)
    CheckBox cbCombinationPlay;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_balance_number)
    TextView balanceNumber;
    @BindView(R.id.tv_play_remaining_time)
    TextView tvPlayRemainingTime;
    /**
     * Holds the ORDER_NO extra, which every pay and status request sends as order_no; uuid below
     * holds the separate ORDER_ID extra.
     */
    private String orderId;
    private String orderAmount;
    /**
     * Order category from ORDER_PAY_TYPE; only "1", "2" and "3" lead to PlaySucessActivity after a
     * successful payment.
     */
    private String payType;
    private String uuid;

    /**
     * Extra keys callers use to start this screen; PlaySucessActivity reads the same literal
     * strings for order_no, order_pay_type and order_id.
     */
    public static final String ORDER_NO = "order_no";
    public static final String ORDER_AMOUNT = "order_amunt";
    public static final String ORDER_PAY_TYPE = "order_pay_type";
    public static final String ORDER_ID = "order_id";

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkstand;
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_syt);
    }

    @Override
    protected CheckstandPresenter createPresenter() {
        return new CheckstandPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Tapping a checkbox directly unchecks the other provider, so WeChat and Alipay are not
        // both selected; the combination box is left alone.
        cbWechatPlay.setOnClickListener(view -> {
            if (cbAliPlay.isChecked()) {
                cbAliPlay.setChecked(false);
            }
        });

        cbAliPlay.setOnClickListener(view -> {
            if (cbWechatPlay.isChecked()) {
                cbWechatPlay.setChecked(false);
            }
        });

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        orderId = intent.getStringExtra(ORDER_NO);
        orderAmount = intent.getStringExtra(ORDER_AMOUNT);
        payType = intent.getStringExtra(ORDER_PAY_TYPE);
        uuid = intent.getStringExtra(ORDER_ID);

        // The amount label is set only when the extra is present and non-empty; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(orderAmount)) {
            tvAmunt.setText(getString(R.string.text_gampus_curreny_price, orderAmount));
        }
        // The balance is fetched once per initData, and the presenter delivers it to setBlance on
        // the main thread.
        mPresenter.myWalletDetail();

    }
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 使用余额组合支付
     */
    private void showInputPassword() {
        // Both branches pass isCombination true, so the request carries use_balance "1". WeChat is
        // tested first, and nothing is sent when neither provider is checked.
        if (cbWechatPlay.isChecked()) {
            mPresenter.pay(orderId, true, true);
        } else if (cbAliPlay.isChecked()) {
            mPresenter.pay(orderId, false, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePay(EvenBusBO evenBusBO) {
        // Only the key_pay_sucess_to_get_value event reacts; it starts server polling for this
        // order with payment method "1" (WeChat).
        if (evenBusBO.getKey().equals("key_pay_sucess_to_get_value")) {
            mPresenter.queryPay(orderId, true);
        }
    }

    @OnClick({R.id.ll_wx_view, R.id.ll_ali_view, R.id.ll_combination_view, R.id.tv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx_view:
                if (cbAliPlay.isChecked()) {
                    cbAliPlay.setChecked(false);
                }
                // Toggles WeChat after clearing Alipay, so tapping the row again deselects it.
                cbWechatPlay.setChecked(cbWechatPlay.isChecked() ? false : true);
                break;
            case R.id.ll_ali_view:
                if (cbWechatPlay.isChecked()) {
                    cbWechatPlay.setChecked(false);
                }
                cbAliPlay.setChecked(cbAliPlay.isChecked() ? false : true);
                break;
            case R.id.ll_combination_view:
                // The balance option toggles on its own; it only takes effect together with WeChat
                // or Alipay, as checked when paying.
                cbCombinationPlay.setChecked(!cbCombinationPlay.isChecked());
                break;
            case R.id.tv_play:

                if(!ClickUtil.check()){
                    return;
                }

                // Rejects the tap when nothing is chosen, and also when only the balance box is
                // checked, because a combined payment still needs WeChat or Alipay.
                if (!cbWechatPlay.isChecked() && !cbAliPlay.isChecked() && !cbCombinationPlay.isChecked()) {
                    showToast(getString(R.string.text_pls_select_pay_type));
                    return;
                }

                if (cbCombinationPlay.isChecked() && (!cbAliPlay.isChecked() && !cbWechatPlay.isChecked())) {
                    showToast(getString(R.string.text_pls_select_pay_type));
                    return;
                }
                // Example: WeChat checked and balance unchecked calls pay(orderId, true, false),
                // giving payment_method_id "1" and use_balance "0". With balance checked the call
                // goes through showInputPassword instead.
                if (cbWechatPlay.isChecked() && !cbCombinationPlay.isChecked()) {
                    mPresenter.pay(orderId, true, false);
                }
                if (cbAliPlay.isChecked() && !cbCombinationPlay.isChecked()) {
                    mPresenter.pay(orderId, false, false);
                }
                if (cbCombinationPlay.isChecked()) {
                    showInputPassword();
                }
                // Disabled once a request has started to block repeat payments; queryPay and
                // onResume enable it again.
                tvPlay.setEnabled(false);
                break;
            default:
        }
    }

    @Override
    public void queryPay(boolean isSucess) {
        // Re-enabled on both outcomes so that a failed or timed-out attempt can be retried.
        tvPlay.setEnabled(true);
        if (isSucess) {
            if (payType.equals("1") || payType.equals("2") || payType.equals("3")) {
                Intent intent = new Intent(this, PlaySucessActivity.class);
                intent.putExtra("order_no", orderId);
                intent.putExtra("order_pay_type", payType);
                intent.putExtra("order_id", uuid);
                startToActivity(intent);
            }
            // Posted with the order number as payload whether or not a success screen was opened;
            // this screen then finishes.
            EventBus.getDefault().post(EvenBusBO.builder()
                    .key("key_pay_sucess_to_update")
                    .t(orderId).build());
            finish();
        }
    }

    @Override
    public void setBlance(MyBalaceDTO myBalaceDTO) {
        balanceNumber.setText(getString(R.string.text_availab_amount, myBalaceDTO.getRemain_balance()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the pay button whenever the screen returns to the foreground, such as after
        // coming back from the WeChat or Alipay app.
        if (tvPlay != null) {
            tvPlay.setEnabled(true);
        }
    }
}
