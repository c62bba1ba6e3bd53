// Stand-in for the Hyphenate (Easemob) chat SDK's EMConnectionListener: connection state of the chat client.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
