/*
 * Drives the follow and fans list. Each action subscribes to a Model Observable on the IO
 * scheduler, handles the results on the Android main thread, and reports to the View. List
 * responses with a non-200 code or no rows are turned into DataException. Good rows are mapped to
 * UserFansListBO and gathered into one list, while errors are sorted by type into empty-state,
 * no-network or indicator calls. A single page counter is shared by getList, update and addMore,
 * so the three paging calls depend on the order in which they run.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.fans;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.UserFansListBO;
import com.cloud.partner.campus.dto.AttentionUserDTO;
import com.cloud.partner.campus.dto.FansList;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class UserFansPresenter extends BasePresenterImpl<UserFansContact.View, UserFansContact.Model> implements UserFansContact.Presenter {

    @Override
    protected UserFansListModel createModel() {
        return new UserFansListModel();
    }

    @Override
    public void follow(String room_owner_id) {

        // The request runs on an IO thread and every later step runs on the main thread, because
        // those steps touch the View.
        mModel.follow(room_owner_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringBaseDTO -> {
                    // A non-200 code becomes an exception carrying the server message, so the
                    // success steps are skipped and doOnError toasts that message. On 200 the
                    // server message is toasted and the row is marked followed.
                    if (stringBaseDTO.getCode() != 200) {
                        throw new TimeoutException(stringBaseDTO.getMessage());
                    }
                })
                .doOnNext(stringBaseDTO -> getView().showToast(stringBaseDTO.getMessage()))
                .doOnNext(stringBaseDTO -> getView().followSucess(room_owner_id))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver<>());

    }

    @Override
    public void voidFollow(String room_owner_id) {

        // Same flow as follow, but on success it only calls voidFollowSucess with no toast;
        // failures still toast their message.
        mModel.voidFollow(room_owner_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringBaseDTO -> {
                    if (stringBaseDTO.getCode() != 200) {
                        throw new TimeoutException(stringBaseDTO.getMessage());
                    }
                })
                .doOnNext(stringBaseDTO -> getView().voidFollowSucess(room_owner_id))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver<>());

    }

    /**
     * Page index sent to the server, starting at 1 and shared by both list types. update resets
     * it, addMore moves it forward and steps it back on errors other than DataException, and
     * getList sends it as it stands.
     */
    private int page = 1;

    @Override
    public void getList(int type, String userId) {

        // Type 0 uses the attention endpoint with AttentionUserDTO rows and type 1 the fansList
        // endpoint with FansList rows; any other value sends no request.
        switch (type) {
            case 0:
                // The page index goes out as a string, so page 1 is sent as page_index "1". The
                // rows are emitted one by one, converted, and collected by toList into a single
                // list for setList.
                mModel.attention(GlobalBO.builder().page_index(page + "").build(), userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(attentionUserDTOBaseDTO -> {
                            // A non-200 code and an empty rows list both become DataException
                            // carrying the server message, so the view shows its empty state
                            // rather than an empty list.
                            if (attentionUserDTOBaseDTO.getCode() != 200 || attentionUserDTOBaseDTO.getData().getRows().isEmpty()) {
                                throw new DataException(attentionUserDTOBaseDTO.getMessage());
                            }
                        })
                        .map(attentionUserDTOBaseDTO -> attentionUserDTOBaseDTO.getData().getRows())
                        .flatMap(Observable::fromIterable)
                        .map(this::AttentionUserDTO2FansBO)
                        .toList()
                        .toObservable()
                        .doOnNext(userFansListBOList -> getView().setList(userFansListBOList))
                        .doOnError(throwable -> {
                            // Only DataException and UnknownHostException reach the view here; any
                            // other error leaves the screen as it was.
                            if (throwable instanceof DataException) {
                                getView().showEmptyData();
                            } else if (throwable instanceof UnknownHostException) {
                                getView().showNoNetworkView();
                            }

                        })
                        .subscribe(new EmptyObserver<>());
                break;
            case 1:
                // Same pipeline as case 0, but the rows are FansList.RowsBean and are converted
                // with FansDTO2UserFansBO.
                mModel.fansList(GlobalBO.builder().page_index(page + "").build(), userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(attentionUserDTOBaseDTO -> {
                            if (attentionUserDTOBaseDTO.getCode() != 200 || attentionUserDTOBaseDTO.getData().getRows().isEmpty()) {
                                throw new DataException(attentionUserDTOBaseDTO.getMessage());
                            }
                        })
                        .map(attentionUserDTOBaseDTO -> attentionUserDTOBaseDTO.getData().getRows())
                        .flatMap(Observable::fromIterable)
                        .map(this::FansDTO2UserFansBO)
                        .toList()
                        .toObservable()
                        .doOnNext(userFansListBOList -> getView().setList(userFansListBOList))
                        .doOnError(throwable -> {
                            if (throwable instanceof DataException) {
                                getView().showEmptyData();
                            } else if (throwable instanceof UnknownHostException) {
                                getView().showNoNetworkView();
                            }

                        })
                        .subscribe(new EmptyObserver<>());
                break;
            default:
                break;
        }

    }

    @Override
    public void update(int type, String userId) {
        // Refresh always restarts at page 1, so a later addMore asks for page 2.
        page = 1;
        switch (type) {
            case 0:
                // finishRefresh runs on every response before any check, so the indicator stops
                // even when the page turns out empty or rejected.
                mModel.attention(GlobalBO.builder().page_index(page + "").build(), userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(attentionUserDTOBaseDTO -> getView().finishRefresh())
                        .doOnNext(attentionUserDTOBaseDTO -> {
                            // Empty or non-200 becomes DataException as in getList, after the
                            // indicator has already stopped.
                            if (attentionUserDTOBaseDTO.getCode() != 200 || attentionUserDTOBaseDTO.getData().getRows().isEmpty()) {
                                throw new DataException(attentionUserDTOBaseDTO.getMessage());
                            }
                        })
                        .map(attentionUserDTOBaseDTO -> attentionUserDTOBaseDTO.getData().getRows())
                        .flatMap(Observable::fromIterable)
                        .map(this::AttentionUserDTO2FansBO)
                        .toList()
                        .toObservable()
                        .doOnNext(userFansListBOList -> getView().updateList(userFansListBOList))
                        .doOnError(throwable -> {
                            // DataException shows the empty state and UnknownHostException the
                            // no-network view. Any other error stops the indicator, since no
                            // response reached the first doOnNext.
                            if (throwable instanceof DataException) {
                                getView().showEmptyData();
                            } else if (throwable instanceof UnknownHostException) {
                                getView().showNoNetworkView();
                            } else {
                                getView().finishRefresh();
                            }

                        })
                        .subscribe(new EmptyObserver<>());
                break;
            case 1:
                // Fans variant of the refresh above, using fansList and FansDTO2UserFansBO.
                mModel.fansList(GlobalBO.builder().page_index(page + "").build(), userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(fansListBaseDTO -> getView().finishRefresh())
                        .doOnNext(attentionUserDTOBaseDTO -> {
                            if (attentionUserDTOBaseDTO.getCode() != 200 || attentionUserDTOBaseDTO.getData().getRows().isEmpty()) {
                                throw new DataException(attentionUserDTOBaseDTO.getMessage());
                            }
                        })
                        .map(attentionUserDTOBaseDTO -> attentionUserDTOBaseDTO.getData().getRows())
                        .flatMap(Observable::fromIterable)
                        .map(this::FansDTO2UserFansBO)
                        .toList()
                        .toObservable()
                        .doOnNext(userFansListBOList -> getView().updateList(userFansListBOList))
                        .doOnError(throwable -> {
                            if (throwable instanceof DataException) {
                                getView().showEmptyData();
                            } else if (throwable instanceof UnknownHostException) {
                                getView().showNoNetworkView();
                            } else {
                                getView().finishRefresh();
                            }

                        })
                        .subscribe(new EmptyObserver<>());
                break;
            default:
                break;
        }
    }

    @Override
    public void addMore(int type, String userId) {
        // The counter moves forward before the request is built, so from page 1 this asks for page
        // 2.
        page++;
        switch (type) {
            case 0:
                // finishLoadMore runs on every response before the checks, mirroring refresh.
                mModel.attention(GlobalBO.builder().page_index(page + "").build(), userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(attentionUserDTOBaseDTO -> getView().finishLoadMore())
                        .doOnNext(attentionUserDTOBaseDTO -> {
                            // An empty next page is the normal end of the list and, like a non-200
                            // code, becomes DataException.
                            if (attentionUserDTOBaseDTO.getCode() != 200 || attentionUserDTOBaseDTO.getData().getRows().isEmpty()) {
                                throw new DataException(attentionUserDTOBaseDTO.getMessage());
                            }
                        })
                        .map(attentionUserDTOBaseDTO -> attentionUserDTOBaseDTO.getData().getRows())
                        .flatMap(Observable::fromIterable)
                        .map(this::AttentionUserDTO2FansBO)
                        .toList()
                        .toObservable()
                        .doOnNext(userFansListBOList -> getView().addMore(userFansListBOList))
                        .doOnError(throwable -> {
                            // A non-200 code or an empty page reaches the view as addMore(null),
                            // which ends load-more. Other errors step the page back and end load-more.
                            if (throwable instanceof DataException) {
                                getView().addMore(null);
                            } else {
                                // The failed page is handed back, so the next load-more asks for
                                // it again. With page 2 loaded, a failure on 3 returns the counter
                                // to 2 and the retry asks for 3 again; DataException keeps the
                                // advanced value.
                                page--;
                                getView().finishLoadMore();
                            }
                        })
                        .subscribe(new EmptyObserver<>());
                break;
            case 1:
                // Fans variant of the load-more above, with the same finishLoadMore, DataException
                // and rollback handling.
                mModel.fansList(GlobalBO.builder().page_index(page + "").build(), userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(fansListBaseDTO -> getView().finishLoadMore())
                        .doOnNext(attentionUserDTOBaseDTO -> {
                            if (attentionUserDTOBaseDTO.getCode() != 200 || attentionUserDTOBaseDTO.getData().getRows().isEmpty()) {
                                throw new DataException(attentionUserDTOBaseDTO.getMessage());
                            }
                        })
                        .map(attentionUserDTOBaseDTO -> attentionUserDTOBaseDTO.getData().getRows())
                        .flatMap(Observable::fromIterable)
                        .map(this::FansDTO2UserFansBO)
                        .toList()
                        .toObservable()
                        .doOnNext(userFansListBOList -> getView().addMore(userFansListBOList))
                        .doOnError(throwable -> {
                            if (throwable instanceof DataException) {
                                getView().addMore(null);
                            } else {
                                page--;
                                getView().finishLoadMore();
                            }
                        })
                        .subscribe(new EmptyObserver<>());
                break;
            default:
                break;
        }
    }

    /**
     * Fans rows carry is_follow as a number, where 1 means followed, and the user id comes from
     * customer_id.
     */
    private UserFansListBO FansDTO2UserFansBO(FansList.RowsBean rowsBean) {
        return UserFansListBO
                .builder()
                .is_follow(rowsBean.getIs_follow() == 1)
                .userName(rowsBean.getCustomer_username())
                .userAvatar(rowsBean.getCustomer_avatar())
                .userID(rowsBean.getCustomer_id())
                .build();
    }

    /**
     * Attention rows carry is_follow as a string that is compared with "1", and the user id comes
     * from room_owner_id.
     */
    private UserFansListBO AttentionUserDTO2FansBO(AttentionUserDTO.RowsBean rowsBean) {
        return UserFansListBO
                .builder()
                .is_follow(rowsBean.getIs_follow().equals("1"))
                .userName(rowsBean.getUsername())
                .userAvatar(rowsBean.getAvatar())
                .userID(rowsBean.getRoom_owner_id())
                .build();
    }
}
