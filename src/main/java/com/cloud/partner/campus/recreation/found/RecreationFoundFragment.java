/*
 * Shows a feed of posts under a banner in one RecyclerView, stacking a banner adapter, a post
 * adapter and, when a load comes back empty, an empty-state adapter through a DelegateAdapter.
 * Loading starts lazily once the fragment is both resumed and visible, then goes through the
 * presenter, whose callbacks (setBanner, setDynamic, setSearchDynamic, setUrl) fill the adapters.
 * Each request is built from page, sort_type and school_id, and each callback reads isRefresh,
 * page and lastSearchContent to decide whether to replace the list, append a page or finish a
 * refresh. After a follow or collect change the feed is fetched again in place. Video players in
 * post rows are paused on pause, resumed on resume and released before the view is destroyed.
 */
package com.cloud.partner.campus.recreation.found;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.EmpDataAdapter;
import com.cloud.partner.campus.adapter.recreation.attention.RecreationAttentionImageAdapter;
import com.cloud.partner.campus.adapter.recreation.found.RecreationFoundDynamicAdapter;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.recreation.RecreationHomeFragmenBase;
import com.cloud.partner.campus.recreation.found.release.ReleaseDynamicActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.FileUtil;
import com.cloud.partner.campus.util.LogUtil;
import com.cloud.partner.campus.util.ShareWxUtil;
import com.cloud.partner.campus.view.SelectBottomDialog;
import com.cloud.partner.campus.view.VideoPlayer;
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

