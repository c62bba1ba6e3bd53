/*
 * Shows three child ranking lists in a ViewPager and keeps the pager and a three-button radio
 * group in step, so swiping checks a button and checking a button turns the page. The type string
 * passed to newInstance goes into the arguments bundle. onCreate reads it back, and initView hands
 * it to every child. The children are built with the extra strings "1", "2" and "3", in the same
 * order as the day, week and month buttons. No presenter is created for this screen.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

public class VoiceRoomRichSortListFragemt extends MvpFragmentImp<IBasePresenter> {
    /**
     * Key shared by newInstance, which writes the type into the arguments, and onCreate, which
     * reads it back.
     */
    public static final String KEY_GANK_TYPE = "key_gank_type";

    /**
     * Stays null when the fragment was built without arguments, and is then passed to the children
     * as null.
     */
    private String gankType;
    @BindView(R.id.rb_days)
    RadioButton rbDays;
    @BindView(R.id.rb_week)
    RadioButton rbWeek;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rg_date_select)
    RadioGroup rgDateSelect;
    @BindView(R.id.vp_sort)
    ViewPager viewPager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_room_sortlist;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    /**
     * Keeps the type in the arguments bundle rather than a field, because Android restores a
     * fragment's arguments when it recreates it.
     */
    public static VoiceRoomRichSortListFragemt newInstance(String gankType) {
        VoiceRoomRichSortListFragemt f = new VoiceRoomRichSortListFragemt();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GANK_TYPE, gankType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with its plain constructor has no arguments bundle, so the guard avoids
        // a null dereference.
        if (getArguments() != null) {
            gankType = getArguments().getString(KEY_GANK_TYPE);
        }

    }

    @Override
    protected void initView() {

        // Both checks of rbDays run before the listener at the end of this method is registered,
        // so neither one moves the pager, which starts on page 0 anyway.
        rbDays.setChecked(true);
        // The order of the list below fixes the page indexes: day is 0, week is 1 and month is 2.
        // Both listeners rely on these indexes.
        VoiceRoomRichSortItemListFragment watchVideoFragment_day = VoiceRoomRichSortItemListFragment.newInstance(gankType, "1");
        VoiceRoomRichSortItemListFragment watchVideoFragment_week = VoiceRoomRichSortItemListFragment.newInstance(gankType, "2");
        VoiceRoomRichSortItemListFragment watchVideoFragment_month = VoiceRoomRichSortItemListFragment.newInstance(gankType, "3");
        List<Fragment> mFragments = Arrays.asList(watchVideoFragment_day, watchVideoFragment_week, watchVideoFragment_month);
        MainFagmentAdapter adapter = new MainFagmentAdapter(getChildFragmentManager(), mFragments);
        // With three pages, a limit of 3 keeps every page alive, so switching between them never
        // rebuilds a child list.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        rbDays.setChecked(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ((RadioButton) rgDateSelect.getChildAt(i)).setChecked(true);
                int childSize = rgDateSelect.getChildCount();
                for (int j = 0; j < childSize; j++) {
                    if (i == j) {
                        ((RadioButton) rgDateSelect.getChildAt(j)).setChecked(true);
                    } else {
                        ((RadioButton) rgDateSelect.getChildAt(j)).setChecked(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Maps the checked button id to a page index. Any other id, such as -1 when the check is
        // cleared, leaves the pager alone. Checks made from onPageSelected also land here and ask
        // for the page already shown.
        rgDateSelect.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_days:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_week:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rb_month:
                    viewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        });
    }
}
