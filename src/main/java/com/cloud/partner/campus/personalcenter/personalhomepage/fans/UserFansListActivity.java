/*
 * Shell screen for a follow or fans list: it reads the list type, user id and user name from the
 * launching Intent, adds one UserFansListFragment into fl_view, and builds its title from the same
 * values.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.fans;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;
import com.zenrora.framework.mvp.IBasePresenter;

public class UserFansListActivity extends MVPActivityImpl {
    public static final String KEY_LIST_TYPE = "key_list_type";
    public static final String KEY_LIST_USER_ID = "key_list_user_id";
    public static final String KEY_LIST_USER_NAME = "key_list_user_name";
    private String userKey;
    private String userName;
    int type;

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter here; the hosted fragment creates its own.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_fans_list;
    }

    @Override
    protected void initView() {
        // The extras are read before super.initView() so the fields are already set for any code
        // it runs; a missing type extra defaults to 0.
        type = getIntent().getIntExtra(KEY_LIST_TYPE, 0);
        userKey = getIntent().getStringExtra(KEY_LIST_USER_ID);
        userName = getIntent().getStringExtra(KEY_LIST_USER_NAME);
        super.initView();
        // A fragment already in fl_view, such as one restored by the fragment manager after
        // recreation, is kept instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_view) != null) {
            return;
        }
        UserFansListFragment userFansListFragment = UserFansListFragment.newInstance(userKey, type);
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        manager.add(R.id.fl_view, userFansListFragment).commit();
        manager.show(userFansListFragment);
    }

    @Override
    protected String getLayoutTilte() {
        // Type 0 picks the attention strings and any other type the fans strings; when userKey
        // equals the stored customer ID the "my" string is used, otherwise userName is formatted
        // into the other user's string.
        return type == 0 ?
                (TextUtils.equals(userKey, SpManager.getInstance().getCustomerID()) ?
                        getString(R.string.text_my_attention)
                        : getString(R.string.text_user_attention, userName))
                :
                (TextUtils.equals(userKey, SpManager.getInstance().getCustomerID()) ?
                        getString(R.string.text_my_fans)
                        : getString(R.string.text_user_fans, userName));
    }

}