public class RecreationFoundFragment extends RecreationHomeFragmenBase<RecreationFoundPresenter>
        implements RecreationFoundContact.View {

  @BindView(R.id.rv_cecreation_found)
  RecyclerView rvCecreationFound;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.tv_recreation_default)
  TextView tvRecreationDefault;
  @BindView(R.id.tv_recreation_campus)
  TextView tvRecreationCampus;

  private RecreationAttentionImageAdapter recreationAttentionImageAdapter;
  private RecreationFoundDynamicAdapter recreationFoundDynamicAdapter;
  DelegateAdapter delegateAdapter;
  EmpDataAdapter empDataAdapter;
  /**
   * 1-based page index sent as page_index; load-more increments it, and refreshDynamic and
   * restoreRoomList set it back to 1.
   */
  private int page = 1;
  /**
   * Position picked in the type-0 branch of showBottomDialog, sent as a string.
   */
  private int sort_type = 0;

  /**
   * "0" is what the third campus option stores; onResume does not sync with the stored school
   * while it holds "0".
   */
  private String school_id = "0";
  /**
   * True only after getDynamic(int), so setDynamic replaces the list without touching paging,
   * load-more or the empty state.
   */
  private boolean isRefresh = false;

  /**
   * Non-null while search results are shown; getDynamic() clears it.
   */
  private String lastSearchContent;

  /**
   * isLoaded, isVisibleToUser and isCallResume together gate lazyInit so the first load runs once,
   * only when resumed and visible.
   */
  private boolean isLoaded = false;

  private boolean isVisibleToUser = false;

  private boolean isCallResume = false;

  /**
   * Players paused by onPause, kept so onResume can play exactly those again.
   */
  private List<VideoPlayer> pausedPlayers = new ArrayList<>();

  @Override
  public int getLayoutId() {
    return R.layout.fragment_recreation_found;
  }

  @Override
  protected RecreationFoundPresenter createPresenter() {
    return new RecreationFoundPresenter();
  }

  @Override
  protected void initView() {
    // Both tab tags start at 0, the position showBottomDialog preselects when it opens.
    tvRecreationDefault.setSelected(true);
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
    //设置布局管理器
    rvCecreationFound.setLayoutManager(layoutManager);
    delegateAdapter = new DelegateAdapter(layoutManager, false);
    List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
    recreationAttentionImageAdapter = new RecreationAttentionImageAdapter();
    recreationFoundDynamicAdapter = new RecreationFoundDynamicAdapter();
    recreationFoundDynamicAdapter.setRecreationFoundPresenter(mPresenter);
    recreationFoundDynamicAdapter.setOnItemClickListener((view, position, dynamicDTO) -> {
      showSharePop(dynamicDTO.getUuid());
    });

    // Banner adapter goes first, so post i sits at adapter position i plus the banner item count,
    // which onPause and releasePlayers rely on.
    adapterList.add(recreationAttentionImageAdapter);
    adapterList.add(recreationFoundDynamicAdapter);
    delegateAdapter.setAdapters(adapterList);
    rvCecreationFound.setAdapter(delegateAdapter);
    tvRecreationDefault.setTag(0);
    tvRecreationCampus.setTag(0);

    // page is raised before the fetch so setDynamic sees page > 1 and appends instead of
    // replacing.
    smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
      page++;
      getDynamic();
    });
    smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
      refreshDynamic();
    });

  }

  @Override
  public void showEmptyData() {
    // Any earlier empty-state adapter is removed first, so repeated empty results never stack more
    // than one empty row.
    if (null != empDataAdapter) {
      delegateAdapter.removeAdapter(empDataAdapter);
    }
    empDataAdapter = new EmpDataAdapter();
    delegateAdapter.addAdapter(empDataAdapter);
  }

  @Override
  protected void showContent() {
    super.showContent();
    delegateAdapter.removeAdapter(empDataAdapter);
    // Cleared so the next showEmptyData adds a fresh adapter.
    empDataAdapter = null;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    school_id = SpManager.getInstance().getSchoolId();
  }

  /**
   * Bottom share sheet for one post: the friends-circle choice asks the presenter for a share URL,
   * which returns through setUrl, while the friends choice sends a WeChat request built from the
   * post uuid straight away.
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
                dialog1.dismiss();
                SendMessageToWX.Req req = ShareWxUtil.createShareProgram(uuid, 3);
                GymooApplication.getWxApi().sendReq(req);
              }
            })
            .setCancelable(false)
            .create();
    dialog.show();
  }

  /**
   * 搜索
   *
   * @param searchContent //搜索关键字
   */
  @Override
  public void searchContent(String searchContent) {
    // Search asks for page 1 only, and the model sets a page size of 500, so refresh and load-more
    // are switched off; getDynamic() switches them back on.
    smartRefreshLayout.setEnableRefresh(false);
    smartRefreshLayout.setEnableLoadMore(false);
    DynamicBO dynamicBO = DynamicBO.builder().school_id(school_id).page_index("1").sort_type(sort_type + "").build();
    // Kept so getDynamic(int) can repeat this search after a follow or collect change.
    lastSearchContent = searchContent;
    mPresenter.searchDynamicList(dynamicBO, searchContent);
  }

  @Override
  public void restoreRoomList() {
    // Leaves search mode by loading page 1 of the normal feed; getDynamic() clears
    // lastSearchContent.
    page = 1;
    getDynamic();
  }

  @OnClick({R.id.iv_release_dynamic})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_release_dynamic:
        startToActivity(new Intent(getContext(), ReleaseDynamicActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  public void setBanner(List<BannerDTO.RowsBean> bannerList) {
    if (null != bannerList) {
      recreationAttentionImageAdapter.updateBanner(bannerList);
    }
  }

  @Override
  public void setDynamic(List<EventDTO.RowsBean> dynamicList) {
    // Three cases: an in-place reload replaces the list; page > 1 appends; page 1 replaces and
    // toggles the empty state. Example: page 3 returning 0 rows finishes load-more, then marks no
    // more data.
    if (isRefresh) {
      smartRefreshLayout.finishRefresh();
      recreationFoundDynamicAdapter.updateDynamic(dynamicList);
    } else {
      if (page > 1) {     //上拉加载
        smartRefreshLayout.finishLoadMore();
        recreationFoundDynamicAdapter.addMore(dynamicList);
        if (dynamicList.size() == 0) {
          smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
      } else {            //正常刷新
        smartRefreshLayout.finishRefresh();
        recreationFoundDynamicAdapter.updateDynamic(dynamicList);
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
  public void setSearchDynamic(List<EventDTO.RowsBean> dynamicList) {
    // Only replaces the list; there is no refresh or load-more to finish because searchContent
    // switched both off.
    recreationFoundDynamicAdapter.updateDynamic(dynamicList);
  }

  private void refreshDynamic() {
    if (smartRefreshLayout != null) {
      // Clears an earlier no-more-data mark so load-more works again after a reload from page 1.
      smartRefreshLayout.resetNoMoreData();
    }
    page = 1;
    getDynamic();
  }

  private void getDynamic() {
    smartRefreshLayout.setEnableRefresh(true);
    smartRefreshLayout.setEnableLoadMore(true);
    // A normal page load ends in-place and search modes, so setDynamic treats the result by page
    // and later reloads do not repeat an old search.
    isRefresh = false;
    lastSearchContent = null;
    DynamicBO dynamicBO = DynamicBO.builder().school_id(school_id).page_index(page + "").sort_type(sort_type + "").build();
    mPresenter.getDynamic(dynamicBO);

  }


  private void getDynamic(int size) {
    // While search results are shown, the search is repeated instead.
    if (lastSearchContent != null) {
      searchContent(lastSearchContent);
      return;
    }
    smartRefreshLayout.setEnableRefresh(true);
    smartRefreshLayout.setEnableLoadMore(true);
    isRefresh = true;
    // Asks page 1 with page_size equal to the adapter's item count, so one request brings back all
    // rows already shown with fresh state; e.g. 30 shown items give page_index 1, page_size 30.
    // page is left unchanged, so the next load-more still fetches the following page.
    DynamicBO dynamicBO = DynamicBO.builder().school_id(school_id).page_index("1").page_size(size + "").sort_type(sort_type + "").build();
    mPresenter.getDynamic(dynamicBO);

  }

  @Override
  public void followSuccess() {
    // Each of the four success callbacks reloads the shown rows in place the same way.
    getDynamic(recreationFoundDynamicAdapter.getItemCount());
  }

  @Override
  public void cancelFollowSuccess() {
    getDynamic(recreationFoundDynamicAdapter.getItemCount());
  }

  @Override
  public void collectDynamicSuccess() {
    getDynamic(recreationFoundDynamicAdapter.getItemCount());
  }

  @Override
  public void cancelDynamicCollectSuccess() {
    getDynamic(recreationFoundDynamicAdapter.getItemCount());
  }

  /**
   * Poster dialog whose QR image is loaded from url. Save requests storage permissions, draws the
   * rl_save_view layout into a bitmap on the main thread, writes it on an io thread, then on the
   * main thread turns the drawing cache off, toasts and dismisses.
   */
  private void showShareCircleFriends(String url) {
    DialogPlus dialog = DialogPlus.newDialog(getContext())
            .setContentHolder(new ViewHolder(R.layout.layout_share_circle_friends))
            .setGravity(Gravity.CENTER)
            .setContentWidth(RelativeLayout.LayoutParams.WRAP_CONTENT)
            .setContentBackgroundResource(R.color.colorTransparent)
            .setOnClickListener((dialog1, view) -> {
              if (view.getId() == R.id.tv_cancel) {
                dialog1.dismiss();
              } else if (view.getId() == R.id.tv_save_image) {
                new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aBoolean -> {
                          // A denial becomes an error, so the bitmap and save steps are skipped
                          // and doOnError shows this message as a toast.
                          if (!aBoolean) {
                            throw new TimeoutException(getString(R.string.text_open_permissions_message));
                          }
                        })
                        .map(aBoolean -> {
                          // Runs on the main thread because building the drawing cache touches
                          // views.
                          LinearLayout linearLayout = (LinearLayout) dialog1.findViewById(R.id.rl_save_view);
                          linearLayout.setDrawingCacheEnabled(true);
                          linearLayout.buildDrawingCache();
                          return Bitmap.createBitmap(linearLayout.getDrawingCache());
                        })
                        .observeOn(Schedulers.io())
                        .doOnNext(bitmap -> {
                          FileUtil.saveBit2File(getContext(), bitmap);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(bitmap -> {
                          dialog1.findViewById(R.id.rl_save_view).setDrawingCacheEnabled(false);
                        })
                        .doOnNext(bitmap -> {
                          showToast(getString(R.string.text_save_sucess));
                        })
                        .doOnNext(bitmap -> {
                          dialog1.dismiss();
                        })
                        .doOnError(throwable -> {
                          showToast(throwable.getMessage());
                        })
                        .subscribe(new EmptyObserver());
              } else if (view.getId() == R.id.tv_share_friends_circle) {
                // The poster is shared to moments only when ClickUtil.check() passes.
                if (ClickUtil.check()) {
                  GymooApplication.getWxApi().sendReq(ShareWxUtil.createShareImage(dialog1.findViewById(R.id.rl_save_view)));
                }
              }
            })
            .setCancelable(false)
            .create();
    // The image view is looked up and filled before the dialog is shown.
    ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_share_code);
    Glide.with(this).load(url).into(imageView);
    dialog.show();
  }

  @Override
  public void setUrl(ShareDTO shareDTO) {
    // Posted through the RecyclerView so the poster dialog opens on the main thread 300 ms after
    // the URL arrives.
    rvCecreationFound.postDelayed(() -> showShareCircleFriends(shareDTO.getUrl()), 300);
  }

  @OnClick({R.id.ll_recreation_default, R.id.ll_recreation_campus})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_recreation_default:   //默认
        //  无论显示,都显示默认的学校
        tvRecreationDefault.setSelected(true);
        tvRecreationCampus.setSelected(false);
        tvRecreationCampus.setTag(0);
        tvRecreationCampus.setText(getString(R.string.text_recreation_campus));
        school_id = SpManager.getInstance().getSchoolId();
        // Emptying the list first keeps the previous school's posts off screen while page 1 loads.
        recreationFoundDynamicAdapter.updateDynamic(new ArrayList<>());
        refreshDynamic();
        break;
      case R.id.ll_recreation_campus:
        showBottomDialog(1);
        break;
      default:
        break;
    }
  }

  /**
   * type 0 offers sort options and sets sort_type; any other type offers campus options and sets
   * school_id. The view's tag holds the last chosen position, which the dialog preselects.
   * Example: campus position 2 sets school_id "0", shows that entry as the tab text and selects
   * the tab; position 0 restores the tab label and stored school and reselects the default tab.
   */
  private void showBottomDialog(int type) {
    List<String> dataList = new ArrayList<>();
    TextView view;
    if (type == 0) {    //默认
      view = tvRecreationDefault;
      dataList.add(getResources().getString(R.string.text_recreation_default));
      dataList.add(getResources().getString(R.string.text_recreation_hot));
    } else {        //校园
      view = tvRecreationCampus;
      dataList.add(getResources().getString(R.string.text_recreation_default));
      dataList.add(getResources().getString(R.string.text_recreation_campus_my));
      dataList.add(getResources().getString(R.string.text_recreation_campus_all));
    }
    int tag = 0;
    if (view.getTag() != null) {
      tag = (int) view.getTag();
    }
    TextView finalView = view;
    SelectBottomDialog.showBottomDialog(getContext(), new SelectBottomDialog.OnDialogSureListener<String>() {
      @Override
      public void onSure(String data, int position) {
        if (position == 0 && type == 1) {
          finalView.setText(getString(R.string.text_recreation_campus));
        } else {
          finalView.setText(data);
        }
        finalView.setTag(position);
        // Highlight is decided by comparing the chosen text with the first entry, not by position.
        if (!data.equals(dataList.get(0))) {
          finalView.setSelected(true);
        } else {
          finalView.setSelected(false);
        }
        if (type == 0) {        //默认
          sort_type = position;
        } else {        //校园
          if (position == 0) {
            school_id = SpManager.getInstance().getSchoolId();
            tvRecreationDefault.setSelected(true);
          } else if (position == 1) {
            school_id = SpManager.getInstance().getSchoolId();
            tvRecreationDefault.setSelected(false);
          } else {
            school_id = "0";
            tvRecreationDefault.setSelected(false);
          }
        }
        // List is emptied, then reloaded from page 1 with the new filter.
        recreationFoundDynamicAdapter.updateDynamic(new ArrayList<>());
        refreshDynamic();
      }
    }, dataList, tag);

  }

  @Override
  public void onResume() {
    super.onResume();
    // Syncs only when a school is chosen and the stored id has changed since.
    if (!"0".equals(school_id) && !school_id.equals(SpManager.getInstance().getSchoolId())) {
      school_id = SpManager.getInstance().getSchoolId();
      // A feed already loaded is reloaded from page 1 for the new school.
      if (isLoaded) {
        refreshDynamic();
      }
    }
    // Players paused by onPause play on from where they stopped.
    for (VideoPlayer videoPlayer : pausedPlayers) {
      videoPlayer.play();
    }
    pausedPlayers.clear();
    // Flag is set before the check, so whichever of onResume and setUserVisibleHint arrives last
    // triggers the first load.
    isCallResume = true;
    judgeLazyInit();
  }

  private void judgeLazyInit() {

    // isLoaded stops later resumes or visibility changes from loading again.
    if (!isLoaded && isVisibleToUser && isCallResume) {
      lazyInit();
    }
  }

  private void lazyInit() {

    LogUtil.d(TAG, "lazyInit");
    // Set before the requests go out, so a resume or visibility change while they are pending does
    // not start a second load.
    isLoaded = true;
    mPresenter.getBanner();
    getDynamic();

  }

  @Override
  public void onDestroyView() {
    // Players are released while the list is still bound; super unbinds it.
    releasePlayers();
    pausedPlayers.clear();
    super.onDestroyView();
    // Reset after super so a recreated view waits for resume and visibility again before loading.
    isLoaded = false;
    isVisibleToUser = false;
    isCallResume = false;
  }

  /**
   * 当前fragment可见的方法，也是相对viewpager而言的
   *
   * @param isVisibleToUser
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;
    judgeLazyInit();
  }

  @Override
  public void onPause() {
    super.onPause();
    // For video posts (media_type 2) the row is found at i plus the banner count; rows not laid
    // out give null and are skipped, and only players that are playing are paused and remembered.
    for (int i = 0; i < recreationFoundDynamicAdapter.getDynamicDTOList().size(); i++) {
      EventDTO.RowsBean rowsBean = (EventDTO.RowsBean) recreationFoundDynamicAdapter.getDynamicDTOList().get(i);
      if (rowsBean.getMedia_type() == 2) {
        // 关于item里面有另外的视频控件的，消失了需要释放资源
        View view = rvCecreationFound.getLayoutManager().findViewByPosition(i + recreationAttentionImageAdapter.getItemCount());
        if (view != null) {
          VideoPlayer videoPlayer = (VideoPlayer) view.findViewById(R.id.iv_video);
          if (null != videoPlayer && videoPlayer.isPlaying()) {
            videoPlayer.onPause();
            pausedPlayers.add(videoPlayer);
          }
        }
      }
    }
  }

  private void releasePlayers() {
    // Same position mapping as onPause, but every found player is destroyed whether playing or
    // not; the null checks cover a RecyclerView or layout manager that is not there.
    for (int i = 0; i < recreationFoundDynamicAdapter.getDynamicDTOList().size(); i++) {
      EventDTO.RowsBean rowsBean = (EventDTO.RowsBean) recreationFoundDynamicAdapter.getDynamicDTOList().get(i);
      if (rowsBean.getMedia_type() == 2) {
        // 关于item里面有另外的视频控件的，消失了需要释放资源
        if (rvCecreationFound != null && rvCecreationFound.getLayoutManager() != null) {
          View view = rvCecreationFound.getLayoutManager().findViewByPosition(i + recreationAttentionImageAdapter.getItemCount());
          if (view != null) {
            VideoPlayer videoPlayer = (VideoPlayer) view.findViewById(R.id.iv_video);
            if (null != videoPlayer) {
              videoPlayer.onDestory();
            }
          }
        }
      }
    }
  }
}
