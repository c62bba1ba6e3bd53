// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatRoomManager: creates, joins and leaves chat rooms and
// keeps their members, mutes and announcements in memory. Room events caused by this client are not echoed
// back to it; there is no other client here to cause any, so the change listeners are only kept.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new ConcurrentHashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    private String requireUser() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException("not logged in (" + EMError.USER_NOT_LOGIN + ")");
        }
        return user;
    }

    private EMChatRoom requireRoom(String roomId) throws HyphenateException {
        EMChatRoom room = roomId == null ? null : rooms.get(roomId);
        if (room == null) {
            throw new HyphenateException("no chat room " + roomId + " (" + EMError.CHATROOM_INVALID_ID + ")");
        }
        return room;
    }

    /**
     * Makes a room owned by the signed-in user, with the owner and the given members in it.
     */
    public EMChatRoom createChatRoom(String subject, String description, String welcomeMessage,
                                     int maxUserCount, List<String> members) throws HyphenateException {
        String owner = requireUser();
        EMChatRoom room = new EMChatRoom(UUID.randomUUID().toString().replace("-", ""), subject, description, maxUserCount);
        synchronized (room) {
            room.members.add(owner);
            if (members != null) {
                room.members.addAll(members);
            }
        }
        rooms.put(room.getId(), room);
        return room;
    }

    /**
     * Adds the signed-in user to the room. Rooms made by other clients are not known here, so an unknown
     * room id is taken as a room that exists on the service and is kept from now on.
     */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = client.getCurrentUser();
        if (user == null) {
            callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            callback.onError(EMError.CHATROOM_INVALID_ID, "no chat room id");
            return;
        }
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            rooms.putIfAbsent(roomId, new EMChatRoom(roomId, roomId, "", 0));
            room = rooms.get(roomId);
        }
        synchronized (room) {
            room.members.add(user);
        }
        callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = roomId == null ? null : rooms.get(roomId);
        String user = client.getCurrentUser();
        if (room != null && user != null) {
            synchronized (room) {
                room.members.remove(user);
            }
        }
    }

    public void destroyChatRoom(String roomId) throws HyphenateException {
        requireUser();
        requireRoom(roomId);
        rooms.remove(roomId);
    }

    public String fetchChatRoomAnnouncement(String roomId) throws HyphenateException {
        EMChatRoom room = requireRoom(roomId);
        synchronized (room) {
            return room.announcement;
        }
    }

    public void updateChatRoomAnnouncement(String roomId, String announcement) throws HyphenateException {
        requireUser();
        EMChatRoom room = requireRoom(roomId);
        synchronized (room) {
            room.announcement = announcement;
        }
    }

    /**
     * Mutes the members for duration milliseconds (-1: until unmuted).
     */
    public EMChatRoom muteChatRoomMembers(String roomId, List<String> members, long duration) throws HyphenateException {
        requireUser();
        EMChatRoom room = requireRoom(roomId);
        long until = duration < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + duration;
        synchronized (room) {
            for (String member : members) {
                room.muted.put(member, until);
            }
        }
        return room;
    }

    public EMChatRoom unMuteChatRoomMembers(String roomId, List<String> members) throws HyphenateException {
        requireUser();
        EMChatRoom room = requireRoom(roomId);
        synchronized (room) {
            for (String member : members) {
                room.muted.remove(member);
            }
        }
        return room;
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }
}
