/*
 * Shows the bank name and card number of a finished withdrawal, taken from a serialized
 * WithdrawalDTO in the intent extra. The screen has no presenter. If the extra is missing, the two
 * text views keep whatever the layout defines.
 */
package com.cloud.partner.campus.personalcenter.wallet;

import android.widget.TextView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.WithdrawalDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

public class ExtractAmountSucessActivity extends MVPActivityImpl {
    public static final String KEY_BANK_INFO = "bank_card_info";
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_card_number)
    TextView tvBankCardNumber;
    private WithdrawalDTO withdrawalDTO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_extract_sucess;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // A null presenter means the base class must not need one on this screen, and no presenter
        // calls are made here.
        return null;
    }

    @Override
    protected void initView() {
        withdrawalDTO = (WithdrawalDTO) getIntent().getSerializableExtra(KEY_BANK_INFO);
        if (withdrawalDTO != null) {
            tvBankName.setText(withdrawalDTO.getBank_name());
            tvBankCardNumber.setText(withdrawalDTO.getBank_card_no());
        }
    }
}
