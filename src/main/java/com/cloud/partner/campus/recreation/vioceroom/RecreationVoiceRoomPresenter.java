/*
 * Drives the voice room screen by asking RecreationVoiceRoomModel for data on the io scheduler,
 * switching to the main thread, and pushing rows, banners or error toasts to the view. Room-list
 * paging lives in the page field: getRoomList resets it to 1 and caches the first page for
 * getOgrList, and getRomListMore advances it and undoes the step on an empty page or an error.
 * Search, banner and hot-list calls throw inside doOnNext when the response code is not 200, so
 * the failure reaches the doOnError hooks. Every chain ends in an EmptyObserver, so all work
 * happens in the doOn hooks.
 */
package com.cloud.partner.campus.recreation.vioceroom;

import android.content.Intent;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.InternetHotBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.KtvRoomListDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.CachePesenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeoutException;

public class RecreationVoiceRoomPresenter
    extends BasePresenterImpl<RecreationVoiceRoomContact.View, RecreationVoiceRoomModel>
    implements
    RecreationVoiceRoomContact.Presenter {

  /**
   * Index of the last page requested, starting at 1.
   */
  private int page = 1;

  /**
   * Holds only the rows of the first page, and loading more pages never adds to it.
   */
  private List<KtvRoomListDTO.RowsBean> ktvRoomList;

  @Override
  protected RecreationVoiceRoomModel createModel() {
    return new RecreationVoiceRoomModel();
  }


  @Override
  public void getRoomList() {
    page = 1;
    // The refresh indicator is stopped before the rows are cached and shown. An exception thrown
    // in any of these hooks, such as from missing data, goes to doOnError, which stops the refresh
    // and shows a toast.
    mModel.getRoomList(page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(response -> getView().finishRefresh())
        .doOnNext(response -> ktvRoomList = response.getData().getRows())
        .doOnNext(response -> getView().updateRoomList(response.getData().getRows()))
        .doOnError(throwable -> {
          getView().finishRefresh();
          getView().showToast(throwable.getMessage());
        })
        .subscribe(new EmptyObserver());
  }


  @Override
  public void getRomListMore() {
    // The page is advanced before the request is made, so every failure path below has to step it
    // back.
    page++;
    // On an error, the downstream doOnError hooks run in chain order: finish the load-more, show a
    // toast, then decrement page.
    mModel.getRoomList(page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(throwable -> getView().finishLoadMore())
        .doOnNext(response -> getView().loadMoreRoomList(response.getData().getRows()))
        .doOnNext(response -> {
          // An empty page does not advance the page index
          if (response.getData().getRows().size() == 0) {
            // For example, if page 3 comes back empty, page returns to 2 and the next load-more
            // asks for page 3 again.
            page--;
          }
        })
        .doOnNext(response -> {
          // Fewer than 10 rows is treated as the last page, so 7 rows, or an empty page, marks
          // that there is no more data.
          if (response.getData().getRows().size() < 10) {
            getView().setNotMoreData();
          }
        })
        .doOnError(throwable -> getView().showToast(throwable.getMessage()))
        .doOnError(throwable -> page--)
        .doOnNext(response -> getView().finishLoadMore())
        .subscribe(new EmptyObserver());
  }

  @Override
  public void searchRoom(String searchContent) {
    // Search always fetches page 1 and leaves both page and the cached first-page rows untouched.
    mModel.searchRoom(1, searchContent)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(response -> {
          // Throwing here turns a non-200 response into an error, so the doOnError hook shows the
          // server's message.
          if (response.getCode() != 200) {
            throw new TimeoutException(response.getMessage());
          }
        })
        .doOnNext(response -> getView().updateSearchRoomList(response.getData().getRows()))
        .doOnError(throwable -> getView().showToast(throwable.getMessage()))
        .subscribe(new EmptyObserver());
  }

  @Override
  public List<KtvRoomListDTO.RowsBean> getOgrList() {
    // Returns null until the first getRoomList response arrives.
    return ktvRoomList;
  }

  @Override
  public void getBanner() {
    BannerBO bannerBo = BannerBO.builder()
        .scene_type("6")
        .status("1")
        .build();

    mModel.getBannerList(bannerBo)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(response -> {
          if (response.getCode() != 200) {
            throw new DataException(response.getMessage());
          }
        })
        .doOnNext(response -> getView().setBanner(response.getData().getRows()))
        .doOnError(throwable -> {
          // Only non-200 responses produce a toast, and network or parsing failures leave the
          // banner silently unset.
          if (throwable instanceof DataException) {
            getView().showToast(throwable.getMessage());
          }
        })
        .subscribe(new EmptyObserver());
  }

  @Override
  public void internetHotList() {
    // The school id is read from SpManager each time the call is made.
    InternetHotBO internetHotBO = InternetHotBO
        .builder()
        .type("1")
        .date_type("3")
        .school_id(SpManager.getInstance().getSchoolId())
        .build();
    mModel.getInternetHot(internetHotBO).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(response -> {
          if (response.getCode() != 200) {
            throw new TimeoutException(response.getMessage());
          }
        })
        .doOnNext(response -> getView().setInternetHotList(response.getData()))
        .doOnError(throwable -> getView().showToast(throwable.getMessage()))
        .subscribe(new EmptyObserver());
  }

  @Override
  public void addRoom(ToRoomBO toRoomBO) {
    // While a room presenter is cached, entering another room is blocked and the
    // text_exit_room_message string is shown instead.
    if (CachePesenter.ktvRoomPresenter != null) {
      getView().showToast(mModel.getString(R.string.text_exit_room_message));
    } else {
      Intent intent = new Intent(getView().getAct(), KtvRoomAcitivy.class);
      intent.putExtra("to_room_bean",toRoomBO);
      getView().startToActivity(intent);
    }
  }
}
