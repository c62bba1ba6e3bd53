/*
 * Paged list of the members of an activity, a part-time job or an order, chosen by the type extra
 * and shown in a RecyclerView with pull-to-refresh and load-more. initData reads type, isReal and
 * uuid, then refresh requests page 1 through the presenter. setList replaces the rows on page 1
 * and appends them on later pages. In type 1 the screen is a picker: a tap selects one row, and
 * the confirm button returns that row with uuid as orderId. Outside type 1, when isReal is true, a
 * tap opens GetInfoActivity for that member; otherwise it only selects the row.
 */
package com.cloud.partner.campus.personalcenter.get;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.BaseRecyclerAdapter;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.adapter.GetAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class GetListActivity extends MVPActivityImpl<GetPresenter> implements GetContact.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    private GetAdapter adapter;
    /**
     * The page currently requested or shown; refresh always resets it to 1.
     */
    private int page = 1;
    /**
     * Set by setList and cleared by the load-more listener before each request, so page moves
     * forward only after the previous page arrived.
     */
    private boolean pageLoaded = false;
    private String uuid;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Defaults to 2 when the extra is missing. It is also given to the adapter and to GetModel,
     * which picks the endpoint from it.
     */
    private int type;
    private boolean isReal = false;
    /**
     * The row chosen in picker mode. It stays null until a tap, and while null the confirm button
     * shows a toast instead of finishing.
     */
    private GetDTO.RowsBean getBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_get_list;
    }

    @Override
    protected GetPresenter createPresenter() {
        return new GetPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getResources().getString(R.string.text_personal_activity_get_title);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new GetAdapter(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemListener<GetDTO.RowsBean>() {
            @Override
            public void onItemClick(GetDTO.RowsBean rowsBean, int position) {
                // Example: type 2 with isReal true opens the member's details, while type 1, or
                // any type with isReal false, falls through to selection.
                if (type!=1&&isReal) {
                    Intent intent = new Intent(GetListActivity.this, GetInfoActivity.class);
                    intent.putExtra("uuid", rowsBean.getJoin_customer_id());
                    startToActivity(intent);
                }else {
                    // single selection: clear every other item before marking this one
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setSelect(false);
                    }
                    rowsBean.setSelect(true);
                    getBean=rowsBean;
                    // A full redraw is needed because the previously selected row, wherever it is,
                    // must lose its mark too.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());

        // page is advanced before the request once the previous page has arrived, so setList
        // sees page > 1 and appends.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (pageLoaded) {
                page += 1;
            }
            pageLoaded = false;
            getData();
        });
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        type = intent.getIntExtra("type", 2);
        isReal = intent.getBooleanExtra("isReal", false);
        uuid = intent.getStringExtra("uuid");
        // Type 1 is picker mode: it retitles the screen and shows the confirm button. tv_title is
        // looked up by id and may be absent, hence the null check.
        if (type==1){
            TextView title = findViewById(R.id.tv_title);
            if (title != null) {
                title.setText(R.string.text_order_get_list_title);
            }
            btnSure.setVisibility(View.VISIBLE);
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getBean!=null){
                        Intent intent=new Intent();
                        intent.putExtra("get",getBean);
                        // In picker mode uuid was sent to the server as order_no, and it is handed
                        // back as orderId together with the chosen row.
                        intent.putExtra("orderId",uuid);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        showToast(getString(R.string.text_order_please_select_get));
                    }
                }
            });
        }
        adapter.setType(type);
        refresh();
    }

    private void refresh() {
        // resetNoMoreData turns load-more back on after an earlier empty page switched it off
        // through finishLoadMoreWithNoMoreData.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.resetNoMoreData();
        }
        page = 1;
        getData();
    }

    private void getData() {
        mPresenter.getList(uuid, type, page);
    }

    @Override
    public void setList(List<GetDTO.RowsBean> rowsBeanList) {
        // Example: page 1 shows 10 rows, then load-more moves to page 2 and its rows are appended
        // from index 10. An empty page 2 keeps the 10 rows and ends load-more with no more data.
        // The presenter also calls this with an empty list when a page comes back empty.
        pageLoaded = true;
        if (page > 1) {
            smartRefreshLayout.finishLoadMore();
            adapter.addItems(rowsBeanList, adapter.getItemCount());
            if (rowsBeanList.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            smartRefreshLayout.finishRefresh();
            adapter.refreshData(rowsBeanList);
        }
    }

    @Override
    public void setUserInfo(UserInfoDTO userInfoDTO) {

    }

    @Override
    public void showErrorView() {
        // A failed request only ends the refresh or load-more animation. pageLoaded stays false,
        // so the next load-more asks for the same page again.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void showEmptyDataViwe() {
        // Only page 1 hides the list behind the no-data layout. An empty later page leaves the
        // rows already shown visible.
        if (page == 1) {
            rlNoData.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
    }
}
