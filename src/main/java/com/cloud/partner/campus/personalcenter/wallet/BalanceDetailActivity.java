/*
 * Hosts the balance detail screen by giving the activity base class its layout, presenter and
 * title, then placing one BalanceDetailFragment into the fl_view container. The fragment does the
 * list loading itself. The guard in initView skips adding a fragment when the fragment manager
 * already holds one in that container, so a restored activity keeps the instance it had instead of
 * stacking a second one on top.
 */
package com.cloud.partner.campus.personalcenter.wallet;

import android.support.v4.app.FragmentTransaction;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.wallet.detail.MyWalletDetailPresenter;

public class BalanceDetailActivity extends MVPActivityImpl<MyWalletDetailPresenter> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected MyWalletDetailPresenter createPresenter() {
        return new MyWalletDetailPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_balance_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        if (getSupportFragmentManager().findFragmentById(R.id.fl_view) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // A new fragment instance is added to fl_view unless one was already restored there.
        BalanceDetailFragment balanceDetailFragment = new BalanceDetailFragment();
        // commit only schedules the transaction, so the fragment is attached on a later
        // main-thread pass, after initView has returned.
        fragmentTransaction.add(R.id.fl_view, balanceDetailFragment).commit();
        fragmentTransaction.show(balanceDetailFragment);
    }
}
