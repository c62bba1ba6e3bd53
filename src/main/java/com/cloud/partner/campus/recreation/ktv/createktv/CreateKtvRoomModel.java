/*
 * Implements the model side of the contract by passing each request to the shared HTTP service and
 * returning its observable unchanged. Only room creation has a body, which is built from the
 * request object.
 */
package com.cloud.partner.campus.recreation.ktv.createktv;

import com.cloud.partner.campus.bo.CreateRoomBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CreateRoomDTO;
import com.cloud.partner.campus.dto.RandomTopicsDTO;
import com.cloud.partner.campus.dto.TopicDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class CreateKtvRoomModel extends MvpModel implements CreateKtvRoomContact.Model {

    @Override
    public Observable<BaseDTO<CreateRoomDTO>> createKtvRoom(CreateRoomBO createRoomBO) {
        // createRequest from MvpModel turns the request object into the HTTP body for the create
        // call.
        RequestBody requestBody = createRequest(createRoomBO);
        return getHttpService().createKtvRoom(requestBody);
    }

    @Override
    public Observable<BaseDTO<List<RandomTopicsDTO>>> generateRandomTopics() {
        return getHttpService().generateRandomTopics();
    }

    @Override
    public Observable<BaseDTO<TopicDTO>> topicList() {
        return getHttpService().topicList();
    }
}
