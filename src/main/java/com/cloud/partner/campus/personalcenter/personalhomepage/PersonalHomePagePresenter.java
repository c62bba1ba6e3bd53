/*
 * Runs each Model call on the IO scheduler and hands results to the View on the main thread.
 * EmptyObserver is the final subscriber, and the doOnNext steps do the actual work.
 * getUserOtherInfo caches the viewed user's profile in userInfoDTO. toChat and focusOper read that
 * cache, so they need a completed load first; otherwise userInfoDTO is null and they throw
 * NullPointerException. Follow and unfollow update the cached is_follow flag, so repeated taps
 * alternate between the two.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.message.chat.ChatActviity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class PersonalHomePagePresenter extends
        BasePresenterImpl<PersonalHomePageContact.View, PersonalHomePageContact.Model>
        implements PersonalHomePageContact.Presenter {
    /**
     * Set only by getUserOtherInfo and mutated by follow and unfollow. getUserInfo never writes
     * it.
     */
    private UserInfoDTO userInfoDTO;

    @Override
    protected PersonalHomePageModel createModel() {
        return new PersonalHomePageModel();
    }


    @Override
    public void getUserInfo() {
        // Shows the signed-in user's own profile without caching it, so focusOper and toChat
        // cannot use it.
        mModel.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> getView().setUserInfo(response.getData()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getUserOtherInfo(String uuid) {
        // The steps run in order for each response. The View shows the data first, then the cache
        // is filled, then initUser runs, so anything initUser triggers on this presenter already
        // sees the new profile.
        mModel.getOtherUserInfo(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> getView().setUserInfo(response.getData()))
                .doOnNext(response -> userInfoDTO = response.getData())
                .doOnNext(response -> getView().initUser())
                .subscribe(new EmptyObserver());
    }

    @Override
    public void toChat() {
        Intent intent = new Intent(getView().getAct(), ChatActviity.class);
        // The four extras are read by the chat screen and come from the cached profile. The
        // Huanxin-style username is separate from the display username.
        intent.putExtra("to_chat_user_name", userInfoDTO.getHx_username());
        intent.putExtra("to_chat_user_name_local", userInfoDTO.getUsername());
        intent.putExtra("to_chat_user_image_local", userInfoDTO.getAvatar());
        intent.putExtra("to_chat_user_id", userInfoDTO.getUuid());
        getView().startToActivity(intent);
    }

    @Override
    public void focusOper() {
        // An is_follow value of 1 means already followed, so a tap unfollows. Any other value,
        // such as 0, follows.
        if (userInfoDTO.getIs_follow() == 1) {
            voidFollow();
        } else {
            follow();
        }
    }

    private void follow() {
        String room_owner_id = this.userInfoDTO.getUuid();
        mModel.follow(room_owner_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // A response code other than 200 is turned into an error carrying the server
                    // message. This skips the later doOnNext steps and reaches doOnError. For
                    // example, code 500 shows its message as a toast and leaves is_follow and the
                    // View unchanged.
                    if (response.getCode() != 200) {
                        throw new TimeoutException(response.getMessage());
                    }
                })
                .doOnNext(response -> getView().showToast(response.getMessage()))
                .doOnNext(response -> this.userInfoDTO.setIs_follow(1))
                .doOnNext(response -> getView().setIsFocus(true))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    private void voidFollow() {
        String room_owner_id = this.userInfoDTO.getUuid();
        mModel.voidFollow(room_owner_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // Uses the same success check as follow. Unlike follow, a successful unfollow
                    // shows no toast.
                    if (response.getCode() != 200) {
                        throw new TimeoutException(response.getMessage());
                    }
                })
                .doOnNext(response -> {
                    getView().setIsFocus(false);
                })
                .doOnNext(response -> this.userInfoDTO.setIs_follow(0))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getShareUrl() {
        mModel.getShareDTO()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // Only a 200 response delivers the share data to the View.
                    if (response.getCode() == 200) {
                        getView().setUrl(response.getData());
                    }
                })
                .doOnNext(response -> {
                    // Runs for every response, so the server message is shown as a toast whether
                    // or not the call succeeded.
                    getView().showToast(response.getMessage());
                })
                .subscribe(new EmptyObserver());
    }
}
