// Stand-in for the Hyphenate (Easemob) chat SDK's EMGroup: a chat group (only named by the app's callbacks).
package com.hyphenate.chat;

public class EMGroup {
}
