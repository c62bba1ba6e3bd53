// Stand-in for the Hyphenate (Easemob) chat SDK's EMImageMessageBody: the picture of an image message, a file on
// this device (sent by the EaseUI chat fragment stand-in; nothing is uploaded).
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private final File imageFile;

    public EMImageMessageBody(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getLocalUrl() {
        return imageFile.getAbsolutePath();
    }
}
