// Stand-in for the Agora RTC SDK 3.x UserInfo (a channel user's details), only named by the app's callback.
package io.agora.rtc.models;

public class UserInfo {
}
