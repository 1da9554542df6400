package com.zennonix;

public final class R
{
	public static final class drawable
	{
		public static final int openmapfree = 0x7f020000;
	};
	public static final class layout
	{
		public static final int main = 0x7f030000;
	};
	public static final class string
	{
		public static final int app_name = 0x7f040001;
		public static final int button_reset = 0x7f040000;
	};
}
