// Stand-in for the EaseUI 3.x kit's EaseCustomChatRowProvider: the app's chat screen provides none.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
