/*
 * Loads the hot list page by page and follows or unfollows users for the sort screen. setType must
 * be called first because every list request reads type and dateType. Each chain runs the request
 * on the IO scheduler and handles results on the main thread. A response code other than 200
 * becomes an error, so the view shows the server message as a toast. The page field is shared
 * between the first load and load-more, and load-more moves it forward only while requests
 * succeed.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.InternetHotBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class SortPersenter extends BasePresenterImpl<SortContact.View, SortContact.Model>
        implements SortContact.Presenter {

    /**
     * One-based page counter shared by both list loads; internetHotList sends its current value
     * without changing it.
     */
    private int page = 1;

    /**
     * Both stay null until setType is called, and are sent as date_type and type on every list
     * request.
     */
    private String dateType;
    private String type;



    @Override
    protected SortContact.Model createModel() {
        return new SortModel();
    }



    public void setType(String type, String date_type){
        this.type = type;
        this.dateType = date_type;
    }



    @Override
    public void internetHotList() {
        InternetHotBO internetHotBO = InternetHotBO.builder().type(type).
                date_type(dateType).
                school_id(SpManager.getInstance().getSchoolId()).build();
        // The page index goes out as a string, and the first load asks for up to 50 rows.
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).page_size("50").build();
        mModel.getInternetHot(internetHotBO, globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.getCode() != 200) {
                        throw new TimeoutException(response.getMessage());
                    }
                })
                .doOnNext(response->{
                    // An empty first page is turned into an error with an empty message, so the
                    // error path below shows the empty-data view instead of an empty list.
                    if(response.getData().getRows().isEmpty()){
                        throw new TimeoutException("");
                    }
                })
                .doOnNext(response -> getView().setInternetHotList(response.getData()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .doOnError(throwable -> getView().showEmptyData())
                .subscribe(new EmptyObserver());
    }

    @Override
    public void loadMoreInternetHotList() {
        // The counter is incremented before the request, so the first call asks for page 2. It
        // is stepped back if the request fails, so the same page is asked for again.
        page++;
        InternetHotBO internetHotBO = InternetHotBO.builder().type(type).
                date_type(dateType).
                school_id(SpManager.getInstance().getSchoolId()).build();
        // The load-more request sets only page_index.
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).build();
        mModel.getInternetHot(internetHotBO, globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response ->getView().finishLoadMore())
                .doOnNext(response -> {
                    if (response.getCode() != 200) {
                        throw new TimeoutException(response.getMessage());
                    }
                })
                .doOnNext(response -> getView().setLoadMoreInternetHotList(response.getData()))
                .doOnError(throwable -> {
                    // Stepping back here means a failed load of page 3 leaves page at 2, so the
                    // next load-more asks for 3 again.
                    page--;
                    getView().finishLoadMore();
                })
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }


    @Override
    public void follow(String userId) {
        mModel.follow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // The server's own message is toasted on success, and only then is the view
                    // told which user id is now followed.
                    if (response.getCode() != 200) {
                        throw new TimeoutException(response.getMessage());
                    }
                })
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnNext(baseDTO -> getView().newsFollowSucess(userId))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void voidFollow(String userId) {
        mModel.voidFollow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // Mirrors follow; on success the view gets newsVoidFollowSucess with the same
                    // id, and on failure only a toast.
                    if (response.getCode() != 200) {
                        throw new TimeoutException(response.getMessage());
                    }
                })
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnNext(baseDTO -> getView().newsVoidFollowSucess(userId))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }
}
