/*
 * Drives the login screen's flows: sending an SMS code with a 60-second countdown, phone login,
 * WeChat login by authorization code, and binding a phone to a WeChat account. Each flow calls
 * LoginModel on an IO thread and checks the BaseDTO code on the main thread. It then stores
 * session and profile data in SpManager, logs into the chat server through loginEa and tells the
 * view where to go. loginEa reads its credentials from SpManager, so saveUserInfo or saveOther
 * must run first. The countdown subscription is kept in a field and disposed in onDestroy.
 */
package com.cloud.partner.campus.login;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.BindWxPhoneBO;
import com.cloud.partner.campus.bo.WxLoginBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.BindWxPhoneDTO;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.login.perfect.UserPerfectInformationActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenterImpl<LoginContact.View, LoginModel> implements LoginContact.Presenter {
    /**
     * Countdown length in seconds before the send-code button is re-enabled.
     */
    private static final long MAX_TIME = 60;
    /**
     * Holds only the latest countdown; a second startChangeTime overwrites it, and onDestroy
     * disposes only this one.
     */
    private Disposable disposable;

    @Override
    protected LoginModel createModel() {
        return new LoginModel();
    }

    @Override
    public void sendSms(String phone, boolean isBindWxPhone) {
        // Validation failures are thrown so they skip startChangeTime and the request and reach
        // the doOnError toast.
        Observable.just(phone).doOnNext(s -> {
            if (TextUtils.isEmpty(s)) {
                throw new TimeoutException(mModel.getString(R.string.text_phone_check_error));
            }
        }).doOnNext(s -> {
            // Only a length below 11 is rejected, so a 10-character input fails, while an
            // 11-character or longer one passes even with non-digits.
            if (s.length() < 11) {
                throw new TimeoutException(mModel.getString(R.string.text_phone_check_error));
            }
        }).doOnNext(s -> startChangeTime())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(s -> mModel.sendSms(phone, isBindWxPhone ? "11" : "3")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnError(throwable -> {
                    // An error with no message gets the generic network-error text instead of an
                    // empty toast.
                    if (TextUtils.isEmpty(throwable.getMessage())) {
                        getView().showToast(mModel.getString(R.string.text_network_error));
                    } else
                        getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    private void startChangeTime() {
        getView().sendCodeEnabled(false);
        // intervalRange(1, 60, 0, 1s) emits 1 to 60, starting at once and one per second, so the
        // label reads 59, 58 … 0; after the 60th value the button is re-enabled and the label
        // reset.
        disposable = Flowable.intervalRange(1, MAX_TIME, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    getView().changeSendTime(String.valueOf(MAX_TIME - aLong));
                }).doOnComplete(() -> {
                    getView().sendCodeEnabled(true);
                    getView().changeSendTime(mModel.getString(R.string.text_login_send_code));
                })
                .subscribe();
    }

    @Override
    public void login(String phone, String code) {
        // An empty phone or code stops here; login is re-enabled because the activity disabled it
        // before calling.
        if (TextUtils.isEmpty(phone)) {
            getView().showToast(mModel.getString(R.string.text_phone_check_error));
            getView().setLoginEnable(true);
        } else if (TextUtils.isEmpty(code)) {
            getView().showToast(mModel.getString(R.string.text_sms_error));
            getView().setLoginEnable(true);
        } else
            mModel.login(phone, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(s -> {
                        // A non-200 code skips storing, chat login and navigation, is toasted in
                        // doOnError, and reaches onError, which re-enables the button.
                        if (s.getCode() != 200)
                            throw new TimeoutException(s.getMessage());
                    })
                    //保存用户信息
                    .doOnNext(s -> {
                        // Must run before loginEa, which reads the chat credentials this step
                        // writes.
                        saveUserInfo(s);
                    })
                    .doOnNext(s -> {
                        loginEa();
                    })
                    .doOnNext(s -> {
                        // getData() is read without a null check once the code is 200; the alias
                        // is the customer id, with sequence 0.
                        JPushInterface.setAlias(GymooApplication.getContext(), 0, s.getData().getCustomer_id());

                    })
                    .map(s -> {
                        // This flag picks the destination in onNext.
                        return s.getData().is_new_customer();
                    })
                    .doOnError(throwable -> {
                        if (throwable instanceof DataException) {
                            getView().showToast(throwable.getMessage());
                        } else
                            getView().showToast(throwable.getMessage());
                    })
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean boo) {
                            // Routing example: is_new_customer true opens
                            // UserPerfectInformationActivity; false with no stored school id opens
                            // ChangeSchoolActivity with extra "home_to_change_school" = "1";
                            // otherwise MainActivity opens and an "update_ser_info" event is
                            // posted.
                            if (boo) {
                                getView().toOther(new Intent(getView().getAct(), UserPerfectInformationActivity.class));
                            } else if (TextUtils.isEmpty(SpManager.getInstance().getSchoolId())) {
                                Intent intent1 = new Intent(getView().getAct(), ChangeSchoolActivity.class);
                                intent1.putExtra("home_to_change_school", "1");
                                getView().toOther(intent1);
                            } else {
                                getView().toOther(new Intent(getView().getAct(), MainActivity.class));
                                EventBus.getDefault().post(EvenBusBO.builder().key("update_ser_info").build());
                            }
                            // Calling onComplete here finishes the activity returned by getAct
                            // right after navigation.
                            onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached both for codes rejected above and for network failures; the
                            // toast has already been shown by doOnError.
                            getView().setLoginEnable(true);
                        }

                        @Override
                        public void onComplete() {
                            getView().getAct().finish();
                        }
                    });


    }

    @Override
    public void getWxToken(String code) {
        // The request carries the code from the WeChat authorization with grant type
        // authorization_code.
        WxLoginBO wxLoginBO = WxLoginBO.builder().appid("YOUR_WX_APP_ID").code(code).grant_type("authorization_code").build();
        mModel.getWxUserInfo(wxLoginBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                //处理业务
                .doOnNext(loginDTOBaseDTO -> {
                    // There is no separate code check here; saveUserInfo throws DataException for
                    // a non-200 code, which skips every later step, and doOnError toasts the
                    // server message.
                    saveUserInfo(loginDTOBaseDTO);
                })
                .doOnNext(loginDTOBaseDTO -> {
                    // The chat login is attempted only when a token came back.
                    if (!TextUtils.isEmpty(loginDTOBaseDTO.getData().getToken()))
                        loginEa();
                })
                .doOnNext(loginDTOBaseDTO -> {
                    JPushInterface.setAlias(GymooApplication.getContext(), 0, loginDTOBaseDTO.getData().getCustomer_id());

                })
                .doOnNext(loginDTOBaseDTO -> {
                    // Only the WeChat flow sets the "android_school" push tag; phone login sets
                    // just the alias.
                    Set<String> set = new HashSet<>();
                    set.add("android_school");
                    JPushInterface.setTags(GymooApplication.getContext(), 0, set);
                })
                .doOnNext(loginDTOBaseDTO -> {
                    // 微信登陆后 手机号为空  显示绑定手机号页面
                    if (TextUtils.isEmpty(loginDTOBaseDTO.getData().getMobile())) {
                        // The screen switches to bind mode instead of navigating; bindWxPhone
                        // later reads the customer id that saveUserInfo stored above.
                        getView().showWxBindPhone();
                    } else {
                        getView().toOther(new Intent(getView().getAct(), MainActivity.class));
                        EventBus.getDefault().post(EvenBusBO.builder().key("update_ser_info").build());
                    }
                })
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    } else if (TextUtils.isEmpty(throwable.getMessage())) {
                        getView().showToast(mModel.getString(R.string.text_network_error));
                    } else
                        getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());

    }

    @Override
    public void bindWxPhone(String smsCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            getView().showToast(mModel.getString(R.string.text_phone_check_error));
            getView().setLoginEnable(true);
        } else if (TextUtils.isEmpty(smsCode)) {
            getView().showToast(mModel.getString(R.string.text_sms_error));
            getView().setLoginEnable(true);
        } else {
            // The customer id comes from SpManager, written by saveUserInfo during the WeChat
            // login, so this call depends on getWxToken having succeeded first.
            BindWxPhoneBO bindWxPhoneBO = BindWxPhoneBO.builder().sms_code(smsCode).mobile(phone).customer_id(SpManager.getInstance().getCustomerID()).build();
            mModel.bindWxPhone(bindWxPhoneBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(bindWxPhoneDto -> {
                        // Stores the new token only for code 200, before the step below decides on
                        // navigation.
                        saveOther(bindWxPhoneDto);
                    })
                    .doOnNext(bindWxPhoneDTOBaseDTO -> {

                    }).doOnNext(dto -> {
                        //绑定成功 跳转到完善信息页面
                        if (dto.getCode() == 200) {
                            // The bind result is passed on as extra "key_bind_wx", and the login
                            // screen is finished after navigating.
                            Intent intent = new Intent(getView().getAct(), UserPerfectInformationActivity.class);
                            intent.putExtra("key_bind_wx", dto.getData());
                            getView().toOther(intent);
                            getView().getAct().finish();
                        } else {
                            // A non-200 code is handled here without throwing, so doOnError is not
                            // reached and the button is re-enabled directly.
                            getView().showToast(dto.getMessage());
                            getView().setLoginEnable(true);
                        }

                    }).doOnError(throwable -> {
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            getView().showToast(mModel.getString(R.string.text_network_error));
                        } else
                            getView().showToast(throwable.getMessage());
                        getView().setLoginEnable(true);
                    }).subscribe(new EmptyObserver());
        }
    }


    private void saveOther(BaseDTO<BindWxPhoneDTO> dto) {
        // A non-200 response stores nothing; chat credentials are saved and loginEa runs only when
        // an hx username comes back.
        if (dto.getCode() == 200) {
            SpManager.getInstance().setToke(dto.getData().getToken()).setLoginState(true);
            if (!TextUtils.isEmpty(dto.getData().getHx_username())) {
                SpManager.getInstance().setHxName(dto.getData().getHx_username());
                SpManager.getInstance().setHxPs(dto.getData().getHx_password());
                loginEa();
            }
        }
    }

    private void saveUserInfo(BaseDTO<LoginDTO> s) throws TimeoutException {
        // The code is checked before getData() is read, so a failed response writes no fields.
        if (s.getCode() != 200)
            throw new DataException(s.getMessage());
        LoginDTO loginDTO = s.getData();
        // Login state is true only when a token is present; the school id, name and background are
        // replaced with the response values, overriding any earlier school choice.
        SpManager.getInstance()
                .setLoginState(!TextUtils.isEmpty(s.getData().getToken()))
                .setCustomerId(loginDTO.getCustomer_id())
                .setMobile(loginDTO.getMobile())
                .setToke(loginDTO.getToken())
                .setUserName(loginDTO.getUsername())
                .setUserIcon(loginDTO.getAvatar())
                .setUserSex(loginDTO.getSex())
                .setHxName(loginDTO.getHx_username())
                .setHxPs(loginDTO.getHx_password())
                .setSchoolId(loginDTO.getSchool_id())
                .setSchoolName(loginDTO.getSchool_name())
                .setSchoolBackground(loginDTO.getBackground_img());
    }

    private void loginEa() {
        // Without both stored credentials no chat login is attempted; success and failure are only
        // logged.
        if (!TextUtils.isEmpty(SpManager.getInstance().getHxName()) && !TextUtils.isEmpty(SpManager.getInstance().getHxPs()))
            EMClient.getInstance().login(SpManager.getInstance().getHxName(), SpManager.getInstance().getHxPs(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.d("main", "登陆服务器成功！");
                    // Groups and conversations are loaded only after the chat login succeeds.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Log.d("main", "登录聊天服务器失败！" + message + "" + code);
                }
            });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops a running countdown so its callbacks no longer reach the destroyed view.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
