/*
 * Wallet home screen. It shows the withdrawable and non-withdrawable balances and links to the
 * detail list, withdrawal and recharge screens. The presenter's myWallet request fills the two
 * numbers through setMyWallet. The request is made from initData, again on every resume, and
 * whenever an event-bus message with the key "key_pay_sucess_to_update" arrives on the main
 * thread, so the figures follow payments made on other screens.
 */
package com.cloud.partner.campus.personalcenter.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.MyWalletDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.wallet.mywallet.MyWalletContact;
import com.cloud.partner.campus.personalcenter.wallet.mywallet.MyWalletPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends MVPActivityImpl<MyWalletPresenter> implements MyWalletContact.View {
    @BindView(R.id.tv_available_number)
    TextView tvAvailableNumber;
    @BindView(R.id.tv_not_available_number)
    TextView tvNotAvailableNumber;
    @BindView(R.id.tv_amount_available)
    TextView tvAmountAvailable;
    @BindView(R.id.tv_amount_available_not)
    TextView tvAmountAvailableNot;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected MyWalletPresenter createPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    protected void initData(Intent intent) {
        mPresenter.myWallet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVip(EvenBusBO evenBusBO) {
        // Other keys on the same bus are ignored. Only this one triggers a reload.
        if (evenBusBO.getKey().equals("key_pay_sucess_to_update")) {
            mPresenter.myWallet();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick({R.id.vt_wallet_detail, R.id.tv_extract_amount, R.id.tv_recharge, R.id.ic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.vt_wallet_detail:
                startToActivity(new Intent(this, BalanceDetailActivity.class));
                break;
            case R.id.tv_extract_amount:
                Intent intent = new Intent(this, ExtractAmountActivity.class);
                // The shown text itself is passed as the available amount. ExtractAmountActivity
                // later parses it with Double.valueOf, so this view must hold only a number.
                intent.putExtra(ExtractAmountActivity.KEY_AVAILABLE_AMOUNT, tvAvailableNumber.getText().toString());
                startToActivity(intent);
                break;
            case R.id.tv_recharge:
                startToActivity(new Intent(this, RechargeActivity.class));
                break;

        }
    }

    @Override
    public void setMyWallet(MyWalletDTO myWalletDTO) {
        // Concatenating with "" turns the numeric values into text for setText.
        tvAvailableNumber.setText(myWalletDTO.getCan_draw_amount()+"");
        tvNotAvailableNumber.setText(myWalletDTO.getCan_not_draw_amount()+"");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the reload when the bound views are not set yet, and only calls
        // myWallet once the screen's fields exist.
        if (tvAvailableNumber!=null){
            mPresenter.myWallet();
        }
    }
}
