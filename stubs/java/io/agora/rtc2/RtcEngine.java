// Stand-in for the Agora RTC SDK's io.agora.rtc2.RtcEngine (Android-only native SDK): the base of the app's
// RtcEngine2, holding the shared engine it creates.
package io.agora.rtc2;

import io.agora.rtc2.internal.RtcEngineImpl;

public abstract class RtcEngine {
    protected static RtcEngineImpl mInstance;
}
