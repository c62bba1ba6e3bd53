/*
 * Drives the recommend screen: each public method builds a request object, calls the model on an
 * io thread, and hands the reply to the view on the main thread. A reply whose code is not 200
 * becomes a DataException, which skips the later view steps and ends in a toast. Other errors are
 * shown only where a doOnError step does so. The event list is paged through the shared page
 * field: update resets it to 1, addMore raises it, and getEventList reuses whatever value it
 * holds. Collect and cancel-collect pass the same event id back to the view on success.
 */
package com.cloud.partner.campus.recreation.recommend;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecreationRecommedPresenter extends BasePresenterImpl<RecreationRecommedContact.View, RecreationRecommedModel> implements RecreationRecommedContact.Presenter {
    /**
     * Page index for the event list, starting at 1. update sets it back to 1, addMore raises it by
     * one and lowers it again on failure, and getEventList sends it unchanged, so after two
     * addMore calls getEventList asks for page 3.
     */
    private int page = 1;

    @Override
    protected RecreationRecommedModel createModel() {
        return new RecreationRecommedModel();
    }

    @Override
    public void getBanner() {
        BannerBO bannerBo = BannerBO.builder()
                .scene_type("3")
                .status("1")
                .build();
        // observeOn comes before the doOnNext steps, so the view calls below run on the main
        // thread while the request itself runs on an io thread.
        mModel.getBannerList(bannerBo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ktvRoomListDTOBaseDTO -> {
                    // The code check must stay ahead of the setBanner step: throwing here ends the
                    // stream, so getData() is never read from a failed reply.
                    if (ktvRoomListDTOBaseDTO.getCode() != 200) {
                        throw new DataException(ktvRoomListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(bannerDTOBaseDTO -> getView().setBanner(bannerDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> {
                    // Only server-reported failures are toasted; a network or parse error passes
                    // on to EmptyObserver with no message shown.
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getEventList() {
        // Uses the current page without changing it and sends is_top as "1"; the result goes to
        // setEventList.
        DynamicBO dynamicBO = DynamicBO.builder()
                .is_top("1")
                .build();
        GlobalBO globalBO = GlobalBO.builder()
                .page_index(String.valueOf(page))
                .build();
        mModel.getEventList(dynamicBO, globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ktvRoomListDTOBaseDTO -> {
                    if (ktvRoomListDTOBaseDTO.getCode() != 200) {
                        throw new DataException(ktvRoomListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTO -> getView().setEventList(dynamicDTO.getData()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getRecommedRoom() {
        // Takes no request object; the same code check and DataException toast as getBanner apply
        // before setRecommedCcolumn.
        mModel.getRecommedRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ktvRoomListDTOBaseDTO -> {
                    if (ktvRoomListDTOBaseDTO.getCode() != 200) {
                        throw new DataException(ktvRoomListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(recommedRootDTOBaseDTO -> getView().setRecommedCcolumn(recommedRootDTOBaseDTO.getData()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void searchEvent(String searchContent) {
        // There is no code check and no error step here: whatever getData() holds goes to
        // setSearchEvent, and a failed request only reaches EmptyObserver.
        mModel.searchEventList(searchContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(eventDTOBaseDTO -> getView().setSearchEvent(eventDTOBaseDTO.getData()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void update() {
        // Resetting before GlobalBO is built makes a refresh always ask for page 1, whatever page
        // addMore had reached.
        page = 1;
        DynamicBO dynamicBO = DynamicBO.builder()
                .is_top("1")
                .build();
        GlobalBO globalBO = GlobalBO.builder()
                .page_index(String.valueOf(page))
                .build();
        mModel.getEventList(dynamicBO, globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(eventDTOBaseDTO -> getView().finashUpdate())
                .doOnNext(eventDTOBaseDTO -> {
                    if (eventDTOBaseDTO.getCode() != 200) {
                        throw new DataException(eventDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(eventDTOBaseDTO -> {
                    // Fewer than 10 rows is read as the last page: 7 rows gives
                    // setMoreData(false), while 10 rows gives setMoreData(true).
                    if (eventDTOBaseDTO.getData().getRows().size() < 10) {
                        getView().setMoreData(false);
                    } else {
                        getView().setMoreData(true);
                    }
                })
                .doOnNext(dynamicDTO -> getView().update(dynamicDTO.getData()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void addMore() {
        // Raised before the request is built and restored if the request fails.
        page++;
        // Records the page this call asked for, so a late failure rolls back only its own step.
        final int requestedPage = page;
        DynamicBO dynamicBO = DynamicBO.builder()
                .is_top("1")
                .build();
        GlobalBO globalBO = GlobalBO.builder()
                .page_index(String.valueOf(page))
                .build();
        mModel.getEventList(dynamicBO, globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(eventDTOBaseDTO -> getView().finashAddMore())
                .doOnNext(eventDTOBaseDTO -> {
                    if (eventDTOBaseDTO.getCode() != 200) {
                        throw new DataException(eventDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(eventDTOBaseDTO -> {
                    if (eventDTOBaseDTO.getData().getRows().size() < 10) {
                        getView().setMoreData(false);
                    } else {
                        getView().setMoreData(true);
                    }
                })
                .doOnNext(dynamicDTO -> getView().addMore(dynamicDTO.getData()))
                .doOnError(throwable -> {
                    // Rolls back only if no other call has moved page in the meantime. For
                    // example, page goes from 1 to 2 here, and a failure with page still at 2
                    // returns it to 1. If update has already reset page to 1, it stays at 1.
                    if (page == requestedPage) {
                        page--;
                    }
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void collectDynamic(String dynamicid) {
        // Collect and cancel both send type "1" with the event id, and the same id is passed back
        // to the view on success.
        DynamicCollectBO dynamicCollectBO = DynamicCollectBO.builder()
                .event_id(dynamicid)
                .type("1")
                .build();
        mModel.collect(dynamicCollectBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // A non-200 reply is toasted here instead of thrown. There is no doOnError
                    // step, so a transport failure shows nothing.
                    if (dynamicDTOBaseDTO.getCode() == 200) {
                        getView().collectSucessDyynamic(dynamicid);
                    } else {
                        getView().showToast(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void cancelCollectDynamic(String dynamicid) {
        DynamicCollectBO dynamicCollectBO = DynamicCollectBO.builder()
                .event_id(dynamicid)
                .type("1")
                .build();
        mModel.cancelCollect(dynamicCollectBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    if (dynamicDTOBaseDTO.getCode() == 200) {
                        getView().voidCollectSucessDyynamic(dynamicid);
                    } else {
                        getView().showToast(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnError(throwable -> {
                    // Unlike collectDynamic, any error is toasted here, not only a DataException.
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

}
