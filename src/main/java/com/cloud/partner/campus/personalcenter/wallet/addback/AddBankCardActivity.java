/*
 * Screen for binding a bank card, which hands each user action to AddBankCardPresenter. Typing a
 * card number of at least 16 characters triggers a bank-name lookup, and the presenter writes the
 * result back into the auto-fill label through setBankName. That label's text is later submitted
 * as the bank name. On success the screen shows a custom toast, posts an add_bank_card_sucess
 * event on EventBus and closes.
 */
package com.cloud.partner.campus.personalcenter.wallet.addback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;

import org.greenrobot.eventbus.EventBus;

public class AddBankCardActivity extends MVPActivityImpl<AddBankCardPresenter> implements AddBankCardContact.View {

    @BindView(R.id.ed_input_bank_card_number)
    EditText edInputBankCardNumber;
    @BindView(R.id.tv_automatic_filling)
    TextView tvAutomaticFilling;
    @BindView(R.id.ed_input_name)
    EditText edInputName;
    @BindView(R.id.ed_input_identity)
    EditText edInputIdentity;
    @BindView(R.id.ed_input_phone)
    EditText edInputPhone;
    @BindView(R.id.ed_input_code)
    EditText edInputCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected AddBankCardPresenter createPresenter() {
        return new AddBankCardPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Each edit re-reads the whole field. Clearing it empties the bank-name label, and every
        // change that leaves 16 or more characters sends a new lookup, so typing a 19-digit number
        // one digit at a time fires four requests, at 16, 17, 18 and 19 characters. Lengths 1 to
        // 15 leave the label as it was.
        edInputBankCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(edInputBankCardNumber.getText().toString())) {
                    tvAutomaticFilling.setText("");
                } else if (edInputBankCardNumber.getText().toString().length() >= 16) {
                    mPresenter.getBankName(edInputBankCardNumber.getText().toString());
                }

            }
        });
    }


    @OnClick({R.id.tv_get_code, R.id.tv_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The presenter ignores an empty phone number and otherwise starts the 60-second
                // countdown on this button.
                mPresenter.sendSmS(edInputPhone.getText().toString());
                break;
            // The bank name comes from the auto-fill label rather than from typing, so it stays
            // empty until a lookup has returned, and the presenter rejects a submission with any
            // of the six values empty.
            case R.id.tv_post:
                //提交
                mPresenter.addBackCard(tvAutomaticFilling.getText().toString(), edInputBankCardNumber.getText().toString(), edInputName.getText().toString(), edInputIdentity.getText().toString(), edInputPhone.getText().toString(), edInputCode.getText().toString());
                break;
        }
    }

    @Override
    public void sendCodeEnabled(boolean isEnable) {
        tvGetCode.setEnabled(isEnable);
    }

    @Override
    public void setTime(String time) {
        tvGetCode.setText(time);
    }

    @Override
    public void addSucess() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_toast_check_version,null);
        TextView textView = (TextView) view.findViewById(R.id.iv_toast_message);
        textView.setText(getString(R.string.text_add_sucess));
        showToast(view);
        // This key must match the one BankCardManagerActivity checks in bankCardChange, which
        // reloads the card list.
        EventBus.getDefault().post(EvenBusBO.builder().key("add_bank_card_sucess").build());
        finish();
    }

    @Override
    public void setBankName(String bankName) {
        tvAutomaticFilling.setText(bankName);
    }
}
