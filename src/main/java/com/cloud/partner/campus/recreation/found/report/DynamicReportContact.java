/*
 * Declares the model, view and presenter contracts for reporting a dynamic. The model exposes the
 * two requests and the presenter triggers them; the view receives the report types and the success
 * signal.
 */
package com.cloud.partner.campus.recreation.found.report;

import com.cloud.partner.campus.bo.DynamicReportBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ReportTypeDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface DynamicReportContact {

    interface Model extends IBaseModel {
        Observable<BaseDTO<List<ReportTypeDTO.RowsBean>>> getReportTypes();

        /**
         * The presenter reads only the code and message of this response, so it is left untyped.
         */
        Observable<BaseDTO> report(DynamicReportBO dynamicReportBO);
    }

    interface View extends IBaseView {
        void setReportType(List<ReportTypeDTO.RowsBean> reportTypeList);

        void reportSuccess();
    }

    interface Presenter extends IBasePresenter {
        void getReportTypes();

        void report(DynamicReportBO dynamicReportBO);
    }

}
