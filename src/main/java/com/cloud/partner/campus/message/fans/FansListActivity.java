/*
 * Hosts FansFragment in the fl_view container. It creates its own FansPresenterPresenter, separate
 * from the one the fragment creates for itself.
 */
package com.cloud.partner.campus.message.fans;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;

public class FansListActivity extends MVPActivityImpl {


    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected FansPresenterPresenter createPresenter() {
        return new FansPresenterPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // After recreation, such as a rotation, the fragment manager has already restored the
        // fragment into fl_view, so adding another would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_view) != null) {
            return;
        }

        FansFragment fansFragment = new FansFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_view, fansFragment).commit();
        fragmentTransaction.show(fansFragment);

    }
}
