/*
 * Shows the user's gifts in a three-column grid and lets them exchange one gift type in a chosen
 * quantity, or every gift at once. On start it asks MyGiftPresenter for the gift list and the
 * commission config; results come back through setGiftList and setTotalGiftAmount. An exchange
 * takes two dialogs: a count picker for single exchanges, then a confirmation showing the amount
 * from giftNumber2Amount. After the presenter reports success, the adapter updates its count, the
 * list is reloaded, and a success dialog appears.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.presonalcenter.wallet.gift.MygiftAdapter;
import com.cloud.partner.campus.dto.GitListDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.wallet.gift.record.GiftRecordListActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

public class MyGiftActivity extends MVPActivityImpl<MyGiftPresenter> implements MyGiftContact.View {
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    /**
     * Created in initView, not bound by ButterKnife, so it must exist before any presenter
     * callback uses it.
     */
    MygiftAdapter mygiftAdapter;

    @BindView(R.id.tv_cumulative_exchange_amount)
    TextView tvCumulativeExchangeAmount;
    @BindView(R.id.iv_not_gift)
    ImageView ivNotGift;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_gift;
    }

    @Override
    protected MyGiftPresenter createPresenter() {
        return new MyGiftPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvGift.setLayoutManager(gridLayoutManager);
        mygiftAdapter = new MygiftAdapter();
        rvGift.setAdapter(mygiftAdapter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Starts both requests together. Their results arrive separately through the View
        // callbacks.
        mPresenter.gitList();
        mPresenter.getCommissionConfig();
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_gift);
    }


    @OnClick({R.id.tv_record, R.id.bt_all_exchange, R.id.bt_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                Intent intent = new Intent(MyGiftActivity.this, GiftRecordListActivity.class);
                startToActivity(intent);
                break;
            case R.id.bt_all_exchange:
                // Exchange-all only opens the confirm dialog when the adapter reports at least one
                // gift; otherwise the click does nothing.
                if (mygiftAdapter.selectAllGift() != null && !mygiftAdapter.selectAllGift().isEmpty()) {
                    // Passes the count "1" and the displayed cumulative amount as the price. isAll
                    // is true, so confirming calls exchangeAllGift; the null rowsBean is never
                    // read on that path.
                    showConfirmDialog(mPresenter.giftNumber2Amount("1", tvCumulativeExchangeAmount.getText().toString()), true, null, "1");
                }
                break;
            case R.id.bt_exchange:
                // getCheckGift returns the selected gift, or null when none is selected, which
                // shows a prompt instead of the dialog.
                showSelectNumberDialog(mygiftAdapter.getCheckGift());
                break;
        }
    }

    /**
     * 显示选择批量
     */
    private void showSelectNumberDialog(GitListDTO.RowsBean rowsBean) {

        if (rowsBean == null) {
            showToast(getString(R.string.text_gift_exchange_message));
        } else {
            DialogPlus dialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.layout_dialog_exchange_number_select_view))
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.drawable.xml_shape_select_number_gift_dialog)
                    .setOnClickListener((dialog1, view) -> {
                        switch (view.getId()) {
                            case R.id.tv_cancel:
                                dialog1.dismiss();
                                break;
                            case R.id.tv_subtract:
                                EditText editText_sub = dialog1.getHolderView().findViewById(R.id.tv_number);
                                // An empty field counts as 0. The count never goes
                                // below 0.
                                int number_sub = Integer.valueOf(editText_sub.getText().length() == 0 ? "0" : editText_sub.getText().toString());
                                if (number_sub > 0) {
                                    number_sub--;
                                }
                                editText_sub.setText("" + number_sub);
                                break;
                            case R.id.tv_add:
                                EditText editText_add = dialog1.getHolderView().findViewById(R.id.tv_number);
                                // An empty field counts as 0. The count only goes up while it is
                                // below the gift's gift_amount, parsed as a double. Example: with
                                // gift_amount "3", the count goes 2 to 3, and further taps leave
                                // it at 3.
                                int number = Integer.valueOf(editText_add.getText().length() == 0 ? "0" : editText_add.getText().toString());
                                if (number < Double.valueOf(rowsBean.getGift_amount())) {
                                    number++;
                                    editText_add.setText("" + number);
                                }
                                break;
                            case R.id.tv_confirm:
                                EditText editText = dialog1.getHolderView().findViewById(R.id.tv_number);
                                // The picker is dismissed before the confirm dialog opens, so the
                                // two dialogs never show at once.
                                dialog1.dismiss();

                                // Shows the confirm dialog 500 ms later. The count text is read
                                // when the delayed runnable runs and is passed both to
                                // giftNumber2Amount, with gift_amount as the price, and as the
                                // exchange count.
                                rvGift.postDelayed(() -> showConfirmDialog(mPresenter.giftNumber2Amount(editText.getText().toString(), rowsBean.getGift_amount()), false, rowsBean, editText.getText().toString()), 500);

                                break;
                            default:
                                break;
                        }
                    }).setCancelable(false)
                    .create();
            dialog.show();
        }
    }

    /**
     * 显示切换礼品确认
     */
    private void showConfirmDialog(String price, boolean isAll, GitListDTO.RowsBean rowsBean, String number) {
        // price is only display text. isAll decides which presenter call the confirm button makes.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_dialog_message_view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.xml_shape_select_number_gift_dialog)
                .setOnClickListener((dialog1, view) -> {
                    switch (view.getId()) {
                        case R.id.tv_cancel:
                            dialog1.dismiss();
                            break;
                        case R.id.tv_confirm:
                            dialog1.dismiss();
                            if (isAll) {
                                mPresenter.exchangeAllGift();
                            } else {
                                mPresenter.exchangeGift(rowsBean, number);
                            }
                            break;
                        default:
                            break;
                    }
                }).setCancelable(false).create();
        // The dialog is created before this lookup, so its content view already holds
        // tv_dialog_content. price fills the text_confirm_exchange format string.
        TextView dialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        dialogContent.setText(getString(R.string.text_confirm_exchange, price));
        dialog.show();
    }

    /**
     * 显示切换成功弹框
     */
    private void showExchangeSucess() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_exchange_dialog))
                .setGravity(Gravity.CENTER)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setOnClickListener((dialog1, view) -> {
                    // Close and continue-exchange both just dismiss the dialog. Query-gift also
                    // opens the exchange record list.
                    switch (view.getId()) {
                        case R.id.iv_close:
                        case R.id.tv_continue_exchange:
                            dialog1.dismiss();
                            break;
                        case R.id.tv_query_gift:
                            Intent intent = new Intent(this, GiftRecordListActivity.class);
                            startToActivity(intent);
                            dialog1.dismiss();
                            break;
                        default:
                            break;
                    }

                }).setCancelable(false).create();
        dialog.show();
    }


    @Override
    public void setGiftList(List<GitListDTO.RowsBean> giftList) {
        // An empty list shows the no-gift image and hides the grid and both exchange buttons.
        if (giftList.isEmpty()) {
            ivNotGift.setVisibility(View.VISIBLE);
            rvGift.setVisibility(View.GONE);
            findViewById(R.id.bt_all_exchange).setVisibility(View.GONE);
            findViewById(R.id.bt_exchange).setVisibility(View.GONE);
        } else {
            mygiftAdapter.updateList(giftList);
            rvGift.setVisibility(View.VISIBLE);
            findViewById(R.id.bt_all_exchange).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_exchange).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTotalGiftAmount(String gitAmount) {
        tvCumulativeExchangeAmount.setText(gitAmount);
    }

    @Override
    public void exchangeSucessShow() {
        // The success dialog appears 400 ms later, while the gift list is reloaded right away.
        ivNotGift.postDelayed(() -> {
            showExchangeSucess();
        }, 400);
        mPresenter.gitList();
    }

    @Override
    public void exchangeSucess(String giftId, int exchangeNumber) {
        // Updates the count for one gift in the adapter by its id, without waiting for the reload.
        mygiftAdapter.changeGiftNumber(giftId, exchangeNumber);
    }
}
