/*
 * Hosts two ranking pages in a ViewPager, each a VoiceRoomRichSortListFragemt built with a
 * different type string, with two title TextViews above acting as tabs. A title tap and a swipe
 * both end in check, which moves the pager and restyles the titles so the selected one is larger
 * and white. The views are bound by SortActivity_ViewBinding before initView runs, and the back
 * icon simply finishes the activity.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

public class SortActivity extends MVPActivityImpl {



    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_rich)
    TextView tvRich;
    @BindView(R.id.tv_internet_sensation)
    TextView tvInternetSensation;
    @BindView(R.id.vp_sort)
    ViewPager vpSort;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sort;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // The activity makes no requests itself, so it creates no presenter.
        return null;
    }

    @Override
    protected void initView() {
        // Page order matters: index 0 is the "2" list and pairs with tvRich, index 1 is the "1"
        // list and pairs with tvInternetSensation, matching the positions check expects.
        List<Fragment> fragmentList = Arrays.asList(
                VoiceRoomRichSortListFragemt.newInstance("2"),
                VoiceRoomRichSortListFragemt.newInstance("1")
        );

        MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), fragmentList);
        vpSort.setAdapter(mainFagmentAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate a list or reload it.
        vpSort.setOffscreenPageLimit(2);
        vpSort.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe routes through check as well, so the titles are restyled the same way as
                // after a tap.
                check(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Only positions 0 and 1 restyle the titles; any other value would just move the pager. For 0,
     * tvRich becomes white at size 32 and the other title drops to 26 in the radio colour, and for
     * 1 it is the reverse.
     */
    private void check(int position) {
        vpSort.setCurrentItem(position);
        if (position == 0){
            tvRich.setTextColor(getResources().getColor(R.color.color_ffffff));
            tvRich.setTextSize(32);
            tvInternetSensation.setTextSize(26);
            tvInternetSensation.setTextColor(getResources().getColor(R.color.colorCheckSongRadio));
        }else if(position == 1){
            tvRich.setTextColor(getResources().getColor(R.color.colorCheckSongRadio));
            tvInternetSensation.setTextColor(getResources().getColor(R.color.color_ffffff));
            tvRich.setTextSize(26);
            tvInternetSensation.setTextSize(32);
        }
    }


    /**
     * Tapping a title calls check with that title's page index, which also selects the page.
     */
    @OnClick({R.id.ic_back, R.id.tv_rich, R.id.tv_internet_sensation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_rich:
                check(0);
                break;
            case R.id.tv_internet_sensation:
                check(1);
                break;
        }
    }
}
