/*
 * Shows the comments-and-mentions screen under a localized title. The only content is a
 * CommentsFragment placed into fl_view, and this activity has no presenter of its own.
 */
package com.cloud.partner.campus.message.comments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

/**
 * 消息-评论 详情
 */
public class CommentsActivity extends MVPActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.activity_comments;
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_comments_and_summon);
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // Adds a CommentsFragment into fl_view unless one is already there.
        CommentsFragment commentsFragment = new CommentsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into fl_view, so
        // returning here avoids a second copy. The instance built above is then simply dropped.
        if (fragmentManager.findFragmentById(R.id.fl_view) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_view, commentsFragment).commit();
        fragmentTransaction.show(commentsFragment);
    }

}
