/*
 * Contract of the create-KTV-room feature. The view shows topics and opens a room, and the model
 * returns network observables wrapped in BaseDTO. The presenter stores the room settings, loads
 * topics, creates the room and can create a chat room.
 */
package com.cloud.partner.campus.recreation.ktv.createktv;

import com.cloud.partner.campus.bo.CreateRoomBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CreateRoomDTO;
import com.cloud.partner.campus.dto.RandomTopicsDTO;
import com.cloud.partner.campus.dto.TopicDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public interface CreateKtvRoomContact {
    interface View extends IBaseView{
        /**
         * Receives the topic list payload after the presenter has checked the response code.
         */
        void setTopics(TopicDTO dto);
        void toRoom(ToRoomBO toRoomBO);
    }

    interface Model extends IBaseModel{
        Observable<BaseDTO<TopicDTO>> topicList();
        Observable<BaseDTO<List<RandomTopicsDTO>>> generateRandomTopics();
        Observable<BaseDTO<CreateRoomDTO>> createKtvRoom(CreateRoomBO createRoomBO);
    }
    interface Presenter extends  IBasePresenter{
        void setRoomOpenType(String s);
        void setRoomVisibleType(String type);
        void setRoomType(String type);
        void topicList();
        void createKtvRoom(String name,String uuid,boolean isNotify);
        void generateRandomTopics();
        /**
         * Reports the new chat room's id or the failure through the emitter it is given, so it can
         * be called from inside an Observable.
         */
        void createChatRoom(ObservableEmitter<String> emitter, String subject, String description, String welcomeMessage, int maxUserCount, List<String> members);
    }
}
