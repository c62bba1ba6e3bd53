package com.cloud.partner.campus.wxapi;

import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.evenbus.EventBusConstant;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat SDK entry screen for payment results: handled as WXEntryActivity handles its callbacks,
 * it lets the checkout poll the order after a successful payment and then closes itself.
 */
public class WXPayEntryActivity extends WXEntryActivity {
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof PayResp) {
            EventBus.getDefault().post(EvenBusBO.builder().key(EventBusConstant.KEY_PAY_SUCESS_TO_GET_VALUE).build());
        }
        finish();
    }
}
