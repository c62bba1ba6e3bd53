// Stand-in for the Hyphenate (Easemob) chat SDK's EMTextMessageBody: the text of a text message
// (sent by the EaseUI chat fragment stand-in).
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
