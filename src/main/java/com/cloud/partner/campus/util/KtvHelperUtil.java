package com.cloud.partner.campus.util;

import io.agora.RtcChannelPublishHelper;

/**
 * Hands out the helper that publishes the room owner's music player into the voice channel.
 */
public class KtvHelperUtil {
    private static KtvHelperUtil instance;

    private KtvHelperUtil() {
    }

    public static synchronized KtvHelperUtil getInstance() {
        if (instance == null) {
            instance = new KtvHelperUtil();
        }
        return instance;
    }

    public RtcChannelPublishHelper getRtcChannelPublishHelper() {
        return RtcChannelPublishHelper.getInstance();
    }
}
