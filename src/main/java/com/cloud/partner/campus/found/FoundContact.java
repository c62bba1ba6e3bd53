/*
 * MVP contract for the discovery screens, linking a View, a Presenter and a Model. The Presenter
 * takes request objects (or a scene type), asks the Model for an RxJava Observable of a BaseDTO
 * envelope, and passes the envelope's row list to the matching View setter. For example,
 * getFound(FoundBO) leads to Model.getFoundList and then View.setFoundList.
 */
package com.cloud.partner.campus.found;

import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface FoundContact {

    interface View extends IBaseView {

        void setBanner(List<BannerDTO.RowsBean> bannerDTOList);

        void setFoundList(List<FoundDTO.RowsBean> rowsBeans);

        void setTypes(List<FoundTypeDTO.RowsBean> rowsBeans);
    }

    interface Presenter extends IBasePresenter {
        void getBanner(String scene_type);

        void getFound(FoundBO foundBO);

        void getTypes(FoundTypeBO foundTypeBO);
    }

    interface Model extends IBaseModel {
        /**
         * Every Model call returns the whole BaseDTO envelope, so the presenter can check the
         * response code before it reads the data.
         */
        Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBO);

        Observable<BaseDTO<FoundDTO>> getFoundList(FoundBO foundBO);

        Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO foundTypeBO);
    }
}
