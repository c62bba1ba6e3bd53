/*
 * Turns request beans into string maps with bean2Map and picks the HTTP endpoint for each call.
 * Banner requests get a fixed page size. Found-list requests are routed by their found type, and
 * type requests pass the bean's fields through unchanged.
 */
package com.cloud.partner.campus.found;

import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public class FoundModel extends MvpModel implements FoundContact.Model{

    @Override
    public Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBO) {
        Map<String, String> map = bean2Map(bannerBO);
        // put replaces any page_size taken from the bean, so banner requests always ask for 20
        // rows.
        map.put("page_size","20");
        return getHttpService().getBanner(map);
    }

    @Override
    public Observable<BaseDTO<FoundDTO>> getFoundList(FoundBO foundBO) {
        Map<String, String> map = bean2Map(foundBO);
        // Routing by type: "1" goes to foundHelp, "3" goes to foundPartTime, and anything else,
        // including "2" or null, goes to foundActivity. Putting the literal first keeps a null
        // type from throwing.
        if ("1".equals(foundBO.getFound_type())) {
            return getHttpService().foundHelp(map);
        }
        if ("3".equals(foundBO.getFound_type())) {
            return getHttpService().foundPartTime(map);
        }
        return getHttpService().foundActivity(map);
    }

    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO foundTypeBO) {
        Map<String,String> body = bean2Map(foundTypeBO);

        return getHttpService().getTypes(body);
    }


}
