/*
 * One tab of the article list, showing articles of one category in a vertical RecyclerView inside
 * a SmartRefreshLayout. Its category comes from the fragment arguments, and its presenter loads
 * the first page in initData. Pull-to-refresh and load-more gestures call back into the presenter
 * with the same category. The presenter answers through the View methods, which pass rows to
 * SchoolInfoMationListAdapter and stop the refresh indicators.
 */
package com.cloud.partner.campus.school.information.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.school.SchoolInfoMationListAdapter;
import com.cloud.partner.campus.dto.ArticleListDTO;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class SchoolInforMationListFragment extends MvpFragmentImp<InformationlistPresenter> implements InformationListContact.View {

    private static final String KEY_INFOR_MATIO_TYPE = "key_infor_mation_type";
    @BindView(R.id.rv_infomation)
    RecyclerView rvInfomation;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private String schoolInfoMationType;

    /**
     * The type goes into the arguments bundle rather than a field, so it survives when the system
     * recreates the fragment; onCreate reads it back.
     */
    public static SchoolInforMationListFragment newInstance(String type) {
        SchoolInforMationListFragment schoolInforMationListFragment = new SchoolInforMationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INFOR_MATIO_TYPE, type);
        schoolInforMationListFragment.setArguments(bundle);
        return schoolInforMationListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the type stays null and is sent as the category unchanged.
        if (null != getArguments()) {
            schoolInfoMationType = getArguments().getString(KEY_INFOR_MATIO_TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_infomation_list;
    }

    private SchoolInfoMationListAdapter schoolInfoMationListAdapter;

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvInfomation.setLayoutManager(linearLayoutManager);
        schoolInfoMationListAdapter = new SchoolInfoMationListAdapter();
        rvInfomation.setAdapter(schoolInfoMationListAdapter);
        // Both listeners send the category read in onCreate, so every request from this tab uses
        // the same type.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refreshList(schoolInfoMationType));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.addMoreList(schoolInfoMationType));
    }

    @Override
    protected InformationlistPresenter createPresenter() {
        return new InformationlistPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.articleList(schoolInfoMationType);
    }

    @Override
    public void setArticleList(List<ArticleListDTO.RowsBean> rowsBeanList) {
        // The first load and a refresh both replace the adapter's content through updateList,
        // while extra pages go through the adapter's loadMore.
        schoolInfoMationListAdapter.updateList(rowsBeanList);
    }

    @Override
    public void finshRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void finshLoadMore() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadMore(List<ArticleListDTO.RowsBean> rowsBeanList) {
        schoolInfoMationListAdapter.loadMore(rowsBeanList);
    }

    @Override
    public void refreshList(List<ArticleListDTO.RowsBean> rowsBeanList) {
       schoolInfoMationListAdapter.updateList(rowsBeanList);
    }
}
