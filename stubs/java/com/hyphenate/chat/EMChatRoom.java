// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatRoom: a chat room with its members, muted members
// and announcement, kept in memory by the chat room manager.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EMChatRoom {
    private final String id;
    final String name;
    final String description;
    final int maxUserCount;
    final Set<String> members = new LinkedHashSet<>();
    /** muted member -> time the mute ends (ms since epoch; Long.MAX_VALUE for no end) */
    final Map<String, Long> muted = new LinkedHashMap<>();
    String announcement = "";

    EMChatRoom(String id, String name, String description, int maxUserCount) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.maxUserCount = maxUserCount;
    }

    public String getId() {
        return id;
    }
}
