/*
 * Contract for the talent release screen. The View receives type and tag lists, an existing talent
 * record and a success signal. The Model exposes each server call as an observable of BaseDTO. The
 * Presenter offers the lookups and the release, each driving the model and reporting back through
 * the View.
 */
package com.cloud.partner.campus.found.talent.release;

import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ReleaseTalentContact {
    interface View extends IBaseView {
        void setTypes(List<FoundTypeDTO.RowsBean> types);

        void setTags(List<FoundTypeDTO.RowsBean> tags);

        void setTalent(TalentInfoDTO talent);

        void releaseSuccess();
    }

    interface Model extends IBaseModel {

        /**
         * Resolves to the server's string result for the one uploaded file.
         */
        Observable<BaseDTO<String>> uploadVideo(String video_path);

        /**
         * Resolves to one list of strings for the whole batch of paths.
         */
        Observable<BaseDTO<List<String>>> uploadImages(List<String> img_paths);

        Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO foundTypeBO);

        Observable<BaseDTO<FoundTypeDTO>> getTags(FoundTypeBO foundTypeBO);

        Observable<BaseDTO<TalentInfoDTO>> getTalent(TalentInfoBO talentBO);

        /**
         * Returned as a raw BaseDTO with no typed payload.
         */
        Observable<BaseDTO> releaseTalent(TalentInfoBO talentBO);

    }

    interface Presenter extends IBasePresenter {

        void getTypes(FoundTypeBO foundTypeBO);

        void getTags(FoundTypeBO foundTypeBO);

        void getTalent(TalentInfoBO talentBO);

        void releaseTalent(TalentInfoBO talentBO);

    }
}
