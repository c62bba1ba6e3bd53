/*
 * Lists the user's bank cards and lets the user unbind one or open the add screen. The same screen
 * also serves as a picker: when started with KEY_IS_FROM_SELECT true, the adapter's select
 * callback returns the chosen card's name, number and id to the caller as the activity result.
 * Unbinding goes through a bottom confirmation dialog and then the presenter, which calls
 * delectBankSucess so the adapter drops that card. The list loads in initData and reloads when the
 * add screen posts its success event.
 */
package com.cloud.partner.campus.personalcenter.wallet.backcardmanager;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.BankCardAdapter;
import com.cloud.partner.campus.dto.BankCardListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.wallet.addback.AddBankCardActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardManagerActivity extends MVPActivityImpl<BankCardManagerPresenter> implements BankCardManagerContact.View {

    /**
     * Intent extra read in initView; a missing extra means false, so the list opens for management
     * rather than for choosing a card.
     */
    public static final String KEY_IS_FROM_SELECT = "key_is_from_select";
    /**
     * Result extras filled by the select callback, which the caller reads from the RESULT_OK
     * intent.
     */
    public static final String KEY_SELECT_BANK_CARD_NAME = "key_select_bank_card_name";
    public static final String KEY_SELECT_BANK_CARD_NUMBER = "key_select_bank_card_number";
    public static final String KEY_SELECT_BANK_CARD_ID = "key_select_bank_card_id";

    @BindView(R.id.rv_bank_card_list)
    RecyclerView rvBankCardList;
    @BindView(R.id.tv_add_bank_card)
    TextView tvAddBankCard;

    private BankCardAdapter bankCardAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_manager;
    }

    @Override
    protected BankCardManagerPresenter createPresenter() {
        return new BankCardManagerPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBankCardList.setLayoutManager(linearLayoutManager);
        bankCardAdapter = new BankCardAdapter();
        // The mode is handed to the adapter before it is attached and before any rows arrive.
        boolean isFromSelect = getIntent().getBooleanExtra(KEY_IS_FROM_SELECT, false);
        bankCardAdapter.setFromSelectBank(isFromSelect);
        bankCardAdapter.setClickEvent(new BankCardAdapter.OnClickEvent() {
            @Override
            public void delectBankCard(String bankName, String backCardNumber, String bankCardId) {
                showUnBindView(bankName, backCardNumber, bankCardId);
            }

            @Override
            public void selectBankCard(String bankName, String backCardNumber, String bankCardId) {
                Intent intent = new Intent();
                intent.putExtra(KEY_SELECT_BANK_CARD_NAME, bankName);
                intent.putExtra(KEY_SELECT_BANK_CARD_NUMBER, backCardNumber);
                intent.putExtra(KEY_SELECT_BANK_CARD_ID, bankCardId);
                // The chosen card is returned as RESULT_OK and the screen closes at once, with no
                // confirmation step.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rvBankCardList.setAdapter(bankCardAdapter);
    }

    @Override
    protected void initData(Intent intent) {
        // The first load happens here; the only other reload in this screen comes from the
        // add-success event.
        mPresenter.getBankCard();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 解绑银行卡对话框
     */
    private void showUnBindView(String backName, String bankCardUmber, String cardId) {
        // The dialog is not cancelable, so it closes only through its two buttons: keep-bind just
        // dismisses, while unbind dismisses and then asks the presenter to delete the card by its
        // id.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_unbind_bank_card_view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.xml_shape_unbind_bank_card_dialog_bg)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.tv_keep_bind) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_keep_unbind) {
                        dialog1.dismiss();
                        mPresenter.delectBankCard(cardId);
                    }
                })
                .setCancelable(false)
                .create();
        TextView textView = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        // The message resource is formatted with the bank name and card number as its two
        // arguments.
        textView.setText(getString(R.string.text_unbind_message, backName, bankCardUmber));
        dialog.show();
    }


    @OnClick({2131558631, 2131558658})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the add-card button is handled; any other clicked id matches no case and does
            // nothing.
            case R.id.tv_add_bank_card:
                startToActivity(new Intent(this, AddBankCardActivity.class));
                break;
        }
    }

    /**
     * Runs on the main thread; an event whose key is add_bank_card_sucess triggers a fresh list
     * request, and events with other keys are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void bankCardChange(EvenBusBO evenBusBO) {
        //如果是添加银行卡成功
        if (evenBusBO.getKey().equals("add_bank_card_sucess")) {
            mPresenter.getBankCard();
        }
    }

    @Override
    public void setBankCardList(List<BankCardListDTO.Rows> rowsList) {
        // The whole list from each load is handed to the adapter.
        bankCardAdapter.updateList(rowsList);
    }

    @Override
    public void delectBankSucess(String bankCardId) {
        // Only the matching adapter row is removed; the list is not fetched again after a delete.
        bankCardAdapter.removeBankCard(bankCardId);
    }
}
