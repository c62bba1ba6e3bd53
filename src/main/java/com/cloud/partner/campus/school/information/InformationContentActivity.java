/*
 * Reads the article id and title from the starting intent. The presenter fetches the article, and
 * setInformationContent fills the time and body views.
 */
package com.cloud.partner.campus.school.information;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.InformationContentDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;

/**
 * One news article: the title comes from the list row, the time and body from the server.
 */
public class InformationContentActivity extends MVPActivityImpl<InformationlPresenter> implements InformationContact.View {
    @BindView(R.id.tv_info_time)
    TextView tvInfoTime;
    @BindView(R.id.tv_info_content)
    TextView tvInfoContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_content;
    }

    @Override
    protected InformationlPresenter createPresenter() {
        return new InformationlPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        // The title extra is read under the key key_fino_name, so the caller must put it under
        // exactly that key.
        return getIntent().getStringExtra("key_fino_name");
    }

    @Override
    protected void initData(Intent intent) {
        // Only the id is sent to the presenter; the fetched article arrives through
        // setInformationContent.
        mPresenter.getInformationCotent(intent.getStringExtra("key_info_id"));
    }

    @Override
    public void setInformationContent(InformationContentDTO informationContent) {
        tvInfoTime.setText(informationContent.getCreate_time());
        // Html.fromHtml turns the body's HTML markup into styled text instead of showing the raw
        // tags.
        tvInfoContent.setText(Html.fromHtml(informationContent.getContent()));
    }
}
