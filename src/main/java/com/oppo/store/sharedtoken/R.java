package com.oppo.store.sharedtoken;

public final class R
{
	private R()
	{
	}

	public static final class drawable
	{
		public static int token_button_bg = 2131235053;

		public static int ic_launcher_background = 2131232691;

		public static int token_dialog_bg = 2131235054;

		private drawable()
		{
		}
	}

	public static final class id
	{
		public static int token_dialog_close = 2131431784;

		public static int token_shared_tips = 2131431787;

		public static int token_product_img = 2131431786;

		public static int token_jump_bt = 2131431785;

		public static int token_username = 2131431789;

		public static int token_user_img = 2131431788;

		private id()
		{
		}
	}

	public static final class layout
	{
		public static int dialog_token_alert_no_user = 2131625531;

		public static int dialog_token_alert_with_user = 2131625532;

		private layout()
		{
		}
	}

	public static final class string
	{
		public static int app_name = 2132017493;

		private string()
		{
		}
	}

	public static final class style
	{
		public static int AppTheme = 2132082759;

		public static int token_style = 2132085388;

		private style()
		{
		}
	}

	public static final class color
	{
		public static int colorAccent = 2131100821;

		public static int colorPrimary = 2131100823;

		public static int colorPrimaryDark = 2131100824;

		private color()
		{
		}
	}
}
