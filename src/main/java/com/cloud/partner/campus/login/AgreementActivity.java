/*
 * Shows one of three web pages in a WebView, chosen by the integer extra KEY_AGREEMENT_TYPE; 0, 1
 * or 2 set the matching title and load a page URL that carries the stored token as a query
 * parameter. initView reads the type and configures the WebView, and initData then builds the URL
 * from that type, so initData relies on initView having run first.
 */
package com.cloud.partner.campus.login;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;

public class AgreementActivity extends MVPActivityImpl<AgreementPresenter> implements AgreementContact.View {
    public static final String KEY_AGREEMENT_TYPE = "key_agreement_type";
    private int type;

    @BindView(R.id.tv_agreement_title)
    TextView tvAgreementTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected AgreementPresenter createPresenter() {
        return new AgreementPresenter();
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, the user service agreement; a value outside 0 to 2 leaves
        // the title as laid out and later loads no page.
        type = getIntent().getIntExtra(KEY_AGREEMENT_TYPE, 0);

        switch (type) {
            case 0:
                tvAgreementTitle.setText(getString(R.string.text_users_service_agreement));
                break;
            case 1:
                tvAgreementTitle.setText(getString(R.string.text_user_private_agreement));
                break;
            case 2:
                tvAgreementTitle.setText(getString(R.string.text_company_info));
                break;
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays the page out at its viewport width and
        // zooms out so it fits the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放，默认为true。False 就不支持手动缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // Serves cached content whenever any exists, even if it has expired, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置是否支持访问文件
        webSettings.setAllowFileAccess(true);
        //设置是否支持通过js打开游览器窗口,默认为false,设置为true表示支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许webview自动加载图片,默认为true,此方法来控制是否加载图片。设置为 false,webview就不会加 载网页上的图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置默认的文字编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //开启dom
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    protected void initData(Intent intent) {

        switch (type) {
            case 0:
                // The token is read when the page is loaded, so whatever SpManager holds at that
                // moment goes into the URL unchanged.
                String userUrl = "https://h5.campus.example/#/userService?platformType=android&token=" + SpManager.getInstance().getToken();
                setAgreement(userUrl);
                break;
            case 1:
                String privacyUrl = "https://h5.campus.example/#/privacy?platformType=android&token=" + SpManager.getInstance().getToken();
                setAgreement(privacyUrl);
                break;
            case 2:
                String messageUrl = "https://h5.campus.example/#/message?platformType=android&token=" + SpManager.getInstance().getToken();
                setAgreement(messageUrl);
                break;
        }
    }

    @Override
    public void setAgreement(String agreement) {
        // Takes a URL rather than page text, and initData passes its built URL straight through
        // here.
        webView.loadUrl(agreement);
    }

    @Override
    public void setService(String service) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
