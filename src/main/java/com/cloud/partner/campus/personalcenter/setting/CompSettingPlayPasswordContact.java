/*
 * MVP contract for saving a confirmed password. The View gets a success callback, and the
 * Presenter takes the raw password string. The Model sends it as a SettingPlayPasswordBO and
 * returns an Observable<BaseDTO>.
 */
package com.cloud.partner.campus.personalcenter.setting;

import com.cloud.partner.campus.bo.SettingPlayPasswordBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface CompSettingPlayPasswordContact {
    interface View extends IBaseView{
        void settingSucess();
    }

    interface Presenter extends IBasePresenter{
        void setPassword(String password);
    }

    interface Model extends IBaseModel{
        Observable<BaseDTO> setPassword(SettingPlayPasswordBO settingPlayPasswordBO);
    }
}
