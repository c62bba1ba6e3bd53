/*
 * Implements the search model with an Observable that emits one empty string and completes,
 * whatever search text it is given.
 */
package com.cloud.partner.campus.recreation;

import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class RecreationModel extends MvpModel implements RecreationContact.Model {
    @Override
    public Observable<String> toSearch(String searchContent) {
        Observable<String> observable = Observable.just("");
        return observable;
    }
}
