package com.xs.meteor;

public final class R {
	public static final class layout {
		public static final int pager_with_header = 2130903302;
	}

	public static final class id {
		public static final int horizon_view = 2131690417;
		public static final int line = 2131690419;
		public static final int title_layout = 2131690418;
	}
}
