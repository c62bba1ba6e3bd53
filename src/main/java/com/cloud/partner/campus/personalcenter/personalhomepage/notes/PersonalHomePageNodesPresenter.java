/*
 * Loads a user's own or collected dynamics page by page and pushes the rows to the notes view.
 * Both methods choose a source by comparing dynamicType with the text_one string resource. A match
 * queries getDynamicList keyed by user_id; anything else queries getCollectDynamicList keyed by
 * customer_id. Each request runs on the io scheduler, and its callbacks run on the Android main
 * thread, so the view is touched only from the UI thread. A response whose code is not 200, or
 * whose rows are empty, becomes a DataException, which stops the chain before the rows reach the
 * view.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.notes;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class PersonalHomePageNodesPresenter extends BasePresenterImpl<PersonalHomePageNotesContact.View, PersonalHomePageNotesContact.Model> implements PersonalHomePageNotesContact.Presenter {
    @Override
    protected PersonalHomePageNotesModel createModel() {
        return new PersonalHomePageNotesModel();
    }

    /**
     * Loads the first or a refreshed page. On success the rows go to setDynamic. On failure the
     * view shows the empty state for a DataException or the no-network view for
     * UnknownHostException; any other error leaves the view unchanged.
     */
    @Override
    public void getDynamic(String dynamicType, String page, String userId) {
        // The equals call is made on the resource string, so a null dynamicType falls to the
        // collect branch instead of throwing.
        if (getView().getAct().getString(R.string.text_one).equals(dynamicType)) {
            DynamicBO dynamicBO = DynamicBO.builder()
                    .user_id(userId)
                    .page_index(page)
                    .build();
            mModel.getDynamicList(dynamicBO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(dynamicDTOBaseDTO -> {
                        // The code is checked first, so getData() is read only when the code is
                        // 200. A throw here reaches RxJava as onError, which skips the next
                        // doOnNext.
                        if (dynamicDTOBaseDTO.getCode() != 200 || dynamicDTOBaseDTO.getData().getRows().isEmpty()) {
                            throw new DataException(dynamicDTOBaseDTO.getMessage());
                        }
                    })
                    .doOnNext(dynamicDTOBaseDTO -> {
                        getView().setDynamic(dynamicDTOBaseDTO.getData().getRows());
                    })
                    .doOnError(throwable -> {
                        if (throwable instanceof DataException) {
                            getView().showEmptyData();
                        } else if (throwable instanceof UnknownHostException) {
                            getView().showNoNetworkView();
                        }

                    })
                    .subscribe(new EmptyObserver());
        } else {
            // The collect branch puts the id into customer_id instead of user_id; the handling
            // otherwise matches the branch above.
            DynamicBO dynamicBO = DynamicBO.builder()
                    .page_index(page)
                    .customer_id(userId)
                    .build();
            mModel.getCollectDynamicList(dynamicBO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(dynamicDTOBaseDTO -> {
                        if (dynamicDTOBaseDTO.getCode() != 200 || dynamicDTOBaseDTO.getData().getRows().isEmpty()) {
                            throw new DataException(dynamicDTOBaseDTO.getMessage());
                        }
                    })
                    .doOnNext(dynamicDTOBaseDTO -> {
                        getView().setDynamic(dynamicDTOBaseDTO.getData().getRows());
                    })
                    .doOnError(throwable -> {
                        if (throwable instanceof DataException) {
                            getView().showEmptyData();
                        } else if (throwable instanceof UnknownHostException) {
                            getView().showNoNetworkView();
                        }
                    })
                    .subscribe(new EmptyObserver());
        }

    }

    /**
     * Loads a further page after a pull-up. finishLoadMore runs before the response check, so the
     * footer stops even for an empty or non-200 page. It does not run when the request itself
     * fails.
     */
    @Override
    public void getMoreDynamic(String dynamicType, String page, String userId) {
        if (getView().getAct().getString(R.string.text_one).equals(dynamicType)) {
            DynamicBO dynamicBO = DynamicBO.builder()
                    .user_id(userId)
                    .page_index(page)
                    .build();
            mModel.getDynamicList(dynamicBO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(eventPersonalDTOBaseDTO -> {
                        getView().finishLoadMore();
                    })
                    .doOnNext(dynamicDTOBaseDTO -> {
                        if (dynamicDTOBaseDTO.getCode() != 200 || dynamicDTOBaseDTO.getData().getRows().isEmpty()) {
                            throw new DataException(dynamicDTOBaseDTO.getMessage());
                        }
                    })
                    .doOnNext(dynamicDTOBaseDTO -> {
                        // Rows go through setDynamic here. While the fragment's page is above 1,
                        // that method appends them, for example page 2's rows after page 1's.
                        getView().setDynamic(dynamicDTOBaseDTO.getData().getRows());
                    })
                    .doOnError(throwable -> {
                        // Any error in this branch, a network failure included, marks the list as
                        // having no more data.
                        getView().setNotMore(true);

                    })
                    .subscribe(new EmptyObserver());
        } else {
            DynamicBO dynamicBO = DynamicBO.builder()
                    .page_index(page)
                    .customer_id(userId)
                    .build();
            mModel.getCollectDynamicList(dynamicBO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(eventPersonalDTOBaseDTO -> {
                        getView().finishLoadMore();
                    })
                    .doOnNext(dynamicDTOBaseDTO -> {
                        if (dynamicDTOBaseDTO.getCode() != 200 || dynamicDTOBaseDTO.getData().getRows().isEmpty()) {
                            throw new DataException(dynamicDTOBaseDTO.getMessage());
                        }
                    })
                    .doOnNext(dynamicDTOBaseDTO -> {
                        // This branch appends through addMoreDynamic, which also ends paging when
                        // fewer than 10 rows arrive.
                        getView().addMoreDynamic(dynamicDTOBaseDTO.getData().getRows());
                    })
                    .doOnError(throwable -> {
                        // Only a DataException ends paging and shows the server message; other
                        // errors leave paging as it is.
                        if (throwable instanceof DataException) {
                            getView().setNotMore(true);
                            getView().showToast(throwable.getMessage());
                        }
                    })
                    .subscribe(new EmptyObserver());
        }

    }
}
