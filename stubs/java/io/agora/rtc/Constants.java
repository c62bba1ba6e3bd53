// Stand-in for the Agora RTC SDK 3.x io.agora.rtc.Constants (the native engine is Android-only): the audio
// profile and scenario the app sets.
package io.agora.rtc;

public class Constants {

    public enum AudioProfile {
        MUSIC_STANDARD(2);

        private final int value;

        AudioProfile(int value) {
            this.value = value;
        }

        public static int getValue(AudioProfile profile) {
            return profile.value;
        }
    }

    public enum AudioScenario {
        GAME_STREAMING(3);

        private final int value;

        AudioScenario(int value) {
            this.value = value;
        }

        public static int getValue(AudioScenario scenario) {
            return scenario.value;
        }
    }
}
