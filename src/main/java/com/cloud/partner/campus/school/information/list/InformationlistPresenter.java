/*
 * Drives the paged article list for one category. articleList fills the view once, refreshList
 * restarts from page 1 and addMoreList fetches the following page. All three share the page field,
 * send the school id from SpManager with status "1" and the given category, run the request on the
 * io scheduler and deliver results on the main thread. A response with a non-200 code becomes a
 * DataException, and each chain maps it to a view reaction in its doOnError steps.
 */
package com.cloud.partner.campus.school.information.list;

import android.annotation.SuppressLint;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class InformationlistPresenter extends BasePresenterImpl<InformationListContact.View, InformationListContact.Model>
        implements InformationListContact.Presenter {

    /**
     * Number of the page requested last, starting at 1. addMoreList moves it forward, or back on
     * failure, and refreshList resets it.
     */
    private int page = 1;

    @Override
    protected InformationListModel createModel() {
        return new InformationListModel();
    }


    @SuppressLint("CheckResult")
    @Override
    public void articleList(String type) {
        // Uses the current page, which is 1 unless load more has already advanced it.
        GlobalBO globalBO = GlobalBO.builder().page_index(page + "").build();
        ArticleListBO articleListBO = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId()).status("1").category_id(type).build();
        mModel.articleList(articleListBO, globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dto -> {
                    // An empty first page is treated like a failed response, so the view shows its
                    // empty state instead of an empty list.
                    if (dto.getCode() != 200 || dto.getData().getRows().isEmpty()) {
                        throw new DataException(dto.getMessage());
                    }
                })
                .doOnNext(dto -> getView().setArticleList(dto.getData().getRows()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @SuppressLint("CheckResult")
    @Override
    public void addMoreList(String type) {
        // Incremented before the request and stepped back if it fails; after the first page, load
        // more asks for page 2.
        page++;
        GlobalBO globalBO = GlobalBO.builder().page_index(page + "").build();
        ArticleListBO articleListBO = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId()).status("1").category_id(type).build();
        mModel.articleList(articleListBO, globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> getView().finshLoadMore())
                .doOnNext(dto -> getView().finshLoadMore())
                .doOnNext(dto -> {
                    // Unlike the other two methods, this one does not treat an empty page as an
                    // error; its empty rows go to loadMore.
                    if (dto.getCode() != 200) {
                        throw new DataException(dto.getMessage());
                    }
                })
                .doOnNext(dto -> getView().loadMore(dto.getData().getRows()))
                .doOnError(throwable -> {
                    page--;
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver<>());
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshList(String type) {
        // Resetting first means later load more calls continue from page 2.
        page = 1;
        GlobalBO globalBO = GlobalBO.builder().page_index(page + "").build();
        ArticleListBO articleListBO = ArticleListBO.builder().school_id(SpManager.getInstance().getSchoolId()).status("1").category_id(type).build();
        mModel.articleList(articleListBO, globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> getView().finshRefresh())
                .doOnNext(dto -> getView().finshRefresh())
                .doOnNext(dto -> {
                    if (dto.getCode() != 200 || dto.getData().getRows().isEmpty()) {
                        throw new DataException(dto.getMessage());
                    }
                })
                .doOnNext(dto -> getView().refreshList(dto.getData().getRows()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }
}
