// Stand-in for the Agora RTC SDK's io.agora.rtc2.mediaio.IVideoSink (a custom video renderer); the app only
// names it in RtcEngine2.
package io.agora.rtc2.mediaio;

public interface IVideoSink {
}
