/*
 * Pages in the recreation pager must accept a search string and restore their list once the search
 * is cleared.
 */
package com.cloud.partner.campus.recreation;

import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.zenrora.framework.mvp.IBasePresenter;

public abstract class RecreationHomeFragmenBase<T extends IBasePresenter> extends MvpFragmentImp<T> {

    public abstract void restoreRoomList();

    public abstract void searchContent(String searchContent);
}
