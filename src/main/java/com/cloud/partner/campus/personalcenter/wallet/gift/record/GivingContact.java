/*
 * MVP contract for the list of gifts the user has given. The view shows a first page, replaces it
 * on refresh, appends on load-more and controls the refresh layout's spinners and paging. The
 * presenter takes a gift type id on each call, and the model fetches one page for a page index and
 * type.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift.record;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.GiftRecordListDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public class GivingContact {
    public interface View extends IBaseView{

        /**
         * 设置
         * @param rowsBeanList
         */
        void setList(List<GiftRecordListDTO.RowsBean> rowsBeanList);

        void setUpdateList(List<GiftRecordListDTO.RowsBean> rowsBeanList);
        /**
         * setUpdateList replaces the rows after a refresh, while setLoadMoreList appends the rows
         * of the next page.
         */
        void setLoadMoreList(List<GiftRecordListDTO.RowsBean> rowsBeanList);

        void finshReresh();
        void finshLoadMore();
        void setLoadMoreEnable(boolean b);
    }
    interface Presenter extends IBasePresenter{
        /**
         * 获取列表
         */
         void record(String giftTypeId);
        /**
         *刷新
         */
        void refresh(String giftTypeId);

        /**
         * 上拉加载
         */
        void loadMore(String giftTypeId);

    }

    interface Model extends IBaseModel {
        /**
         * GivingFragment passes an empty string as the type id until the user confirms a filter.
         */
        Observable<BaseDTO<GiftRecordListDTO>> gitRecordList(GlobalBO globalBO,String giftTypeId);
    }
}
