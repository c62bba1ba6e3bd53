/*
 * Shows a vertical RecyclerView backed by a ReleaseAdapter. It also holds a PartTimeStatus filter
 * that starts at ALL and is restored from saved state by its ordinal. newInstance stores the page
 * type in the arguments under "key_order_type".
 */
package com.cloud.partner.campus.personalcenter.parttime;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.cloud.partner.campus.personalcenter.adapter.ReleaseAdapter;
import com.zenrora.framework.mvp.IBasePresenter;

public class PartTimeFragment extends MvpFragmentImp {

    /**
     * Stays ALL on a fresh start. It changes only when initData finds a saved bundle.
     */
    private PartTimeStatus releaseStatus = PartTimeStatus.ALL;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ReleaseAdapter releaseAdapter;
    /**
     * Of the two parameters, only type is written to the arguments bundle.
     */
    public static PartTimeFragment newInstance(int type, int fromType) {
        PartTimeFragment fragment = new PartTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_order_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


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
        // The manager uses its default vertical orientation. It must be attached before the
        // adapter can lay out any rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        releaseAdapter=new ReleaseAdapter();
        recyclerView.setAdapter(releaseAdapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The saved bundle is null on a first launch, so the default filter is kept.
        if (savedInstanceState != null) {
            // The saved int is used as an index into values(), so it must be in the range 0 to 3.
            // For example, 2 gives DOING, while 4 throws ArrayIndexOutOfBoundsException. A bundle
            // without the "status" key gives ALL.
            releaseStatus = PartTimeStatus.values()[savedInstanceState.getInt("status", 0)];
        }
    }
}
