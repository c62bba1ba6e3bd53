/*
 * MVP contract for publishing an activity. The view receives type and tag options and the created
 * item, the model uploads media and sends the create request, and the presenter chains them
 * together.
 */
package com.cloud.partner.campus.found.foundactivity;

import com.cloud.partner.campus.bo.FoundHelperBO;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ReleaseActivityContact {

    interface View extends IBaseView{

        void setTypes(List<FoundTypeDTO.RowsBean> list);

        void setTags(List<FoundTypeDTO.RowsBean> list);

        void releaseSuccess(FoundDTO.RowsBean rowsBean);
    }

    interface Model extends IBaseModel{

        /**
         * Takes local image paths and emits the server's response, whose data is a list of strings
         * that replaces those paths.
         */
        Observable<BaseDTO<List<String>>> uploadImages(List<String> imagePath);

        Observable<BaseDTO<String>> uploadVideo(String imagePath);

        Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO foundTypeBO);

        Observable<BaseDTO<FoundTypeDTO>> getTags(FoundTypeBO foundTypeBO);

        Observable<BaseDTO<FoundDTO.RowsBean>> createFound(FoundHelperBO foundHelperBO);
    }

    interface Presenter extends IBasePresenter{

        void getTypes(FoundTypeBO foundTypeBO);

        void getTags(FoundTypeBO foundTypeBO);

        void createFound(FoundHelperBO foundHelperBO);
    }
}
