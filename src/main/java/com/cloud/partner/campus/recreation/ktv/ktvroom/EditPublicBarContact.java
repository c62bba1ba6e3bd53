/*
 * Contract for the announcement editor: the presenter uploads a room's message, the view hears of
 * success, and the model declares no operations.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

public interface EditPublicBarContact {

    interface Presenter extends IBasePresenter {

        void updateChatRoomAnnouncement(String roomId, String message);
    }

    interface View extends IBaseView {

        void updateChatRoomAnnouncementSucess();
    }

    interface Model extends IBaseModel {

    }
}
