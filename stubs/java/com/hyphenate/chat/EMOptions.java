// Stand-in for the Hyphenate (Easemob) chat SDK's EMOptions: the client options set at start.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

/**
 * Setters only store their values, and this stub has no getters, unlike the SDK's EMOptions.
 */
public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean autoTransferMessageAttachments = true;
    private boolean autoDownloadThumbnail;
    private boolean autoLogin = true;
    private EMPushConfig pushConfig;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoTransferMessageAttachments(boolean value) {
        autoTransferMessageAttachments = value;
    }

    public void setAutoDownloadThumbnail(boolean value) {
        autoDownloadThumbnail = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void setPushConfig(EMPushConfig config) {
        pushConfig = config;
    }
}
