/*
 * MVP contract for the list of gifts the user has received, shaped like GivingContact. The view
 * takes a first page, a refreshed page or an appended page, and controls the refresh and load-more
 * state. The presenter's calls each take a gift type id, and the model returns one page for a page
 * index and type.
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

public class ReceiveContact {
    public interface View extends IBaseView{

        /**
         * 设置
         * @param rowsBeanList
         */
        void setList(List<GiftRecordListDTO.RowsBean> rowsBeanList);

        void setUpdateList(List<GiftRecordListDTO.RowsBean> rowsBeanList);
        void setLoadMoreList(List<GiftRecordListDTO.RowsBean> rowsBeanList);

        void finshReresh();
        void finshLoadMore();
        /**
         * Switches whether the list may request a following page.
         */
        public void setLoadMoreEnable(boolean b);
    }
    interface Presenter extends IBasePresenter{
        /**
         * 获取列表
         */
         void record(String gift_type_id);
        /**
         *刷新
         */
        void refresh(String gift_type_id);

        /**
         * 上拉加载
         */
        void loadMore(String gift_type_id);

    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<GiftRecordListDTO>> gitRecordList(GlobalBO globalBO, String gift_type_id);
    }
}
