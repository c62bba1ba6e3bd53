/*
 * Supplies the presenter with two network requests, each returning the HTTP service's Observable
 * unsubscribed, so nothing is sent until the caller subscribes.
 */
package com.cloud.partner.campus.personalcenter;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.TaskStateDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class PersonalCenterModel extends MvpModel implements PersonalCenterContact.Model {
  @Override
  public Observable<BaseDTO<UserInfoDTO>> getUserInfo() {
    // An empty map is passed, so the request carries no extra parameters.
    return getHttpService().getUserInfo(new HashMap<>());
  }

  @Override
  public Observable<BaseDTO<TaskStateDTO>> getTaskState() {
    return getHttpService().getTaskSwitch();
  }
}
