/*
 * Loads school list pages for one list type and drives the view. getList fetches the current page
 * on first display, updateList resets to page 1 on pull-to-refresh, and loadMoreList advances the
 * page; all three share the page counter and build the same school filter. Type 3 goes to the
 * event request and the dynamic view setters, and every other type goes to checkNet and the list
 * setters. Requests run on the io scheduler and results are delivered on the main thread, where
 * the view is touched.
 */
package com.cloud.partner.campus.school.list;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class SchoolItemListPresenter extends BasePresenterImpl<SchoolItemListConstant.View, SchoolItemListConstant.Model>
        implements SchoolItemListConstant.Presenter{

    /**
     * Sent as page_index. It starts at 1, is reset by updateList, and is incremented by
     * loadMoreList before its request, while getList sends it unchanged.
     */
    private int page = 1;
    /**
     * List type chosen by the fragment: 3 selects the dynamic list, 0 the activity list, 1 the
     * part-time list, and anything else the help list.
     */
    private int type;

    public SchoolItemListPresenter(int type) {
        this.type = type;
    }

    @Override
    protected SchoolItemListConstant.Model createModel() {
        return new SchoolItemListModel();
    }

    @Override
    public void updateList() {
        ArticleListBO articleListBO = ArticleListBO.builder()
                .school_id(SpManager.getInstance().getSchoolId())
                .status("1").build();

        // Resetting the page before GlobalBO is built means a refresh always requests page 1; for
        // example, after two load-mores the page goes from 3 back to 1.
        page = 1;

        GlobalBO globalBO = GlobalBO.builder()
                .page_index(page+"")
                .build();

        if(type == 3){
            // finishRefresh runs before the load-more check because it clears the no-more-data
            // flag, which the next step then sets from the row count.
            getDynamicList(articleListBO,globalBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(eventDTOBaseDTO -> getView().finishRefresh())
                    .doOnNext(eventDTOBaseDTO -> {
                        // A full page means 10 or more rows: 10 rows enables load-more, while 7
                        // rows or a non-200 code marks that there is no more data.
                        if(eventDTOBaseDTO.getCode() == 200 && eventDTOBaseDTO.getData().getRows().size() >= 10){
                            getView().setEnableLoadMore(true);
                        }else {
                            getView().setEnableLoadMore(false);
                        }
                    })
                    .doOnNext(articleListDTOBaseDTO -> getView().setDynamicList(articleListDTOBaseDTO.getData().getRows()))
                    .doOnError(throwable -> {
                        // On error, the refresh ends and load-more is switched off.
                        getView().finishRefresh();
                        getView().setEnableLoadMore(false);
                    })
                    .subscribe(new EmptyObserver<>());
        }else {
            // Same chain as the dynamic branch, but the FoundDTO rows go to setListView.
            checkNet(articleListBO,globalBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(eventDTOBaseDTO -> getView().finishRefresh())
                    .doOnNext(eventDTOBaseDTO -> {
                        if(eventDTOBaseDTO.getCode() == 200 && eventDTOBaseDTO.getData().getRows().size() >= 10){
                            getView().setEnableLoadMore(true);
                        }else {
                            getView().setEnableLoadMore(false);
                        }
                    })
                    .doOnNext(articleListDTOBaseDTO -> getView().setListView(articleListDTOBaseDTO.getData().getRows()))
                    .doOnError(throwable -> {
                        getView().finishRefresh();
                        getView().setEnableLoadMore(false);
                    })
                    .subscribe(new EmptyObserver<>());
        }

    }

    @Override
    public void getList() {
        ArticleListBO articleListBO = ArticleListBO.builder()
                .school_id(SpManager.getInstance().getSchoolId())
                .status("1").build();

        GlobalBO globalBO = GlobalBO.builder()
                .page_index(page+"")
                .build();

        if(type == 3){
            getDynamicList(articleListBO,globalBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(fansListBaseDTO -> {
                // A non-200 code or an empty page is turned into a DataException, which skips the
                // setter below and reaches doOnError as an empty state.
                if (fansListBaseDTO.getCode() != 200 || fansListBaseDTO.getData().getRows().isEmpty()){
                    throw new DataException(fansListBaseDTO.getMessage());
                }
            })
                    .doOnNext(articleListDTOBaseDTO -> getView().setDynamicList(articleListDTOBaseDTO.getData().getRows()))
                    .doOnError(throwable -> {
                        // Only DataException and UnknownHostException get a view state; any other
                        // error gets no view call in this chain.
                        if (throwable instanceof DataException){
                            getView().showEmptyData();
                        }else if(throwable instanceof UnknownHostException){
                            getView().showNoNetworkView();
                        }
                    })
                    .subscribe(new EmptyObserver<>());
        }else {
            // Unlike updateList, errors here show the empty or no-network screens instead of
            // ending a refresh gesture.
            checkNet(articleListBO,globalBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(fansListBaseDTO -> {
                if (fansListBaseDTO.getCode() != 200 || fansListBaseDTO.getData().getRows().isEmpty()){
                    throw new DataException(fansListBaseDTO.getMessage());
                }
            })
                    .doOnNext(articleListDTOBaseDTO -> getView().setListView(articleListDTOBaseDTO.getData().getRows()))
                    .doOnError(throwable -> {
                        if (throwable instanceof DataException){
                            getView().showEmptyData();
                        }else if(throwable instanceof UnknownHostException){
                            getView().showNoNetworkView();
                        }
                    })
                    .subscribe(new EmptyObserver<>());
        }
    }

    @Override
    public void loadMoreList() {

        ArticleListBO articleListBO = ArticleListBO.builder()
                .school_id(SpManager.getInstance().getSchoolId())
                .status("1").build();

        // The page is incremented before the request, so page 1 followed by a load-more asks for
        // page 2.
        page++;

        GlobalBO globalBO = GlobalBO.builder()
                .page_index(page+"")
                .build();

        if(type == 3){
            getDynamicList(articleListBO,globalBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(eventDTOBaseDTO -> getView().finishLoadMore())
                    .doOnNext(eventDTOBaseDTO -> {
                        // A short page, such as 4 rows on page 2, leads to
                        // setEnableLoadMore(false), which sets no-more-data.
                        if(eventDTOBaseDTO.getCode() == 200 && eventDTOBaseDTO.getData().getRows().size() >= 10){
                            getView().setEnableLoadMore(true);
                        }else {
                            getView().setEnableLoadMore(false);
                        }
                    })
                    .doOnNext(articleListDTOBaseDTO -> getView().setLoadMoreDynamicList(articleListDTOBaseDTO.getData().getRows()))
                    .doOnError(throwable -> {
                        getView().setEnableLoadMore(false);
                    })
                    .subscribe(new EmptyObserver<>());
        }else {
            // Same as the dynamic branch, but the FoundDTO rows are appended through
            // setLoadMoreListView.
            checkNet(articleListBO,globalBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(eventDTOBaseDTO -> getView().finishLoadMore())
                    .doOnNext(eventDTOBaseDTO -> {
                        if(eventDTOBaseDTO.getCode() == 200 && eventDTOBaseDTO.getData().getRows().size() >= 10){
                            getView().setEnableLoadMore(true);
                        }else {
                            getView().setEnableLoadMore(false);
                        }
                    })
                    .doOnNext(articleListDTOBaseDTO -> getView().setLoadMoreListView(articleListDTOBaseDTO.getData().getRows()))
                    .doOnError(throwable -> {
                        getView().setEnableLoadMore(false);
                    })
                    .subscribe(new EmptyObserver<>());
        }

    }

    /**
     * Chooses the FoundDTO request by type: 0 gives the activity list, 1 the part-time list, and
     * any other value, such as 2, the help list. Type 3 never reaches this method because callers
     * send it to getDynamicList.
     */
    private Observable<BaseDTO<FoundDTO>> checkNet(ArticleListBO articleListBO,GlobalBO globalBO){
        Observable<BaseDTO<FoundDTO>> observable ;
        switch (type) {
            case 0:
                observable = mModel.activityList(articleListBO,globalBO);
                break;
            case 1:
                observable = mModel.partTimeList(articleListBO,globalBO);
                break;
            default:
                observable = mModel.helpList(articleListBO,globalBO);
                break;
        }
      return observable;
    }

    /**
     * Event list request for type 3; the filter and paging objects are passed through exactly as
     * the caller built them.
     */
    private Observable<BaseDTO<EventDTO>> getDynamicList(ArticleListBO articleListBO,GlobalBO globalBO){
        return mModel.dynamicList(articleListBO,globalBO);
    }

}
