/*
 * Shows a paged feed of posts from followed users, with a banner section above it and filters for
 * campus, post type and sort order. initView stacks a banner adapter and a post adapter in one
 * DelegateAdapter. Pull-to-refresh, load-more and filter changes adjust the shared page and filter
 * fields, then call getDynamic, which sends them to the presenter. Results come back through
 * setDynamic, which uses isRefresh and page to choose between replacing rows, appending rows or
 * showing an empty placeholder. The first load waits until the fragment has been both resumed and
 * made visible, and onDestroyView re-arms it. After a follow or collect change, the list reloads
 * from page 1 with a page size equal to the current item count, or the last search is run again.
 */
package com.cloud.partner.campus.recreation.attention;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.EmpDataAdapter;
import com.cloud.partner.campus.adapter.recreation.attention.RecreationAttentionDynamicAdapter;
import com.cloud.partner.campus.adapter.recreation.attention.RecreationAttentionImageAdapter;
import com.cloud.partner.campus.adapter.recreation.found.RecreationFoundDynamicAdapter;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FollowDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.recreation.RecreationHomeFragmenBase;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.FileUtil;
import com.cloud.partner.campus.util.LogUtil;
import com.cloud.partner.campus.util.ShareWxUtil;
import com.cloud.partner.campus.view.SelectBottomDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class RecreationDefaultFragment extends RecreationHomeFragmenBase<RecreationDefaultPresenter> implements RecreationDefaultContact.View {

    @BindView(R.id.tv_recreation_default)
    TextView tvRecreationDefault; //最新

    /**
     * Its tag holds the row last picked in the campus dialog (0 default, 1 my campus, 2 all), and
     * showBottomDialog reads the tag to preselect that row.
     */
    @BindView(R.id.tv_recreation_campus)
    TextView tvRecreationCampus;//校区

    /**
     * Its tag holds the row last picked in the type dialog, and positions 1 to 3 also become
     * sortType.
     */
    @BindView(R.id.tv_recreation_type)
    TextView tvRecreationType;//类型

    @BindView(R.id.rv_cecreation_attention)
    RecyclerView rvCecreationAttention;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page sent as page_index. Load-more increments it, and refresh or any filter change
     * resets it to 1. setDynamic treats page > 1 as an append.
     */
    private int page = 1;
    /**
     * Sent as the sort_type string. It changes only in the type-0 branch of showBottomDialog.
     */
    private int sort_type = 0;

    //最热/最新  0.最新 1最热  缺省0
//  校区 type 0 1我的 2所有
    private String school_id = "0";//默认所有
    /**
     * An empty string sends no type filter, otherwise it holds the type dialog position as text.
     */
    private String sortType = ""; //包厢类型 (包厢: 1-KTV 2-语音 3动态)

    DelegateAdapter delegateAdapter;
    private RecreationAttentionImageAdapter recreationAttentionImageAdapter;
    private RecreationAttentionDynamicAdapter recreationAttentionDynamicAdapter;
    /**
     * True only for a getDynamic(int) reload, which tells setDynamic to replace the rows without
     * touching paging or the empty state. getDynamic() clears it.
     */
    private boolean isRefresh = false;
    /**
     * Non-null only while search results are shown. searchContent sets it and getDynamic() clears
     * it.
     */
    private String lastSearchContent;
    /**
     * Together with the next two flags, this gates lazyInit so it runs once, after both onResume
     * and a true visible hint. onDestroyView clears all three so a recreated view loads again.
     */
    private boolean isLoaded = false;
    private boolean isVisibleToUser = false;
    private boolean isCallResume = false;

    @Override
    protected RecreationDefaultPresenter createPresenter() {
        return new RecreationDefaultPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recreation_attention;
    }

    @Override
    protected void initView() {
        tvRecreationDefault.setSelected(true);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        rvCecreationAttention.setLayoutManager(layoutManager);
        // A single DelegateAdapter hosts several sub-adapters, and their order in the list is
        // their order on screen.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();

        recreationAttentionImageAdapter  = new RecreationAttentionImageAdapter();
        recreationAttentionDynamicAdapter = new RecreationAttentionDynamicAdapter();
        // The post adapter gets the presenter so its rows can start requests. The replies arrive
        // in the success callbacks further down.
        recreationAttentionDynamicAdapter.setRecreationDefaultPresenter(mPresenter);
        recreationAttentionDynamicAdapter.setOnItemClickListener(new RecreationFoundDynamicAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position, EventDTO.RowsBean dynamicDTO) {
                showSharePop(dynamicDTO.getUuid());
            }
        });

        // The banner section is added before the posts so it sits on top. A placeholder added
        // later by showEmptyData goes after both.
        adapterList.add(recreationAttentionImageAdapter);
        adapterList.add(recreationAttentionDynamicAdapter);
        delegateAdapter.setAdapters(adapterList);
        rvCecreationAttention.setAdapter(delegateAdapter);
        //标示默认为0 最新
        tvRecreationDefault.setTag(Integer.valueOf(0));
        // Each tag starts at 0 so the first dialog opens with the default row preselected.
        tvRecreationCampus.setTag(Integer.valueOf(0));
        tvRecreationType.setTag(Integer.valueOf(0));

        // page is bumped before the request, so the next page is asked for and setDynamic appends
        // it.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getDynamic();
        });

        // Refresh goes back to page 1, which makes setDynamic replace the rows and re-evaluate the
        // empty state.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getDynamic();
        });
    }

    EmpDataAdapter empDataAdapter;

    @Override
    public void showEmptyData() {
        if (empDataAdapter != null) {
            delegateAdapter.removeAdapter(empDataAdapter);
        }
        empDataAdapter = new EmpDataAdapter();
        delegateAdapter.addAdapter(empDataAdapter);
    }


    @Override
    protected void showContent() {
        super.showContent();
        delegateAdapter.removeAdapter(empDataAdapter);
        empDataAdapter = null;
    }

    /**
     * Bottom share sheet for one post. Cancel closes it. Moments closes it and asks the presenter
     * for a share URL, whose reply comes through setUrl. Friends sends a WeChat mini-program share
     * built from the post uuid and 3, and leaves the sheet open. setCancelable(false) means only
     * these buttons close it.
     */
    private void showSharePop(String uuid) {
        DialogPlus dialog = DialogPlus.newDialog(getAct())
                .setContentHolder(new ViewHolder(R.layout.pop_share_view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.xml_shape_presnal_xtab_bg)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.tv_cancel) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_share_friends_circle) {
                        dialog1.dismiss();
                        mPresenter.getShareUrl();
                    } else if (view.getId() == R.id.tv_share_friends) {
                        SendMessageToWX.Req req = ShareWxUtil.createShareProgram(uuid, 3);
                        GymooApplication.getWxApi().sendReq(req);
                    }

                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Replaces the "0" default with the stored school before any load, so the feed starts on
        // the user's own campus.
        school_id = SpManager.getInstance().getSchoolId();
    }

    @Override
    public void setBanner(List<BannerDTO.RowsBean> bannerList) {
        if (bannerList != null) {
            recreationAttentionImageAdapter.updateBanner(bannerList);
        }
    }

    @Override
    public void setDynamic(List<FollowDTO.RowsBean> dynamicList) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            recreationAttentionDynamicAdapter.updateDynamic(dynamicList);
        } else {
            if (page > 1) {
                smartRefreshLayout.finishLoadMore();
                recreationAttentionDynamicAdapter.addMore(dynamicList);
                if (dynamicList.size() == 0) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                smartRefreshLayout.finishRefresh();
                recreationAttentionDynamicAdapter.updateDynamic(dynamicList);

                if (dynamicList.isEmpty()) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    showEmptyData();
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    showContent();
                }
            }
        }
    }

    @Override
    public void setSearchDynamic(List<FollowDTO.RowsBean> dynamicList) {
        recreationAttentionDynamicAdapter.updateDynamic(dynamicList);
    }

    @OnClick({R.id.ll_recreation_default,  R.id.ll_recreation_campus,  R.id.ll_recreation_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_recreation_default:
                tvRecreationCampus.setSelected(false);
                tvRecreationType.setSelected(false);
                tvRecreationDefault.setSelected(true);
                tvRecreationType.setTag(Integer.valueOf(0));
                tvRecreationCampus.setTag(Integer.valueOf(0));
                tvRecreationCampus.setText(getString(R.string.text_recreation_campus));
                tvRecreationType.setText(getString(R.string.text_recreation_type));
                school_id = SpManager.getInstance().getSchoolId();
                sortType = "";
                refreshDynamic();
                break;
            case R.id.ll_recreation_campus:
                showBottomDialog(1);
                break;
            case R.id.ll_recreation_type:
                showBottomDialog(2);
                break;
        }
    }


    //初始化 底部dialog
    private void showBottomDialog(int type) {
        List<String> dataList = new ArrayList<>();
        TextView view;
        int index = 0;
        if (type == 0) {
            view = tvRecreationDefault;
            dataList.add(getResources().getString(R.string.text_recreation_default));
            dataList.add(getResources().getString(R.string.text_recreation_hot));
        } else if (type == 1) {
            view = tvRecreationCampus;
            dataList.add(getResources().getString(R.string.text_recreation_default));
            dataList.add(getResources().getString(R.string.text_recreation_campus_my));
            dataList.add(getResources().getString(R.string.text_recreation_campus_all));
        } else {
            view = tvRecreationType;
            dataList.add(getResources().getString(R.string.text_recreation_default));
            dataList.add(getResources().getString(R.string.text_recreation_type_ktv));
            dataList.add(getResources().getString(R.string.text_recreation_type_voice));
            dataList.add(getResources().getString(R.string.text_recreation_type_dynamic));
        }

        // The tag holds the last chosen position, and a missing tag falls back to row 0.
        index = view.getTag() == null ? 0 : (int) view.getTag();
        // view is assigned in branches and so is not effectively final. This copy lets the
        // anonymous listener capture it.
        TextView view1 = view;
        SelectBottomDialog.showBottomDialog(getContext(), new SelectBottomDialog.OnDialogSureListener<String>() {
            @Override
            public void onSure(String data, int position) {
                // Picking row 0 on the campus or type filter puts the filter's own title back
                // instead of the default label.
                if (position == 0) {
                    //最热/最新
                    if (type == 0) {
                        view1.setText(data);
                    } else if (type == 1) {
                        view1.setText(getString(R.string.text_recreation_campus));
                    } else {
                        view1.setText(getString(R.string.text_recreation_type));
                    }
                } else {
                    view1.setText(data);
                }
                view1.setTag(position);
                // The filter is highlighted only when the chosen text differs from row 0.
                if (!data.equals(dataList.get(0))) {
                    view1.setSelected(true);
                } else {
                    view1.setSelected(false);
                }

                // Campus rows 0 and 1 both use the stored school id, while row 2 sends "0" for all
                // campuses. Type row 1 (KTV), for example, gives sortType "1". Row 0 re-highlights
                // the default button only when the other filter is also at default.
                if (type == 0) {
                    sort_type = position;
                } else if (type == 1) {
                    //默认为本校区
                    if (position == 0) {
                        school_id = SpManager.getInstance().getSchoolId();
                        if (TextUtils.isEmpty(sortType)) {
                            tvRecreationDefault.setSelected(true);
                        }
                    } else if (position == 1) {
                        //本校区
                        school_id = SpManager.getInstance().getSchoolId();
                        //最新最热置空 默认最新
                        tvRecreationDefault.setSelected(false);
                    } else {
                        school_id = "0";
                        tvRecreationDefault.setSelected(false);
                    }
                } else {
                    //默认类型 所有的
                    if (position == 0) {
                        sortType = "";
                        //校区如果被选中 那么最新最热就去掉该状态
                        if (!tvRecreationCampus.isSelected()) {
                            tvRecreationDefault.setSelected(true);
                        }
                    } else {
                        sortType = position + "";
                        tvRecreationDefault.setSelected(false);
                    }
                }
                //清楚动态
                recreationAttentionDynamicAdapter.updateDynamic(new ArrayList<>());
                // Rows were cleared just before this call, so the old filter's results don't stay
                // visible while the new page loads.
                refreshDynamic();
            }
        }, dataList, index);
    }

    private void refreshDynamic() {
        // Clears a previous no-more-data state so load-more works again after the filter change.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.resetNoMoreData();
        }
        page = 1;
        getDynamic();
    }

    @Override
    public void searchContent(String searchContent) {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        DynamicBO dynamicBO = DynamicBO.builder().
                school_id(school_id).
                page_index("1").
                sort_type(sort_type + "").
                build();
        // Kept so getDynamic(int) can rerun the same search after a follow or collect change.
        lastSearchContent = searchContent;
        mPresenter.searchDynamicList(dynamicBO, searchContent);
    }

    @Override
    public void restoreRoomList() {
        // getDynamic() clears lastSearchContent and turns both pull gestures back on.
        refreshDynamic();
    }


    private void getDynamic() {
        // Skipped when the layout isn't bound. Otherwise it leaves search mode and requests the
        // current page with all three filters.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            isRefresh = false;
            lastSearchContent = null;
            DynamicBO dynamicBO = DynamicBO.builder()
                    .school_id(school_id)
                    .sort_type(sort_type + "")
                    .type(sortType)
                    .page_index(page + "")
                    .build();
            mPresenter.getDynamic(dynamicBO);
        }
    }

    /**
     * Reloads page 1 with page_size equal to the rows already shown. With 45 rows, for example, it
     * sends page_size "45", so content fetched over several pages comes back in one response and
     * the list keeps its length. isRefresh makes setDynamic replace the rows.
     */
    private void getDynamic(int size) {
        // While search results are shown, the search is repeated instead.
        if (lastSearchContent != null) {
            searchContent(lastSearchContent);
            return;
        }
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        isRefresh = true;
        DynamicBO dynamicBO = DynamicBO.builder()
                .school_id(school_id)
                .page_index("1")
                .page_size(size + "")
                .type(sortType)
                .sort_type(sort_type + "")
                .build();
        mPresenter.getDynamic(dynamicBO);
    }


    //关注
    @Override
    public void followSuccess() {
        getDynamic(recreationAttentionDynamicAdapter.getItemCount());
    }

    //取消关注
    @Override
    public void cancelFollowSuccess() {
        getDynamic(recreationAttentionDynamicAdapter.getItemCount());
    }

    //收藏成功
    @Override
    public void collectDynamicSuccess() {
        getDynamic(recreationAttentionDynamicAdapter.getItemCount());
    }

    //取消收藏
    @Override
    public void cancelDynamicCollectSuccess() {
        getDynamic(recreationAttentionDynamicAdapter.getItemCount());
    }


    /**
     * Centered poster dialog whose code image loads from url. Saving first requests storage
     * permissions. A denial throws TimeoutException with the permission message, which doOnError
     * shows as a toast. The view snapshot is taken on the main thread, the file is written on the
     * io scheduler, and the cache reset, toast and dismiss run back on the main thread.
     */
    private void showShareCircleFriends(String url) {
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(R.layout.layout_share_circle_friends))
                .setGravity(Gravity.CENTER)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.tv_cancel) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_save_image) {
                        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(it -> {
                                    if (!it) {
                                        throw new TimeoutException(getString(R.string.text_open_permissions_message));
                                    }
                                })
                                .map(it -> {
                                    LinearLayout rl_save_view = (LinearLayout) dialog1.findViewById(R.id.rl_save_view);
                                    // Enabling and building the drawing cache lets getDrawingCache
                                    // return the rendered poster, and the cache is disabled again
                                    // after the file is written.
                                    rl_save_view.setDrawingCacheEnabled(true);
                                    rl_save_view.buildDrawingCache();
                                    return Bitmap.createBitmap(rl_save_view.getDrawingCache());
                                })
                                .observeOn(Schedulers.io())
                                .doOnNext(it -> FileUtil.saveBit2File(getContext(), it))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(it -> dialog1.findViewById(R.id.rl_save_view).setDrawingCacheEnabled(false))
                                .doOnNext(it -> showToast(getString(R.string.text_save_sucess)))
                                .doOnNext(it -> dialog1.dismiss())
                                .doOnError(e -> showToast(e.getMessage()))
                                .subscribe(new EmptyObserver());
                    } else if (view.getId() == R.id.tv_share_friends_circle) {
                        // Shares the poster to moments only when ClickUtil.check() passes.
                        if (ClickUtil.check()) {
                            GymooApplication.getWxApi().sendReq(ShareWxUtil.createShareImage(dialog1.findViewById(R.id.rl_save_view)));
                        }
                    }
                }).setCancelable(false)
                .create();
        // The image is looked up through the dialog and loaded by Glide before show, so it can
        // appear as soon as the dialog opens.
        ImageView iv_share_code = (ImageView) dialog.findViewById(R.id.iv_share_code);
        Glide.with(this).load(url).into(iv_share_code);
        dialog.show();
    }

    @Override
    public void setUrl(ShareDTO shareDTO) {
        // The poster dialog is posted 300 ms later on the RecyclerView's handler, so it opens
        // after the share sheet that showSharePop dismissed.
        rvCecreationAttention.postDelayed(() -> showShareCircleFriends(shareDTO.getUrl()), 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!"0".equals(school_id) && !school_id.equals(SpManager.getInstance().getSchoolId())) {
            school_id = SpManager.getInstance().getSchoolId();
            // A feed already loaded is reloaded from page 1 for the new school.
            if (isLoaded) {
                refreshDynamic();
            }
        }
        isCallResume = true;
        judgeLazyInit();
    }

    private void judgeLazyInit() {
        // Runs lazyInit only once per view, since isLoaded stays true until onDestroyView.
        if (!isLoaded && isVisibleToUser && isCallResume) {
            isLoaded = true;
            lazyInit();
        }
    }

    private void lazyInit() {

        // Banner and the first feed page are requested together.
        LogUtil.d(TAG, "lazyInit");
        mPresenter.getBanner();
        getDynamic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
        isVisibleToUser = false;
        isCallResume = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        judgeLazyInit();
    }
}
