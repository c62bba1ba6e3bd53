/*
 * Declares the three MVP contracts for the found-items map: the presenter's getFound takes a
 * query, the model's getFoundList turns it into a response stream, and the view receives the
 * resulting rows through setFoundList.
 */
package com.cloud.partner.campus.found.foundmap;

import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface FoundMapContact {

    interface View extends IBaseView {

        void setFoundList(List<FoundDTO.RowsBean> rows);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<FoundDTO>> getFoundList(FoundBO foundHelperBO);

    }

    interface Presenter extends IBasePresenter {

        void getFound(FoundBO foundBO);
    }
}
