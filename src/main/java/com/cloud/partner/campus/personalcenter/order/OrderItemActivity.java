/*
 * Hosts one OrderFragment in fm_view, built from the "key_order_type" and "key_order_from_type"
 * extras, both defaulting to 0, with the screen title taken from KEY_TITLE. It has no presenter.
 * initView adds the fragment only when fm_view is empty, so a recreated activity keeps the
 * fragment already there instead of adding a second.
 */
package com.cloud.partner.campus.personalcenter.order;

import android.support.v4.app.FragmentTransaction;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

public class OrderItemActivity extends MVPActivityImpl {

    private int type;

    private int fromType;

    public static final String KEY_TITLE = "key_title";

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_item;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        type = getIntent().getIntExtra("key_order_type",0);
        fromType = getIntent().getIntExtra("key_order_from_type",0);
        if (getSupportFragmentManager().findFragmentById(R.id.fm_view) != null) {
            return;
        }
        OrderFragment orderFragment = OrderFragment.newInstance(type,fromType);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fm_view, orderFragment, "")
                .commit();
        fragmentTransaction.show(orderFragment);

    }

    private String title;
    @Override
    protected String getLayoutTilte() {
        // Reads the extra on every call and keeps it in the field; without KEY_TITLE this returns
        // null.
        title = getIntent().getStringExtra(KEY_TITLE);
        return title;
    }
}
