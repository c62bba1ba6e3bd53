/*
 * Sits between the edit screen and EditDataModel, keeping one editable ChangeUserBO copy of the
 * profile plus a changed flag. getUserInf must succeed first, because it builds changeUserBO from
 * the server data. While changeUserBO is still null, every setter, the city picker and the avatar
 * upload do nothing. getRegion flattens the region tree into three parallel name lists that feed a
 * three-level picker. postPersonalInformation either just closes the screen when nothing was
 * edited, or uploads changeUserBO and closes once the server accepts it.
 */
package com.cloud.partner.campus.personalcenter.edit;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.ChangeUserBO;
import com.cloud.partner.campus.dto.CityDTO;
import com.cloud.partner.campus.dto.ProvincesCityDTO;
import com.cloud.partner.campus.dto.RegionDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditDataPresenter extends BasePresenterImpl<EditDataContact.View,EditDataModel> implements EditDataContact.Presenter {

    /**
     * Names at each picker level are index-aligned: provincesList[p], cityList[p][c] and
     * regionList[p][c][r] follow the same path through provincesCityDTOList, which holds the area
     * codes for those indexes.
     */
    private List<String> provincesList=new ArrayList<>();
    private List<List<String>> cityList=new ArrayList<>();
    private List<List<List<String>>> regionList=new ArrayList<>();
    private List<ProvincesCityDTO> provincesCityDTOList;
    private ChangeUserBO changeUserBO;

    /**
     * Any edit sets this flag. While it is false, saving skips the network and only closes the
     * screen.
     */
    private boolean isChange;

    @Override
    protected EditDataModel createModel() {
        return new EditDataModel();
    }

    @Override
    public void getUserInf() {
        mModel.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(userInfoDTOBaseDTO -> {
                    // A response whose code is not 200 becomes a DataException and stops the chain
                    // before changeUserBO or the view is touched. The error then goes to
                    // EmptyObserver.
                    if(userInfoDTOBaseDTO.getCode()!=200){
                        throw new DataException(userInfoDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(userInfoDTOBaseDTO -> {
                    // changeUserBO is built before the view is filled, so edits the view reports
                    // afterwards already have an object to write into.
                    compChangeUserBO(userInfoDTOBaseDTO.getData());
                })
                .doOnNext(userInfoDTOBaseDTO -> {
                    getView().setUserInfo(userInfoDTOBaseDTO.getData());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getRegion() {
        mModel.getRegion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(listBaseDTO -> {
                    // The raw list is kept so the picker callback can look up area codes with the
                    // same indexes it uses for names.
                    provincesCityDTOList=listBaseDTO.getData();
                })
                .doOnNext(listBaseDTO -> {
                    toProvincesList(listBaseDTO.getData());
                })
                .subscribe(new EmptyObserver());
    }


    /**
     * Walks province, then city, then region, appending one entry per level so the indexes line
     * up. For example, the second province's third city name sits at cityList.get(1).get(2), and
     * that city's region names sit at regionList.get(1).get(2).
     */
    private void toProvincesList(List<ProvincesCityDTO> provincesCityDTOList){
            for (ProvincesCityDTO provincesCityDTOS : provincesCityDTOList) {
                provincesList.add(provincesCityDTOS.getArea_name());

                List<CityDTO> cityDTOList = provincesCityDTOS.getChild();
                List<String> stringList = new ArrayList<>();
                List<List<String>> cList = new ArrayList<>();

                for (CityDTO cityDTO : cityDTOList) {
                    stringList.add(cityDTO.getArea_name());

                    List<RegionDTO> regionDTOList = cityDTO.getChild();

                    List<String> rList = new ArrayList<>();

                    for(RegionDTO regionDTO:regionDTOList){
                        rList.add(regionDTO.getArea_name());
                    }

                    cList.add(rList);
                }
                cityList.add(stringList);
                regionList.add(cList);
            }
    }



    public void toSelectCity(Context context){
        // Does nothing until user info has loaded. The picker opens at the first entry of each
        // level.
        if(changeUserBO!=null) {
            OptionsPickerView optionsPickerBuilder = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
                isChange = true;
                // For picks (1, 0, 2), the shown text is province 1, its city 0 and that city's
                // region 2, joined by dashes. Only the city name goes into changeUserBO, and the
                // three codes come from the same indexes in provincesCityDTOList.
                getView().setCityName(
                        provincesList.get(options1) + "-" +
                                cityList.get(options1).get(options2) + "-" +
                                regionList.get(options1).get(options2).get(options3));

                changeUserBO.setCityName(cityList.get(options1).get(options2));
                changeUserBO.setProvince_code(provincesCityDTOList.get(options1).getArea_code());
                changeUserBO.setCity_code(provincesCityDTOList.get(options1).getChild().get(options2).getArea_code());
                changeUserBO.setArea_code(provincesCityDTOList.get(options1).getChild().get(options2).getChild().get(options3).getArea_code());
            }).build();

            optionsPickerBuilder.setPicker(provincesList, cityList, regionList);//三级选择器
            optionsPickerBuilder.setSelectOptions(0, 0, 0);
            optionsPickerBuilder.show();
        }
    }

    @Override
    public void setLocalPathImage(String imagePaht) {
        if(changeUserBO==null){
            return;
        }
        // isChange is set before the upload result is known. changeUserBO's avatar changes only
        // when a response arrives, taking the first entry of its data list.
        isChange=true;
        mModel.uploadUserIcon(imagePaht)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {//上传是否出现异常
                    // Upload errors, including the empty-path error raised by the model, are shown
                    // as a toast.
                    getView().showToast(throwable.getMessage());
                })
                .doOnNext(listBaseDTO -> {
                    changeUserBO.setAvatar(listBaseDTO.getData().get(0));
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void setUserName(String userName) {
        if(changeUserBO!=null){
            isChange=true;
            changeUserBO.setUsername(userName);
        }
    }

    @Override
    public void setUserAge(String age) {
        if(changeUserBO!=null){
            isChange=true;
            changeUserBO.setAge(age);
        }
    }

    @Override
    public void setSex(int sex) {
        if(changeUserBO!=null){
            isChange=true;
            // The sex is stored as text, so 1 becomes "1", matching how compChangeUserBO copies
            // the loaded value.
            changeUserBO.setSex(""+sex);
        }
    }

    @Override
    public void setCity(String name,String cityCode) {
        if(changeUserBO!=null){
            isChange=true;
            changeUserBO.setCityName(name);
            changeUserBO.setCity_code(cityCode);
        }
    }

    @Override
    public void setSinger(String singer) {
        if(changeUserBO!=null){
            isChange=true;
            changeUserBO.setSign(singer);
        }
    }

    @Override
    public void postPersonalInformation() {
        // With no edits, the screen closes at once and no request is made.
        if(!isChange){
            getView().getAct().finish();
            return;
        }

        mModel.postPersonalInformation(changeUserBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // Only a 200 response posts the "update_ser_info" event, and it is posted
                    // before the screen finishes. Any other code becomes a DataException that goes
                    // to the error callback below.
                    if(baseDTO.getCode()!=200){
                        throw new DataException(baseDTO.getMessage());
                    }
                    //通知刷新个人信息
                    EventBus.getDefault().post(EvenBusBO.builder().key("update_ser_info").build());
                })
                .subscribe(baseDTO -> {
                    // The screen closes only after the server accepts the save; a failed save shows
                    // its message and the screen stays open.
                    getView().getAct().finish();
                }, throwable -> getView().showToast(throwable.getMessage()));
    }

    /**
     * Copies the loaded profile field by field. Age and sex go through string concatenation, so an
     * age of 20 becomes "20".
     */
    private void compChangeUserBO(UserInfoDTO userInfoDTO){
        changeUserBO= ChangeUserBO.builder()
                .age(""+userInfoDTO.getAge())
                .area_code(userInfoDTO.getArea_code())
                .avatar(userInfoDTO.getAvatar())
                .city_code(userInfoDTO.getCity_code())
                .cityName(userInfoDTO.getCity_name())
                .enter_school_year(userInfoDTO.getEnter_school_year())
                .province_code(userInfoDTO.getProvince_code())
                .school_id(userInfoDTO.getSchool_id())
                .sign(userInfoDTO.getSign())
                .username(userInfoDTO.getUsername())
                .sex(""+userInfoDTO.getSex())
                .build();
    }

}
