/*
 * Shows one notice. The title and time come straight from the launching intent, while the body is
 * a web page loaded into a WebView whose address carries the stored token and the notice id.
 * Separately, initData asks the presenter to change the notice's state on the server for the same
 * id, so opening the screen triggers that request. onDestroy tears the WebView down.
 */
package com.cloud.partner.campus.message.notice;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;

public class NoticeInfoAtivity extends MVPActivityImpl<NoticeInfoPresenter> {
    /**
     * Intent extra keys the launcher must fill; a missing extra reads as null, and the title and
     * time views then show nothing.
     */
    public static final String KEY_NOTICE_CONTENT = "key_notice_content";
    public static final String KEY_NOTICE_TITLE = "key_notice_title";
    public static final String KEY_NOTICE_TIME = "key_notice_time";
    public static final String KEY_NOTICE_ID = "key_notice_id";
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_info;
    }

    @Override
    protected NoticeInfoPresenter createPresenter() {
        return new NoticeInfoPresenter();
    }

    @BindView(R.id.wv_notice_content)
    WebView wvNoticeContent;

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_notice_title);
    }

    @Override
    protected void initView() {
        super.initView();
        String tilte = getIntent().getStringExtra(KEY_NOTICE_TITLE);
        tvNoticeTitle.setText(tilte);
        String time = getIntent().getStringExtra(KEY_NOTICE_TIME);
        tvTime.setText(time);
        String id = getIntent().getStringExtra(KEY_NOTICE_ID);

        WebSettings webSettings = wvNoticeContent.getSettings();

        webSettings.setJavaScriptEnabled(true);//支持js //关键方法

        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。

        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。

        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        // Cached copies are used whenever present, even if stale, and the network only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //优先使用缓存

        webSettings.setAllowFileAccess(true); //设置可以访问文件

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口

        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片

        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        // 开启DOM存储API（localStorage）
        webSettings.setDomStorageEnabled(true);

        // The page is addressed by query parameters: the platform, the token read from SpManager
        // at this moment, and the intent's id; a null id is appended as the text null.
        String url = "https://h5.campus.example/#/systemNews?" + "platformType=android&" +
                "token=" + SpManager.getInstance().getToken() +
                "&uuid=" + id;
        wvNoticeContent.loadUrl(url);
    }

    @Override
    protected void initData(Intent intent) {
        // Sends the state change for the id in the given intent; nothing on this screen waits for
        // or shows its result.
        mPresenter.changeState(intent.getStringExtra(KEY_NOTICE_ID));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches child views and destroys the WebView after the base teardown; the null check
        // skips this when the view was never bound.
        if (wvNoticeContent != null) {
            wvNoticeContent.removeAllViews();
            wvNoticeContent.destroy();
        }
    }
}
