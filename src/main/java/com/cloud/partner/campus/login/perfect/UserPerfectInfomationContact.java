/*
 * Declares the contract for the profile-completion screen. The view receives the chosen date and
 * region text, and the presenter takes picker requests, sex, avatar path and the final submit. The
 * model supplies the region tree and the avatar upload as observables.
 */
package com.cloud.partner.campus.login.perfect;

import android.content.Context;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ProvincesCityDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface UserPerfectInfomationContact {

    interface View extends IBaseView {
        void setTime(String time);

        void updateRegion();

        void setCityName(String cityName);

    }

    interface Presenter extends IBasePresenter {
        void getRegion();

        void toSelectDataTime(Context context);

        void toSelectCity(Context context);

        void setSex(String sex);

        void setLocalPathImage(String path);

        /**
         * Validates the typed name and age together with the earlier selections before submitting.
         */
        void next(String userName, String age);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<List<ProvincesCityDTO>>> getRegion();

        Observable<BaseDTO<List<String>>> uploadUserIcon(String imagePath);
    }
}
