// Stand-in for the Hyphenate (Easemob) chat SDK's EMPushConfig: vendor push settings. The app configures no
// vendor push, so the built config holds nothing.
package com.hyphenate.push;

import android.content.Context;

public class EMPushConfig {

    public static class Builder {

        public Builder(Context context) {
        }

        public EMPushConfig build() {
            return new EMPushConfig();
        }
    }
}
