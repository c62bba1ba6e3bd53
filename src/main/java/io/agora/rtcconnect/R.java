package io.agora.rtcconnect;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 0x7f0b00a6;

		public static final int AppTheme = 0x7f0b00a7;
	}

	public static final class string {
		public static final int action_settings = 0x7f09019e;

		public static final int app_name = 0x7f0901a0;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f02019d;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0a08f1;

		public static final int activity_vertical_margin = 0x7f0a092c;
	}
}
