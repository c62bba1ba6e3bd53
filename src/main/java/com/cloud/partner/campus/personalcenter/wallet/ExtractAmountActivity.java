/*
 * Runs the withdrawal form. The activity reads the available amount passed in by the caller, masks
 * the user's phone number, and asks the presenter for the default bank card and the withdrawal
 * settings. The user can pick another card through BankCardManagerActivity (result code 300) and
 * request an SMS code. Submitting opens a password dialog, and once the password is entered the
 * amount, card id, SMS code and password go to presenter.withdrawal. Every time the screen
 * resumes, it checks whether a payment password exists. If none does, a dialog that cannot be
 * dismissed sends the user to set one, or closes the screen.
 */
package com.cloud.partner.campus.personalcenter.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.BankCardListDTO;
import com.cloud.partner.campus.dto.ExtractConfigDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.setting.SettingPlayPasswordActivity;
import com.cloud.partner.campus.personalcenter.wallet.backcardmanager.BankCardManagerActivity;
import com.cloud.partner.campus.personalcenter.wallet.extract.ExtractContact;
import com.cloud.partner.campus.personalcenter.wallet.extract.ExtractPresenter;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.view.NewsVerificatonCodeInput;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * @description: 提现金额
 **/
public class ExtractAmountActivity extends MVPActivityImpl<ExtractPresenter> implements ExtractContact.View {
    /**
     * MyWalletActivity fills this extra with the displayed balance text. It is kept as a string
     * here and is only parsed as a number when the user submits.
     */
    public static final String KEY_AVAILABLE_AMOUNT = "key_available_amount";
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_valid_amount)
    TextView tvValidAmount;
    @BindView(R.id.ed_input_extrac_number)
    EditText edInputExtracNumber;
    @BindView(R.id.tv_extrac_amount_remind)
    TextView tvExtracAmountRemind;
    @BindView(R.id.tv_phone_remind)
    TextView tvPhoneRemind;
    @BindView(R.id.ed_input_code)
    EditText edInputCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ic_bank_icon)
    ImageView icBankIcon;

    @BindView(R.id.ll_to_bank_manager)
    LinearLayout llToBankManager;
    private String availableAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_extrac_amount;
    }

    @Override
    protected ExtractPresenter createPresenter() {
        return new ExtractPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_extract_amount);
    }

    @Override
    protected void initView() {
        super.initView();
        availableAmount = getIntent().getStringExtra(KEY_AVAILABLE_AMOUNT);
        tvValidAmount.setText(getString(R.string.text_valid_amount, availableAmount));
        // Keeps the first three and last four digits of each 11-digit run, so "13812345678"
        // becomes "138****5678". Text that does not match is shown unchanged.
        tvPhoneRemind.setText(getString(R.string.text_send_to_phone_remind, SpManager.getInstance().getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
    }

    @Override
    protected void initData(Intent intent) {
        // Both requests start here. Their results come back through setBankCard and setConfig,
        // which fill the card label and the fee and limit hints.
        mPresenter.getBankCard();
        mPresenter.getExtractConfig();
    }

    @OnClick({R.id.ll_to_bank_manager, R.id.ll_bank_view, R.id.tv_get_code, R.id.tv_extrac})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The button's countdown text and enabled state are then driven through
                // changeSendTime and sendCodeEnabled.
                mPresenter.sendSms();
                break;
            case R.id.ll_bank_view:
                Intent intent = new Intent(this, BankCardManagerActivity.class);
                // This flag opens the card manager in selection mode. Request code 300 is the one
                // onActivityResult matches to read back the chosen card.
                intent.putExtra("key_is_from_select", true);
                startActivityForResult(intent, 300);
                break;
            case R.id.ll_to_bank_manager:
                startToActivity(new Intent(this, BankCardManagerActivity.class));
                break;
            case R.id.tv_extrac:
                // The password dialog opens only for a non-empty amount strictly below the
                // available amount. With 100 available, entering 100 does nothing, and so does
                // text that is not a number, such as a lone decimal point.
                if (!TextUtils.isEmpty(edInputExtracNumber.getText().toString())) {
                    try {
                        if (Double.valueOf(availableAmount) > Double.valueOf(edInputExtracNumber.getText().toString())) {
                            showInputPassword();
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                break;
        }
    }

    @Override
    public void changeSendTime(String time) {
        tvGetCode.setText(time);
    }

    @Override
    public void sendCodeEnabled(boolean enable) {
        tvGetCode.setEnabled(enable);
    }

    /**
     * Set by setBankCard and by a card picked in onActivityResult, whichever ran last. It is
     * passed to withdrawal as it is, including null if neither has run.
     */
    private String bankCardId;

    @Override
    public void setBankCard(BankCardListDTO.Rows rowsList) {
        bankCardId = rowsList.getUuid();
        // The label is the bank name followed by the last four characters of the card number, so
        // "6222021234567890" shows as "(7890)". The number must be at least four characters long
        // for subSequence to succeed.
        tvBankName.setText(rowsList.getBank_name() + "(" + rowsList.getBank_card_no().subSequence(rowsList.getBank_card_no().length() - 4, rowsList.getBank_card_no().length()) + ")");
    }

    @Override
    public void setConfig(ExtractConfigDTO extractConfigDTO) {
        // The percent sign is passed as a format argument rather than written into the resource's
        // format string.
        tvExtracAmountRemind.setText(getString(R.string.text_extrac_amount_remind, extractConfigDTO.getDraw_amount_commission(), "%"));
        edInputExtracNumber.setHint(getString(R.string.text_extract_hint,extractConfigDTO.getDraw_amount_limit()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from SettingPlayPasswordActivity checks the flag
        // again and shows the dialog again if no password was saved. Cancelling closes the whole
        // withdrawal screen.
        if (!SpManager.getInstance().isSettingsPlayPassword()) {
            DialogPlus dialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.layout_settings_pay_dialog_view))
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.drawable.xml_shape_settings_pay_dailog_bg)
                    .setOnClickListener((dialog1, view1) -> {
                        if (view1.getId() == R.id.tv_cancel) {
                            showToast("你未设置支付密码，将无法提现");
                            dialog1.dismiss();
                            finish();
                        } else if (view1.getId() == R.id.tv_go_setting) {
                            startToActivity(new Intent(this, SettingPlayPasswordActivity.class));
                            dialog1.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
    }

    /**
     * Builds the password dialog. The withdrawal is sent only when the code input reports a
     * complete entry. Closing the dialog sends nothing, and "forget password" opens the settings
     * screen while leaving the dialog open.
     */
    private void showInputPassword() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_input_password_play))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.xml_shape_settings_pay_dailog_bg)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.iv_close) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_forget_password) {
                        Intent intent2 = new Intent(this, SettingPlayPasswordActivity.class);
                        startActivity(intent2);
                    }
                })
                .setCancelable(false)
                .create();
        // The cast depends on the password layout holding a NewsVerificatonCodeInput with this id.
        NewsVerificatonCodeInput newsVerificatonCodeInput = (NewsVerificatonCodeInput) dialog.findViewById(R.id.verfication);
        newsVerificatonCodeInput.setOnCompleteListener(content -> {
            // The amount and SMS code are read again at this point, so edits made after the dialog
            // opened are what get submitted.
            mPresenter.withdrawal(edInputExtracNumber.getText().toString(), bankCardId, edInputCode.getText().toString(), content);
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the selection launch above replaces the card. The three
        // extras must match the keys used by the card manager.
        if (resultCode == RESULT_OK && requestCode == 300) {
            String bankCardName = data.getStringExtra("key_select_bank_card_name");
            String bankCardNumber = data.getStringExtra("key_select_bank_card_number");
            bankCardId = data.getStringExtra("key_select_bank_card_id");
            // Uses the same last-four-digit format as setBankCard, so either path leaves the label
            // looking the same.
            tvBankName.setText(bankCardName + "(" + bankCardNumber.subSequence(bankCardNumber.length() - 4, bankCardNumber.length()) + ")");
        }
    }
}
