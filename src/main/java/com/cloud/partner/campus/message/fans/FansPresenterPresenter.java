/*
 * Drives the fans screen by subscribing to Model requests on the io scheduler and handling replies
 * on the main thread. Each step in a chain may throw to turn a bad reply into an error, which
 * skips the later doOnNext steps. The fans list keeps one page counter, shared by the first load,
 * load-more and refresh. Member loading pages on its own with a per-run counter. Room lookup ends
 * by starting KtvRoomAcitivy.
 */
package com.cloud.partner.campus.message.fans;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.FansRoomDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class FansPresenterPresenter extends BasePresenterImpl<FansContact.View, FansContact.Model> implements FansContact.Presenter {

    /**
     * Last requested fans-list page, starting at 1; the first load, load-more and refresh all read
     * or change it.
     */
    private int page = 1;

    /**
     * Rows requested per member page; a reply shorter than this ends the paging.
     */
    private static final int MEMBER_PAGE_SIZE = 50;

    @Override
    protected FansModel createModel() {
        return new FansModel();
    }

    @Override
    public void fansList() {
        // Uses page as it stands rather than resetting it, so a call made after load-more asks for
        // the latest page.
        GlobalBO globalBO = GlobalBO.builder().page_index(page + "").build();

        mModel.fansList(globalBO)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> {
                    // A non-200 code and an empty first page both become a DataException, which
                    // skips setFansList and shows the empty view instead.
                    if (fansListBaseDTO.getCode() != 200 || fansListBaseDTO.getData().getRows().isEmpty()) {
                        throw new DataException(fansListBaseDTO.getMessage());
                    }
                })
                .doOnNext(articleListDTOBaseDTO -> {

                    getView().setFansList(articleListDTOBaseDTO.getData().getRows());

                }).doOnError(throwable -> {
                    // Errors other than these two leave the view unchanged.
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {

                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void loadMoreFans() {
        // The counter moves forward before the request, and the error handler moves it back, so a
        // failed page is asked for again next time. For example, if page 3 fails, page returns to
        // 2 and the next load-more asks for 3.
        page++;

        GlobalBO globalBO = GlobalBO.builder().page_index(page + "").build();

        // This chain checks no response code: it stops the spinner first, then appends whatever
        // rows came back.
        mModel.fansList(globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> getView().finshLoadMore())
                .doOnNext(articleListDTOBaseDTO -> {

                    getView().loadMore(articleListDTOBaseDTO.getData().getRows());

                }).doOnError(throwable -> {
                    page--;
                    getView().finshLoadMore();
                }).subscribe(new EmptyObserver());
    }

    @Override
    public void refeshFans() {

        // Refresh restarts the paging, so the next load-more asks for page 2.
        page = 1;

        GlobalBO globalBO = GlobalBO.builder().page_index(page + "").build();

        mModel.fansList(globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> getView().finshRefresh())
                .doOnNext(articleListDTOBaseDTO -> {

                    getView().refreshList(articleListDTOBaseDTO.getData().getRows());

                }).doOnError(throwable -> getView().finshRefresh())
                .subscribe(new EmptyObserver());
    }

    @Override
    public void toFansRoom(String fansId) {

        mModel.getFansRoom(fansId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansRoomDTOBaseDTO -> {
                    // A non-200 reply becomes a DataException whose message is toasted, and the
                    // map and navigation steps are skipped.
                    if (fansRoomDTOBaseDTO.getCode() != 200) {
                        throw new DataException(fansRoomDTOBaseDTO.getMessage());
                    }
                })
                .map(fansRoomDTOBaseDTO -> {

                    FansRoomDTO fansRoomDTO = fansRoomDTOBaseDTO.getData();

                    // Builds the ToRoomBO that is passed to KtvRoomAcitivy as the to_room_bean
                    // extra. An is_follow of 1 becomes true and any other value becomes false; the
                    // numeric type becomes a string, so 2 becomes "2".
                    ToRoomBO toRoomBO = ToRoomBO.builder()
                            .customer_id(fansRoomDTO.getCustomer_id())
                            .name(fansRoomDTO.getName())
                            .start_time(fansRoomDTO.getStart_time())
                            .ownerName(fansRoomDTO.getOwner_username())
                            .isFollow(fansRoomDTO.getIs_follow() == 1)
                            .customer_img(fansRoomDTO.getOwner_avatar())
                            .type(fansRoomDTO.getType() + "")
                            .roomId(fansRoomDTO.getChat_id())
                            .uuid(fansRoomDTO.getUuid())
                            .build();

                    return toRoomBO;
                })
                .doOnError(throwable -> {
                    // Only DataException messages are toasted; any other error shows nothing here.
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                }).doOnNext(toRoomBO -> {

            Intent intent = new Intent(getView().getAct(), KtvRoomAcitivy.class);
            intent.putExtra("to_room_bean", toRoomBO);
            getView().startToActivity(intent);
        }).subscribe(new EmptyObserver());
    }

    /**
     * Loads the app's users page by page; the view gets them all once a page comes back short.
     */
    @Override
    public void allMemberList() {
        // Each call starts over at page 1 with a new list, so rows from an earlier run never carry
        // over.
        allMemberList(1, new ArrayList<>());
    }

    private void allMemberList(int memberPage, List<RoomMemerListDTO.RowsBean> members) {
        GlobalBO globalBO = GlobalBO.builder().page_size(MEMBER_PAGE_SIZE + "").page_index(memberPage + "").build();
        mModel.allMemberList(globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(memberListDTOBaseDTO -> {
                    if (memberListDTOBaseDTO.getCode() != 200) {
                        throw new DataException(memberListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(memberListDTOBaseDTO -> {
                    List<RoomMemerListDTO.RowsBean> rows = memberListDTOBaseDTO.getData().getRows();
                    // One members list is shared by every page of a run, and each reply appends
                    // its rows before deciding what to do next. With 120 users, the pages hold 50,
                    // 50 and 20 rows; the 20-row page is short, so the view gets all 120. With
                    // exactly 100 users, a third page with 0 rows ends the run.
                    members.addAll(rows);
                    if (rows.size() < MEMBER_PAGE_SIZE) {
                        getView().setAllMember(members);
                    } else {
                        // The next request starts inside this callback, so pages arrive one at a
                        // time and in order. No error step is attached, so if any page fails,
                        // setAllMember is not called for that run.
                        allMemberList(memberPage + 1, members);
                    }
                }).subscribe(new EmptyObserver());
    }

    @Override
    public void follow(String fnasId) {
        mModel
                .follow(fnasId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringBaseDTO -> {
                    if (stringBaseDTO.getCode() != 200) {
                        // A non-200 code is raised as a TimeoutException to carry the server
                        // message to the toast in doOnError. The success toast and focusFansSucess
                        // are then skipped.
                        throw new TimeoutException(stringBaseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnNext(stringBaseDTO -> getView().focusFansSucess(fnasId))
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void voidFollow(String room_owner_id) {
        // Unlike follow, a successful unfollow shows no toast; only the adapter row is updated.
        mModel.voidFollow(room_owner_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringBaseDTO -> {
                    if (stringBaseDTO.getCode() != 200) {
                        throw new TimeoutException(stringBaseDTO.getMessage());
                    }
                }).doOnNext(stringBaseDTO -> getView().voidFoucesFansSucess(room_owner_id))
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }
}
