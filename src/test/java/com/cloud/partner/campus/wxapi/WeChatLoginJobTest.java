package com.cloud.partner.campus.wxapi;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.login.perfect.UserPerfectInformationActivity;
import com.cloud.partner.campus.sp.SpManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J03: sign in with WeChat. The WeChat app can't run here: the test plays its answer (an auth code
 * sent back to WXEntryActivity through the SDK's own channel); the server signs in the account the
 * code stands for, which has no phone yet, so the login screen asks to bind one.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginJobTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        backend();
        JobSupport.signOut();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void weChatSignInWithoutAPhoneBindsOneAndGoesOn() {
        ((CheckBox) login.findViewById(R.id.cb_agree_agreement)).setChecked(true);
        tap(login.findViewById(R.id.iv_wechat_logo));
        // The SDK hands the request to the WeChat app only after checking its signature; there is
        // no WeChat app here, so the test plays its answer.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("wx-code-1")).setup().get();
        assertTrue(entry.isFinishing());
        TextView button = login.findViewById(R.id.bt_login);
        waitUntil(() -> login.getString(R.string.text_bind_phone).equals(button.getText().toString()));
        assertEquals(View.GONE, login.findViewById(R.id.iv_wechat_logo).getVisibility());
        String user = SpManager.getInstance().getCustomerID();
        assertEquals("", backend().record("user", user).get("mobile").getAsString());

        String phone = "13800000301";
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_send_tv));
        waitUntil(() -> backend().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.ed_auth_code)).setText(backend().lastSmsCode(phone));
        tap(button);
        waitUntil(login::isFinishing);
        assertEquals(UserPerfectInformationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, backend().record("user", user).get("mobile").getAsString());
    }

    @Test
    public void weChatIconWithoutTheAgreementOnlyAsksForIt() {
        tap(login.findViewById(R.id.iv_wechat_logo));
        assertEquals(login.getString(R.string.text_comp_xy), ShadowToast.getTextOfLatestToast());
    }

    /** The intent WeChat sends back after the user agreed: a SendAuth answer carrying the code. */
    private static Intent weChatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "school_android_login";
        return weChatAnswer(resp, "WXEntryActivity");
    }

    /** The intent the WeChat app sends this answer back with, to the app's wxapi screen of this name. */
    public static Intent weChatAnswer(BaseResp resp, String entry) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }
}
