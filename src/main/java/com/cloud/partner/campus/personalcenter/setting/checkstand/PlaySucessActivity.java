/*
 * Shows the result of a paid order. It reads the order number, order type and id passed by
 * CheckstandActivity and asks PaySucessPresenter for the payment details. When setInfo is called
 * back, it displays the summed amount and the payment text. The back button opens MainActivity,
 * and the details button opens the order, part-time or activity detail screen, depending on the
 * order type, and then closes this screen.
 */
package com.cloud.partner.campus.personalcenter.setting.checkstand;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.PayInfoDTO;
import com.cloud.partner.campus.found.foundactivity.ActivityInfoActivity;
import com.cloud.partner.campus.found.foundparttime.PartTimeInfoActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.order.OrderInfoActivity;
import com.cloud.partner.campus.personalcenter.setting.checkstand.paysucess.PaySucessContact;
import com.cloud.partner.campus.personalcenter.setting.checkstand.paysucess.PaySucessPresenter;

public class PlaySucessActivity extends MVPActivityImpl<PaySucessPresenter> implements PaySucessContact.View {
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_query_info)
    TextView tvQueryInfo;
    @BindView(R.id.tv_play_type)
    TextView tvPlayType;
    /**
     * orderNo is used for the payment query and the order detail screen; orderId is the uuid used
     * for the part-time and activity details.
     */
    private String orderNo;
    private String payType;
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_sucess;
    }

    @Override
    protected PaySucessPresenter createPresenter() {
        return new PaySucessPresenter();
    }



    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        orderNo = intent.getStringExtra("order_no");
        payType = intent.getStringExtra("order_pay_type");
        orderId = intent.getStringExtra("order_id");
        // Starts the payment query at once; the result comes back through setInfo.
        mPresenter.queryPay(orderNo);
        Log.d("支付完成", "orderId:"+orderId+"orderNo:"+orderNo);


    }

    @OnClick({R.id.tv_back, R.id.tv_query_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Opens MainActivity without calling finish, unlike the detail branches.
                startToActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.tv_query_info:
                // Type "1" opens order details by order number. Types "2" and "3" build a bare
                // RowsBean holding only the uuid and open the part-time or activity page. Any
                // other type does nothing and keeps this screen open.
                switch (payType) {
                    case "1":
                        Intent intent = new Intent(PlaySucessActivity.this, OrderInfoActivity.class);
                        intent.putExtra("key_order_id", orderNo);
                        intent.putExtra("key_order_from_type", 1);
                        startToActivity(intent);
                        finish();
                     break;
                    case "2":
                        FoundDTO.RowsBean dataBean = new FoundDTO.RowsBean();
                        dataBean.setUuid(orderId);
                        Intent intents = new Intent(PlaySucessActivity.this, PartTimeInfoActivity.class);
                        intents.putExtra("found", dataBean);
                        startToActivity(intents);
                        finish();
                        break;
                    case "3":
                        FoundDTO.RowsBean data = new FoundDTO.RowsBean();
                        data.setUuid(orderId);
                        Intent intentss = new Intent(PlaySucessActivity.this, ActivityInfoActivity.class);
                        intentss.putExtra("found", data);
                        startToActivity(intentss);
                        finish();
                        break;
                    default:
                }
         break;
        }
    }

    @Override
    public void setInfo(PayInfoDTO payInfoDTO) {
        // Sums the amount of every payment part, each parsed from a string by Double.valueOf,
        // which throws NumberFormatException on a non-numeric value. Example: parts "10.5" and "2"
        // give 12.5, shown as "12.5"; an empty list shows "0.0".
        Double amount = 0d;
        for (PayInfoDTO.PaymentInfoBean paymentInfoBean : payInfoDTO.getPayment_info()) {
            amount = amount + Double.valueOf(paymentInfoBean.getAmount());
        }
        tvAmount.setText(getString(R.string.text_gampus_curreny_price, amount+""));
        tvPlayType.setText(payInfoDTO.getPayment_text());
    }

}
