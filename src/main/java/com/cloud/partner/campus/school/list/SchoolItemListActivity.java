/*
 * Hosts one school list screen: the list type comes from an intent extra, picks the toolbar title,
 * and is handed to a single SchoolItemListFragment placed in the fl_view container. The activity
 * has no presenter of its own; loading is done by the fragment.
 */
package com.cloud.partner.campus.school.list;

import android.support.v4.app.FragmentTransaction;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

public class SchoolItemListActivity extends MVPActivityImpl {
    public static final String KEY_LIST_TYPE = "key_list_type";
    /**
     * Set only in getLayoutTilte, so it holds 0 until that runs, and 0 is what initView passes on
     * if it runs first.
     */
    private int listType;
    @Override
    public int getLayoutId() {
        return R.layout.activity_school_item_view;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // After recreation the fragment manager restores the fragment already in fl_view, so
        // adding another one here would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_view) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SchoolItemListFragment schoolItemListFragment = SchoolItemListFragment.newInstance(listType);
        transaction.add(R.id.fl_view,schoolItemListFragment).commit();
        transaction.show(schoolItemListFragment);
    }

    @Override
    protected String getLayoutTilte() {
        // A missing extra defaults to 0, the activity list; values outside 0 to 3 leave the title
        // empty.
        listType = getIntent().getIntExtra(KEY_LIST_TYPE,0);
        String title = "";
        switch (listType){
            case 0:
                title = getString(R.string.text_school_activity);
                break;
            case 1:
                title = getString(R.string.text_school_part_time);
                break;
            case 2:
                title = getString(R.string.text_school_for_help);
                break;
            case 3:
                title = getString(R.string.text_school_dynamic);
                break;default:break;
        }
        return title;
    }
}
