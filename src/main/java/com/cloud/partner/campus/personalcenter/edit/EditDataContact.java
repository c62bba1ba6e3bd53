/*
 * Declares the three roles of the personal-data edit screen: the View shows fetched user info and
 * a picked city, the Presenter takes each edit from the View and later submits them together, and
 * the Model exposes the network calls as RxJava Observables that wrap each payload in BaseDTO.
 */
package com.cloud.partner.campus.personalcenter.edit;

import com.cloud.partner.campus.bo.ChangeUserBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ProvincesCityDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 编辑个人信息module 视图， 模型， P层交互规范协议
 * */
public interface EditDataContact {


    interface Presenter extends IBasePresenter{
        void getUserInf();         //获取用户信息

        void getRegion();          //获取地区信息

        void setLocalPathImage(String imagePaht);

        void setUserName(String userName);

        void setUserAge(String age);

        /**
         * The screen passes 1 or 2 here, and the presenter stores the value as a string.
         */
        void setSex(int sex);

        void setCity(String name,String cityCode);

        void setSinger(String singer);

        void postPersonalInformation();

    }

    interface Model extends IBaseModel{

        Observable<BaseDTO<UserInfoDTO>> getUserInfo();

        Observable<BaseDTO<List<ProvincesCityDTO>>> getRegion();

        /**
         * EditDataModel treats the argument as a local image file path and does the decoding and
         * Base64 encoding itself.
         */
        Observable<BaseDTO<List<String>>> uploadUserIcon(String bitmap64);

        Observable<BaseDTO> postPersonalInformation(ChangeUserBO changeUserBO);

    }

    interface View extends IBaseView{

        void setUserInfo(UserInfoDTO userInfo);

        void setCityName(String cityName);
    }

}
