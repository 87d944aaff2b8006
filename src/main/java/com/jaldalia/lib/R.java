package com.jaldalia.lib;

public final class R {
	public static final class drawable {
		public static final int btn_white=0x7f020000;
		public static final int ic_launcher=0x7f02001b;
		public static final int ll_white=0x7f020021;
	}
	public static final class id {
		public static final int linearLayout=0x7f0b0017;
		public static final int ll_game_main=0x7f0b0018;
	}
	public static final class layout {
		public static final int game_main=0x7f030001;
	}
	public static final class raw {
		public static final int page_flip_2=0x7f040001;
	}
	public static final class string {
		public static final int app_name=0x7f050000;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
		public static final int label=0x7f060003;
		public static final int label_cell=0x7f060005;
		public static final int label_cell_title=0x7f060004;
		public static final int label_title=0x7f060002;
	}
}
