package com.cloud.partner.campus.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Room uuids whose join was already started, so a second tap does not join twice.
 */
public class JoinRoomJudge {
    public static Map<String, Boolean> record = new HashMap<>();
}
