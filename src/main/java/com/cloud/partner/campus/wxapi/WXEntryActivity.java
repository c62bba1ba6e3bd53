/*
 * Receives WeChat SDK callbacks. Each incoming intent, whether at creation or when the activity is
 * reused, goes to the application's shared API object, which calls back onReq or onResp on this
 * handler. A successful login authorization response has its code posted on the default EventBus
 * under key_wx_login_res, and the activity then closes.
 */
package com.cloud.partner.campus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    // 微信回调通知
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();
        // handleIntent dispatches to this handler's callbacks; its result is only logged.
        boolean isHandle = GymooApplication.getWxApi().handleIntent(getIntent(), this);
        Log.d("i微信初始化", "isHandle:" + isHandle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GymooApplication.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only successful SendAuth responses are forwarded, carrying the authorization code to
        // subscribers.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp response = (SendAuth.Resp) baseResp;
            EventBus.getDefault().post(EvenBusBO.builder().key("key_wx_login_res").t(response.code).build());
        }
        // Finishes after any response, including errors and non-login responses.
        finish();

    }
}
