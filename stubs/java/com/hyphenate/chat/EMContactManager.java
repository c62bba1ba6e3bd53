// Stand-in for the Hyphenate (Easemob) chat SDK's EMContactManager: each signed-in user's contact list, kept
// in memory. No other client can answer a contact request here, so a request adds the contact at once.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EMContactManager {
    private final EMClient client;
    private final Map<String, Set<String>> contacts = new ConcurrentHashMap<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private Set<String> contactsOfCurrentUser() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException("not logged in (" + EMError.USER_NOT_LOGIN + ")");
        }
        contacts.putIfAbsent(user, new LinkedHashSet<>());
        return contacts.get(user);
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        Set<String> set = contactsOfCurrentUser();
        synchronized (set) {
            return new ArrayList<>(set);
        }
    }

    public void addContact(String username, String reason) throws HyphenateException {
        Set<String> set = contactsOfCurrentUser();
        synchronized (set) {
            set.add(username);
        }
    }
}
