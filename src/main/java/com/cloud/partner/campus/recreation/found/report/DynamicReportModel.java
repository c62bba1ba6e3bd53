/*
 * Turns report parameters into request bodies with createRequest and returns the HTTP service's
 * observables, leaving threading and response codes to the caller.
 */
package com.cloud.partner.campus.recreation.found.report;

import com.cloud.partner.campus.bo.DynamicReportBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ReportTypeDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class DynamicReportModel extends MvpModel implements DynamicReportContact.Model {


    @Override
    public Observable<BaseDTO<List<ReportTypeDTO.RowsBean>>> getReportTypes() {
        // The type list is requested with a DynamicReportBO that has no fields set.
        RequestBody requestBody = createRequest(DynamicReportBO.builder().build());
        return getHttpService().getReportType(requestBody);
    }

    @Override
    public Observable<BaseDTO> report(DynamicReportBO dynamicReportBO) {
        RequestBody requestBody = createRequest(dynamicReportBO);
        return getHttpService().report(requestBody);
    }
}
