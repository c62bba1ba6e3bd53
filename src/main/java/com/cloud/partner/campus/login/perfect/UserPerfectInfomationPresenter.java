/*
 * Drives the profile-completion screen: it gathers sex, avatar path, school-entry date and a
 * three-level region choice, validates them in next, uploads the avatar and forwards the result to
 * ChangeSchoolActivity. getRegion loads the region tree and flattens it into three name lists that
 * the city picker and the lookup helpers read. Because of this, toSelectCity shows an empty picker
 * until that request has delivered. onDestroy empties the name lists.
 */
package com.cloud.partner.campus.login.perfect;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.ChangeUserBO;
import com.cloud.partner.campus.dto.CityDTO;
import com.cloud.partner.campus.dto.ProvincesCityDTO;
import com.cloud.partner.campus.dto.RegionDTO;
import com.cloud.partner.campus.login.ChangeSchoolActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UserPerfectInfomationPresenter extends BasePresenterImpl<UserPerfectInfomationContact.View, UserPerfectInfomationModel>
        implements UserPerfectInfomationContact.Presenter {

    /**
     * Avatar URL used when the upload yields no URL, such as when no local image was chosen.
     */
    private String deficonUrl;
    private String time;
    private String pathUrl;
    /**
     * Sent as-is in ChangeUserBO unless setSex replaces it.
     */
    private String sex = "2";

    /**
     * Codes from the selected region. next requires only provincesId, so cityId and regionId may
     * still be null at submit.
     */
    private String provincesId;
    private String cityName;
    private String cityId;
    private String regionId;

    /**
     * The name lists mirror this tree by index: provincesList.get(i) names province i,
     * cityList.get(i).get(j) names its city j, and regionList.get(i).get(j) holds that city's
     * region names.
     */
    private List<ProvincesCityDTO> provincesCityDTOList;
    private List<String> provincesList = new ArrayList<>();
    private List<List<String>> cityList = new ArrayList<>();
    private List<List<List<String>>> regionList = new ArrayList<>();

    @Override
    protected UserPerfectInfomationModel createModel() {
        return new UserPerfectInfomationModel();
    }

    @Override
    public void getRegion() {
        // Results arrive on the main thread, so the lists the picker reads are filled there. The
        // raw tree is stored before it is flattened.
        mModel.getRegion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(listBaseDTO -> provincesCityDTOList = listBaseDTO.getData())
                .doOnNext(listBaseDTO -> toProvincesList(listBaseDTO.getData()))
                .subscribe(new EmptyObserver());
    }

    /**
     * Appends to the existing lists rather than replacing them. Example: one province P with city
     * C whose regions are R1 and R2 gives provincesList [P], cityList [[C]] and regionList [[[R1,
     * R2]]].
     */
    private void toProvincesList(List<ProvincesCityDTO> provincesCityDTOList) {
        for(ProvincesCityDTO provincesCityDTOS : provincesCityDTOList) {
            provincesList.add(provincesCityDTOS.getArea_name());

            List<CityDTO> cityDTOList = provincesCityDTOS.getChild();
            List<String> stringList = new ArrayList<>();
            List<List<String>> cList = new ArrayList<>();
            for(CityDTO cityDTO : cityDTOList) {
                stringList.add(cityDTO.getArea_name());
                List<RegionDTO> regionDTOList = cityDTO.getChild();
                List<String> rList = new ArrayList<>();
                for(RegionDTO regionDTO : regionDTOList) {
                    rList.add(regionDTO.getArea_name());
                }
                cList.add(rList);
            }
            cityList.add(stringList);
            regionList.add(cList);
        }
    }

    @Override
    public void toSelectDataTime(Context context) {
        TimePickerView pvTime = new TimePickerBuilder(context, (date, v) -> {
            // The picked date is kept as a yyyy-MM-dd string, which both the view and the
            // enter_school_year field receive.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            time = simpleDateFormat.format(date);
            getView().setTime(time);
        }).build();
        pvTime.show();
    }

    @Override
    public void toSelectCity(Context context) {
        OptionsPickerView optionsPickerBuilder = new OptionsPickerBuilder(context,
                (options1, options2, options3, v) -> {
                    // The picker's three indices address the name lists for the displayed text and
                    // the DTO tree for the codes. The two line up only because toProvincesList
                    // built both in the same order. cityName keeps just the middle level.
                    getView().setCityName(provincesList.get(options1)
                            + "-" + cityList.get(options1).get(options2) + "-" + regionList.get(options1).get(options2).get(options3));
                    cityName = cityList.get(options1).get(options2);
                    provincesId = provincesCityDTOList.get(options1).getCity_code();
                    cityId = provincesCityDTOList.get(options1).getChild().get(options2).getCity_code();
                    regionId = provincesCityDTOList.get(options1).getChild().get(options2).getChild().get(options3).getCity_code();
                })
                .build();

        optionsPickerBuilder.setPicker(provincesList, cityList, regionList);
        optionsPickerBuilder.setSelectOptions(0, 0,0);
        optionsPickerBuilder.show();
    }

    @Override
    public void setSex(String sex) {
            this.sex = sex;
    }

    public void setDeficonUrl(String urlDef) {
            deficonUrl = urlDef;
    }


    /**
     * Stores the area code of the province at that index. setCityId matches against this value, so
     * this must be called first.
     */
    public void setProvincesId(int provincesIdPosition) {
        provincesId = provincesCityDTOList.get(provincesIdPosition).getArea_code();
    }

    public void setCityId(int cityidSelectPosition) {
        // Scans for the province whose area code equals provincesId and takes the city at the
        // given index. If none matches, cityId keeps its previous value.
        for(ProvincesCityDTO provincesCityDTO : provincesCityDTOList) {
            if(TextUtils.equals(provincesCityDTO.getArea_code(), provincesId)){
                cityId = provincesCityDTO.getChild().get(cityidSelectPosition).getArea_code();
            }
        }
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void setLocalPathImage(String path) {
            pathUrl = path;
    }

    @Override
    public void next(String userName, String age) {
        // Checks run in order, and the first failure shows its toast and stops. For example, age
        // "0" or "100" fails the 1 to 99 range, while "18" passes on to the date and region
        // checks.
        if(TextUtils.isEmpty(userName)) {
            getView().showToast(mModel.getString(R.string.text_username_error));
        } else if(TextUtils.isEmpty(age)) {
            getView().showToast(mModel.getString(R.string.text_user_age_error));
        } else if(Integer.valueOf(age) < 1 || Integer.valueOf(age) > 99) {
            getView().showToast(mModel.getString(R.string.text_user_age_error));
        } else if(TextUtils.isEmpty(time)) {
            getView().showToast(mModel.getString(R.string.text_user_to_school_time_error));
        } else if(TextUtils.isEmpty(provincesId)) {
            getView().showToast(mModel.getString(R.string.text_user_address_error));
        } else {
            // pathUrl may be null or empty. In that case the model emits its placeholder and the
            // default avatar is used.
            mModel.uploadUserIcon(pathUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                    })
                    .map(listBaseDTO -> ChangeUserBO.builder()
                            .age(age)
                            .username(userName)
                            .sex(sex)
                            .avatar(listBaseDTO.getData() == null || TextUtils.isEmpty(listBaseDTO.getData().get(0)) ? deficonUrl : listBaseDTO.getData().get(0))
                            .province_code(provincesId)
                            .cityName(cityName)
                            .city_code(cityId)
                            .area_code(regionId)
                            .enter_school_year(time)
                            .build())
                    .map(changeUserBO -> {
                        // The built ChangeUserBO reaches ChangeSchoolActivity as the school_key
                        // extra, with home_to_change_school set to "0". This screen is finished
                        // only after that activity has been started.
                        Intent intent = new Intent(getView().getAct(), ChangeSchoolActivity.class);
                        intent.putExtra("school_key", changeUserBO);
                        intent.putExtra("home_to_change_school", "0");
                        return intent;
                    })
                    .doOnNext(intent -> getView().startToActivity(intent))
                    .subscribe(intent -> {
                        getView().getAct().finish();
                    }, throwable -> {
                        // Upload errors are already shown by doOnError.
                    });
        }
    }

    public List<String> getProvincesList() {
        return provincesList;
    }

    /**
     * Returns the cities of the first province whose name matches exactly, or null when none does.
     */
    public List<String> getCityList(String provincesName) {
        for(int i = 0; i < provincesList.size(); i ++) {
            if(provincesList.get(i).equals(provincesName)){
                return cityList.get(i);
            }
        }
        return null;
    }

    /**
     * Finds the province by name, then the city within it, and returns that city's region names,
     * or null when either name is not found.
     */
    public List<String> getRegionList(String provincesName, String cityName) {
        for(int i = 0; i < provincesList.size(); i ++) {
            if(provincesList.get(i).equals(provincesName)){
                List<String> city = cityList.get(i);
                for(int c = 0; c < city.size(); c ++) {
                    if(cityName.equals(city.get(c))) {
                        return regionList.get(i).get(c);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Runs after the base-class teardown. Once the shared lists are cleared, a later
        // toSelectCity or lookup sees no data.
        if(provincesList != null) {
            provincesList.clear();
        }
        if(cityList != null) {
            cityList.clear();
        }
        if(regionList != null) {
            regionList.clear();
        }
    }
}
