/*
 * Holds the room settings chosen on the create screen and performs the network and chat work for
 * it. The activity calls the setters first, then loadings happen through topicList and loginHx,
 * and finally createKtvRoom builds the request from the stored visibility and room type. Responses
 * are checked for code 200 on the main thread before results reach the view.
 */
package com.cloud.partner.campus.recreation.ktv.createktv;

import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.CreateRoomBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CreateRoomDTO;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CreateKtvRoomPresenter extends BasePresenterImpl<CreateKtvRoomContact.View, CreateKtvRoomModel> implements CreateKtvRoomContact.Presenter {

    /**
     * Starts as "1", matching the open button the activity checks without firing its listener.
     */
    private String visibleType = "1";
    /**
     * Set from the intent extra and sent as both the request type and the room's type; it is null
     * if the extra is absent.
     */
    private String roomTypel;

    @Override
    protected CreateKtvRoomModel createModel() {
        return new CreateKtvRoomModel();
    }

    @Override
    public void setRoomOpenType(String s) {

    }

    @Override
    public void setRoomVisibleType(String type) {
        this.visibleType = type;
    }

    @Override
    public void setRoomType(String type) {
        this.roomTypel = type;
    }

    @Override
    public void createKtvRoom(String topic, String titleId,boolean isSendFands) {
        // Repeats the empty-topic check, because this method can be called without the activity's
        // own check.
        if (TextUtils.isEmpty(topic)) {
            getView().showToast(R.string.text_topic_not_null);
        } else {
            CreateRoomBO createRoomBO = CreateRoomBO.builder()
                    .name(topic)
                    .type(roomTypel)
                    .title_id(titleId)
                    .visible_type(this.visibleType)
                            .is_notify(isSendFands ? "1" :"0")
                    .sys_room_id("sdfds")
                    .build();
            // The loading view is shown before subscribing, and is later closed by either
            // showLoadingSucess or showLoadingFail in the chain.
            getView().showLoadingView(R.array.text_loading, false);
            // Chain steps: reject non-200 codes, then map the data into a ToRoomBO with the
            // owner's icon and name from SpManager and isOpen true only for visibility "1". Then
            // show loading success, wait one second on a timer, and open the room. An error at any
            // step shows its message as a toast and marks loading failed.
            mModel.createKtvRoom(createRoomBO).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        // Throwing here sends the server's message down the error path rather than
                        // continuing to map data that may be missing.
                        if (response.getCode() != 200) {
                            throw new TimeoutException(response.getMessage());
                        }
                    })
                    .map(response -> response.getData())
                    .map(responseData -> ToRoomBO.builder().customer_id(responseData.getCustomer_id())
                            .name(responseData.getName())
                            .customer_img(SpManager.getInstance().getUserIcon())
                            .start_time(responseData.getStart_time())
                            .ownerName(SpManager.getInstance().getUserName())
                            .roomId(responseData.getChat_id())
                            .isFollow(true)
                            .isOpen(visibleType.equals("1"))
                            .type(roomTypel)
                            .uuid(responseData.getUuid())
                            .build()).flatMap(toRoomBO ->
                    Observable.just(toRoomBO)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                    .doOnNext(s -> getView().showLoadingSucess())
                    .flatMap(toRoomBO -> Observable
                            .timer(1, TimeUnit.SECONDS)
                            .map(aLong -> toRoomBO)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread()))
                    .doOnNext(toRoomBO -> getView().toRoom(toRoomBO))
                    .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                    .doOnError(throwable -> getView().showLoadingFail())
                    .subscribe(new EmptyObserver());
        }
    }

    @Override
    public void generateRandomTopics() {
        mModel.generateRandomTopics().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyObserver());


    }


    @Override
    public void topicList() {
        // Any code other than 200 becomes an error carrying the network-error string, which the
        // doOnError below shows as a toast; on success only the data payload goes to setTopics.
        mModel.topicList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.getCode() != 200) {
                        throw new TimeoutException(mModel.getString(R.string.text_network_error));
                    }
                })
                .doOnNext(dto -> getView().setTopics(dto.getData()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());

    }




    /**
     * Logs into the Hyphenate chat client with the credentials saved in SpManager. On success it
     * loads all groups and conversations into the client; progress and errors trigger no action.
     */
    public void loginHx() {
        EMClient.getInstance().login(SpManager.getInstance().getHxName(), SpManager.getInstance().getHxPs(), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });

    }

    @Override
    public void createChatRoom(ObservableEmitter<String> emitter, String subject, String description, String welcomeMessage, int maxUserCount, List<String> members) {
        // The call is synchronous and may throw HyphenateException, which goes to the emitter as
        // an error. On success only onNext is called and the emitter is never completed.
        try {
            EMChatRoom emChatRoom = EMClient.getInstance().chatroomManager().createChatRoom(subject, description, welcomeMessage, maxUserCount, members);
            emitter.onNext(emChatRoom.getId());
        } catch (HyphenateException e) {
            emitter.onError(e);

            e.printStackTrace();
        }
    }
}
