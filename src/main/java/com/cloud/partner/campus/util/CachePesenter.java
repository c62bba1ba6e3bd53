package com.cloud.partner.campus.util;

import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomPresenter;

/**
 * Keeps the KTV room that is still running after its screen closed (the floating window), so
 * the room screen can take it back.
 */
public class CachePesenter {
    public static KtvRoomPresenter ktvRoomPresenter;
    public static ToRoomBO toRoomBO;
}
