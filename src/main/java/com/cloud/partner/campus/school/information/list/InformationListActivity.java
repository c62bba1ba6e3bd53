/*
 * Screen with two tabbed pages of school articles. It builds one list fragment per article type,
 * puts both in a ViewPager through MainFagmentAdapter, links the XTabLayout to that pager and
 * closes when the back button is tapped.
 */
package com.cloud.partner.campus.school.information.list;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

public class InformationListActivity extends MVPActivityImpl {

    @BindView(R.id.xtb_information)
    XTabLayout xtbInformation;
    @BindView(R.id.vp_page)
    ViewPager vpPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_list;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Each fragment gets its category as a string argument. The titles below are given in the
        // same order as these fragments, so the first tab shows type "1" under the informations
        // title.
        List<Fragment> fragmentList = Arrays.asList(SchoolInforMationListFragment.newInstance("1"), SchoolInforMationListFragment.newInstance("2"));
        List<String> fragmentTitle = Arrays.asList(getString(R.string.text_school_informations), getString(R.string.text_school_Learning_materials));
        MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), fragmentList, fragmentTitle);
        vpPage.setAdapter(mainFagmentAdapter);
        vpPage.setOffscreenPageLimit(2);
        // Runs after setAdapter because the tabs are taken from the adapter already set on the
        // pager.
        xtbInformation.setupWithViewPager(vpPage);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
