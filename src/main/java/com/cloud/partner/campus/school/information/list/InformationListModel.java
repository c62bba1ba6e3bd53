/*
 * Builds article list requests for the presenter. Each bean goes through bean2Map and the two maps
 * through mergeMap, and the result is passed to the HTTP service's articleList. Both methods build
 * the request the same way.
 */
package com.cloud.partner.campus.school.information.list;

import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.ArticleListDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class InformationListModel extends MvpModel implements InformationListContact.Model {

    @Override
    public Observable<BaseDTO<ArticleListDTO>> articleList(ArticleListBO articleListBO, GlobalBO globalBO) {
        return getHttpService().articleList(mergeMap(bean2Map(articleListBO),bean2Map(globalBO)));
    }

    @Override
    public Observable<BaseDTO<ArticleListDTO>> addMore(ArticleListBO articleListBO, GlobalBO globalBO) {
        return getHttpService().articleList(mergeMap(bean2Map(articleListBO),bean2Map(globalBO)));
    }
}
