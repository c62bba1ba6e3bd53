// Stand-in for the Hyphenate (Easemob) chat SDK's HyphenateException: a failed blocking SDK call.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
