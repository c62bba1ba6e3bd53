/*
 * Hosts a tab bar over a five-page ViewPager and routes the search box to whichever page is
 * current. initView builds the page list, wires the adapter and tabs, then calls event to attach
 * the search listeners. Pressing the keyboard's search action hides the keyboard and calls
 * searchContent on the current page. Emptying the box calls restoreRoomList on that page. Both
 * listeners read fragmentList, so they rely on initView having run first.
 */
package com.cloud.partner.campus.recreation;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.RecreationHomeFagmentAdapter;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.recreation.attention.RecreationDefaultFragment;
import com.cloud.partner.campus.recreation.found.RecreationFoundFragment;
import com.cloud.partner.campus.recreation.ktv.RecreationKtvFragment;
import com.cloud.partner.campus.recreation.recommend.RecreationRecommedFragment;
import com.cloud.partner.campus.recreation.vioceroom.RecreationVoiceRoomFragment;
import com.cloud.partner.campus.recreation.vioceroom.sort.SortActivity;

import java.util.Arrays;
import java.util.List;

public class RecreationHomeFragment extends MvpFragmentImp<RecreationPresenter> implements RecreationContact.View {

    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.xtab_recreation)
    XTabLayout xtabRecreation;
    @BindView(R.id.vp_recreation)
    ViewPager vpRecreation;
    /**
     * Pages are held in pager order, set once in initView and indexed by the pager's current
     * position, so their count and order must match what the adapter shows.
     */
    List<RecreationHomeFragmenBase> fragmentList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recreation;
    }

    @Override
    protected RecreationPresenter createPresenter() {
        return new RecreationPresenter();
    }

    @Override
    protected void initView() {
        xtabRecreation.setTabGravity(1);
        fragmentList = Arrays.asList(new RecreationDefaultFragment(),
                new RecreationFoundFragment(), new RecreationRecommedFragment(),new RecreationKtvFragment(),new RecreationVoiceRoomFragment());
        RecreationHomeFagmentAdapter recreationHomeFagmentAdapter = new RecreationHomeFagmentAdapter(getChildFragmentManager(), fragmentList, getContext());
        // With five pages, a limit of 5 on each side keeps every page alive, so swiping away never
        // destroys one and its list state survives.
        vpRecreation.setOffscreenPageLimit(5);
        vpRecreation.setAdapter(recreationHomeFagmentAdapter);
        // The tabs take their titles from the pager's adapter, so setupWithViewPager must come
        // after setAdapter; selecting tab 0 then starts on the first page.
        xtabRecreation.setupWithViewPager(vpRecreation);
        xtabRecreation.getTabAt(0).select();
        event();
    }

    private void event() {
         /*
            输入法中搜索点击事件
             */
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true tells the editor the action was consumed; any other action returns
            // false and gets the default handling.
            boolean flag = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索的时候隐藏软键盘
                InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager.isActive()) {
                    // The search field's window token picks which window's keyboard to hide, and
                    // the flag 0 asks for no special hide behaviour.
                    mInputMethodManager.hideSoftInputFromWindow(edSearch.getApplicationWindowToken(), 0);
                }
                // Only the page visible now receives the search; the other pages keep whatever
                // list they had.
                fragmentList.get(vpRecreation.getCurrentItem()).searchContent(edSearch.getText().toString());
                flag = true;
            }
            return flag;
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every edit, but the current page restores its list only when the
                // box ends up empty, for example after deleting the last character of a previous
                // search.
                if (TextUtils.isEmpty(edSearch.getText().toString())){
                    fragmentList.get(vpRecreation.getCurrentItem()).restoreRoomList();
                }
            }
        });
    }

    @Override
    public void showSearchList(String s) {

    }

    @OnClick(R.id.iv_sort)
    public void onViewClicked() {
        startToActivity(new Intent(getContext(), SortActivity.class));
    }

    /**
     * Index 1 is RecreationFoundFragment, because of the page order built in initView; changing
     * that order changes which page this shows.
     */
    public void showFound() {
        vpRecreation.setCurrentItem(1);
    }
}
