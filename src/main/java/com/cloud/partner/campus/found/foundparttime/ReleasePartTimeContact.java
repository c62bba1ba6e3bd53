/*
 * Defines the view, model and presenter contract for publishing a part-time posting. The presenter
 * requests categories and tags and creates the posting, and the model returns each server call as
 * an Observable of BaseDTO. The view receives the type list, the tag list and the created posting.
 */
package com.cloud.partner.campus.found.foundparttime;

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

public interface ReleasePartTimeContact {
    interface View extends IBaseView {

        void setTypes(List<FoundTypeDTO.RowsBean> list);

        void setTags(List<FoundTypeDTO.RowsBean> list);

        //发布成功
        void releaseSuccess(FoundDTO.RowsBean createdDTO);
    }

    interface Model extends IBaseModel {
        /**
         * 发布-选择类型
         */
        Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO foundTypeBO);

        Observable<BaseDTO<FoundTypeDTO>> getTags(FoundTypeBO foundTypeBO);

        /**
         * Takes local image paths; the result wraps a list of strings from the server.
         */
        Observable<BaseDTO<List<String>>> uploadImages(List<String> images);

        /**
         * Takes a local video path; the result wraps a single string.
         */
        Observable<BaseDTO<String>> uploadVideo(String video);

        Observable<BaseDTO<FoundDTO.RowsBean>> createFound(FoundHelperBO foundHelperBO);
    }

    interface Presenter extends IBasePresenter {

        void getTypes(FoundTypeBO foundTypeBO);

        void getTags(FoundTypeBO foundTypeBO);

        void createFound(FoundHelperBO foundHelperBO);
    }
}
