/*
 * Hosts the liked-messages screen. The base activity applies the layout and the title from
 * getLayoutTilte. initView then places one PraiseFragment into the fl_view container, and that
 * fragment loads and shows the list.
 */
package com.cloud.partner.campus.message.praise;

import android.support.v4.app.FragmentTransaction;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;

/**
 * 点赞
 */
public class PraiseActivity extends MVPActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected PraisePresenter createPresenter() {
        return new PraisePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // A container that already holds a fragment, as when the system recreates the activity and
        // restores its fragments, would get a duplicate stacked on top, so it returns early.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_view) != null) {
            return;
        }
        PraiseFragment fragment = new PraiseFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_view, fragment)
                .commit();
        ft.show(fragment);
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_praise);
    }
}
