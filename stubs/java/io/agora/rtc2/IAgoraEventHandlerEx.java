// Stand-in for the Agora RTC SDK's io.agora.rtc2.IAgoraEventHandlerEx (Android-only native SDK); the app
// only names it as a supertype.
package io.agora.rtc2;

public interface IAgoraEventHandlerEx {
}
