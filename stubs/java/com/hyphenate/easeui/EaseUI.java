// Stand-in for the EaseUI 3.x kit's EaseUI entry point (Hyphenate/Easemob chat UI kit; not served here).
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static EaseUI instance;

    private Context appContext;
    private EMOptions options;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.appContext = context;
        this.options = options;
    }
}
