/*
 * Loads the user profile and the task switch for the personal-center view. Requests run on the io
 * scheduler and results arrive on the main thread. A 401 user-info response sends the user to the
 * login screen and is stopped by a filter. Any other response is first cached through SpManager
 * and then pushed to the view.
 */
package com.cloud.partner.campus.personalcenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PersonalCenterlPresenter
    extends BasePresenterImpl<PersonalCenterContact.View, PersonalCenterContact.Model>
    implements PersonalCenterContact.Presenter {
  @Override
  protected PersonalCenterContact.Model createModel() {
    return new PersonalCenterModel();
  }

  @Override
  public void getUserInfo() {
    // The three doOnNext steps run in order for each response, so the cache is written before the
    // view is updated.
    mModel.getUserInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(response -> {
          // On 401 the login screen is opened. The filter that follows drops this response, so the
          // cache and the view are left untouched.
          if (response.getCode() == 401) {
            Intent intent = new Intent(getView().getAct(), LoginActivity.class);
            getView().startToActivity(intent);
          }
        })
        .filter(response -> response.getCode() != 401)
        .doOnNext(response -> {
          // 保存用户信息
          saveUserInfo(response.getData());
        })
        .doOnNext(response -> {
          // 更新信息
          getView().setUserInfo(response.getData());
        })
        .subscribe(new EmptyObserver<>());
  }

  /**
   * 获取任务开关状态
   */
  @Override public void getTaskState() {
    mModel.getTaskState().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(response -> {
          // Only an is_switch of exactly 1 shows the task view; 0 or any other value passes false.
          getView().showTaskView(response.getData().getIs_switch() == 1);
        }).subscribe(new EmptyObserver<>());
  }


  // 保存用户信息
  private void saveUserInfo(UserInfoDTO userInfoDTO) {
    // Each setter returns the manager, so all fields are written in one chain. A non-empty pay
    // password sets the state flag to true, while null or "" sets it to false. Appending "" turns
    // the numeric is_real and is_talent into strings, e.g. 1 becomes "1".
    SpManager.getInstance()
        .setUserSex(userInfoDTO.getSex())
        .setUserIcon(userInfoDTO.getAvatar())
        .setHxName(userInfoDTO.getHx_username())
        .setHxPs(userInfoDTO.getHx_password())
        .setUserName(userInfoDTO.getUsername())
        .setMobile(userInfoDTO.getMobile())
        .setSignaTure(userInfoDTO.getSign())
        .setRealName(userInfoDTO.getReal_name())
        .setPlayPasswordState(!TextUtils.isEmpty(userInfoDTO.getPay_password()))
        .setPayPassword(userInfoDTO.getPay_password())
        .setIdentity(userInfoDTO.getId_card_no())
        .setIdentityImage(userInfoDTO.getStudent_img())
        .setIsReal(userInfoDTO.getIs_real() + "")
        .setVip(userInfoDTO.getLevel())
        .setIsTalent(userInfoDTO.getIs_talent() + "");
  }
}
