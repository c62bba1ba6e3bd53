// Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupManager. The app creates no groups; there is
// nothing stored to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
