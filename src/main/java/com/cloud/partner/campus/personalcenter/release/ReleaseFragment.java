/*
 * Shows a vertical RecyclerView backed by a ReleaseAdapter. It reads a list status from the
 * fragment's argument bundle. No presenter is created.
 */
package com.cloud.partner.campus.personalcenter.release;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.personalcenter.adapter.ReleaseAdapter;
import com.zenrora.framework.mvp.IBasePresenter;

/**
 * 放单管理fragment
 */

public class ReleaseFragment extends MvpFragmentImp {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays ALL when initData receives no bundle.
     */
    private ReleaseStatus releaseStatus = ReleaseStatus.ALL;
    private ReleaseAdapter releaseAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_list;
    }


    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        releaseAdapter = new ReleaseAdapter();
        recyclerView.setAdapter(releaseAdapter);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (bundle != null) {
            // "status" indexes values() by declaration order. It defaults to 0 (ALL), so 2 gives
            // DOING. Any number outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            releaseStatus = ReleaseStatus.values()[bundle.getInt("status", 0)];
        }
    }
}
