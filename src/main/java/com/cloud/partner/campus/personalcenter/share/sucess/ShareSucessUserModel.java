/*
 * Forwards the share-user list request to the HTTP service, passing the paging object after
 * bean2Map has converted it to a parameter map.
 */
package com.cloud.partner.campus.personalcenter.share.sucess;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ShareUserDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class ShareSucessUserModel extends MvpModel implements ShareSucessContact.Model {
    @Override
    public Observable<BaseDTO<ShareUserDTO>> shareUserList(GlobalBO globalBO) {
        return getHttpService().shareUserList(bean2Map(globalBO));

    }
}
