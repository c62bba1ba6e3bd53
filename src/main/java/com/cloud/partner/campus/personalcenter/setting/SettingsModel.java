/*
 * Fetches the about information from the HTTP service with an empty parameter map; the caller
 * subscribes and chooses the threads.
 */
package com.cloud.partner.campus.personalcenter.setting;

import com.cloud.partner.campus.dto.AboutDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class SettingsModel extends MvpModel implements SettingsContact.Model {
    @Override
    public Observable<BaseDTO<AboutDTO>> about() {
        return getHttpService().about(new HashMap<>());
    }
}
