/*
 * Contract between the release screen, its presenter and its model. The view receives the type
 * list, the tag list and the created post. The presenter exposes the lookups and creation. The
 * model returns one Observable of BaseDTO per server call, with separate image and video uploads
 * that run before createHelper.
 */
package com.cloud.partner.campus.found.foundhelper;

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

/**
 * @description ：发布求助
 */
public interface ReleaseHelperContact {
    interface View extends IBaseView {
        /**
         * 类型
         */
        void setTypes(List<FoundTypeDTO.RowsBean> types);

        /**
         * 标签
         */
        void setTags(List<FoundTypeDTO.RowsBean> tags);

        /**
         * Receives the created post row, which the view passes on to the detail screen.
         */
        void releaseSuccess(FoundDTO.RowsBean rowsBean);
    }

    interface Presenter extends IBasePresenter {
        void getTypes(FoundTypeBO foundTypeBO);

        void getTags(FoundTypeBO foundTypeBO);

        void createHelper(FoundHelperBO foundHelperBO);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<FoundTypeDTO>> getTypes( FoundTypeBO foundTypeBO);

        Observable<BaseDTO<FoundTypeDTO>> getTags( FoundTypeBO foundTypeBO);

        /**
         * Returns the uploaded images as strings, which the presenter puts into the request's img
         * list.
         */
        Observable<BaseDTO<List<String>>> uploadImages(List<String> path);

        Observable<BaseDTO<FoundDTO.RowsBean>> createHelper(FoundHelperBO foundHelperBO);
        /**
         * Returns one string for the uploaded file, which becomes the only video entry.
         */
        Observable<BaseDTO<String>> uploadVideo(String path);
    }
}
