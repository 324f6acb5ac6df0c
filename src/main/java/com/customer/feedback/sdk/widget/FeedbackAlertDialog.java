/*
 * Builds and shows a custom alert dialog with an optional title, an optional message and up to two
 * text buttons. The Builder collects texts and callbacks, packs the non-empty texts into a Bundle
 * under fixed keys, and hands both to a new dialog. onCreate then inflates the layout, shows or
 * hides each view by whether its text is present, and wires callbacks only onto visible buttons.
 * setNightMode, setDialogWidth and adjustWindow then tune colors, width and window position; the
 * first two touch views assigned in onCreate, so the dialog must already be created. Cancelling
 * the dialog clears the stored callbacks.
 */
package com.customer.feedback.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.customer.feedback.sdk.R;
import com.customer.feedback.sdk.util.DisplayUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FeedbackAlertDialog extends Dialog
{

	/**
	 * Bundle keys written by Builder.build and read back in bindTexts.
	 */
	private static final String MESSAGE = "MESSAGE";
	private static final String TITLE = "TITLE";
	private static final String NEGTAVIE = "NEGATIVE";
	private static final String POSTIVE = "POSITIVE";
	private Context mContext;
	private RelativeLayout rootLayout;
	private TextView messageView;
	private TextView titleView;
	private TextView positiveButton;
	private TextView negativeButton;
	/**
	 * Texts from the Builder, read only in onCreate, so replacing the Bundle after creation
	 * changes nothing on screen.
	 */
	private Bundle arguments;
	private PositiveListener positiveListener;
	private NegativeListener negativeListener;
	private BackPressListener backListener;
	private View separatorView;


	public FeedbackAlertDialog(@NonNull Context context)
	{
		super(context);
		mContext = context;
	}

	private void setPositiveListener(PositiveListener positiveListener)
	{
		this.positiveListener = positiveListener;
	}

	private void setNegativeListener(NegativeListener negativeListener)
	{
		this.negativeListener = negativeListener;
	}

	private void setBackListener(BackPressListener backListener)
	{
		this.backListener = backListener;
	}


	/**
	 * 根据传入的参数绑定赋值
	 */
	private void bindTexts()
	{
		Bundle b = arguments;
		// Both buttons share the theme color, while title and message colors come from
		// setNightMode instead.
		int textColor = DisplayUtils.getThemeColor(mContext.getResources());
		// With no Bundle, every view keeps whatever the inflated layout gave it.
		if (b != null)
		{
			// A missing key and an empty string are treated alike here: both hide the view.
			String title = b.getString(TITLE, "");
			if (TextUtils.isEmpty(title))
			{
				titleView.setVisibility(View.GONE);
			} else
			{
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}

			String message = b.getString(MESSAGE, "");
			if (TextUtils.isEmpty(message))
			{
				messageView.setVisibility(View.GONE);
			} else
			{
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(message);
			}

			String postive = b.getString(POSTIVE, "");
			if (TextUtils.isEmpty(postive))
			{
				positiveButton.setVisibility(View.GONE);
			} else
			{
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setText(postive);
				positiveButton.setTextColor(textColor);
			}

			String negtive = b.getString(NEGTAVIE, "");
			if (TextUtils.isEmpty(negtive))
			{
				negativeButton.setVisibility(View.GONE);
			} else
			{
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton.setText(negtive);
				negativeButton.setTextColor(textColor);
			}
		}

	}

	/**
	 * 白天和夜间模式的设置
	 */
	public void setNightMode(boolean isNightMode)
	{
		// The views used here are assigned in onCreate, so calling this before the dialog is
		// created throws NullPointerException.
		Resources resources = mContext.getResources();
		// Used only in the light branch, as the title and message text color.
		int textNormal = resources.getColor(R.color.feedback_dialog_bg_night);

		if (isNightMode)
		{
			com.customer.feedback.sdk.util.DisplayUtils.setBackground(rootLayout, resources.getDrawable(R.drawable.fb_dialog_bg_night));
			titleView.setTextColor(Color.WHITE);
			messageView.setTextColor(Color.WHITE);
			separatorView.setBackgroundColor(resources.getColor(R.color.feedback_dialog_separator_line_night));
		} else
		{
			com.customer.feedback.sdk.util.DisplayUtils.setBackground(rootLayout, resources.getDrawable(R.drawable.fb_dialog_bg_light));
			titleView.setTextColor(textNormal);
			messageView.setTextColor(textNormal);
			separatorView.setBackgroundColor(resources.getColor(R.color.feedback_dialog_separator_line_light));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);

		setContentView(R.layout.feedback_alert_dialog);

		Window window = getWindow();
		// A transparent window background leaves only the root layout's own background drawable
		// visible.
		window.setBackgroundDrawable(new ColorDrawable(0));

		rootLayout = findViewById(R.id.rl_bg);
		titleView = findViewById(R.id.tv_title);
		messageView = findViewById(R.id.tv_content);
		negativeButton = findViewById(R.id.tv_negative);
		positiveButton = findViewById(R.id.tv_positive);
		separatorView = findViewById(R.id.dialog_separator);

		// bindTexts runs first because setListeners checks the visibility it sets, so a hidden
		// button never gets a listener.
		bindTexts();

		setListeners();
	}

	private void setListeners()
	{
		// A visible button without a listener stays inert and does not dismiss the dialog either.
		if (negativeButton.getVisibility() == View.VISIBLE && negativeListener != null)
		{
			negativeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View view)
				{
					// The callback runs before dismissal, so it still finds the dialog showing.
					negativeListener.onNegativeClick();
					dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}

		if (positiveButton.getVisibility() == View.VISIBLE && positiveListener != null)
		{
			positiveButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View view)
				{
					positiveListener.onPositiveClick();
					dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}

		if (backListener != null)
		{
			setOnKeyListener(new OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					// Checking ACTION_DOWN fires the callback once per press instead of again on
					// key up.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
					{
						backListener.onBackPressed();
					}
					// Returning false lets the default back handling go on, which cancels the
					// dialog and reaches the cancel listener below.
					return false;
				}
			});
		}
		// Runs on cancel, such as the back key or cancel(); button clicks call dismiss(), which
		// does not reach this listener.
		setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				backListener = null;
				positiveListener = null;
				negativeListener = null;
			}
		});
	}

	/**
	 * Must be set before the dialog is first shown, since bindTexts reads it only during onCreate.
	 */
	protected void setArguments(Bundle bundle)
	{
		arguments = bundle;
	}

	public void adjustWindow(Activity activity)
	{
		Window window = getWindow();
		// getWindow() may return null, so both are checked before any attribute is touched.
		if (activity == null || window == null)
		{
			return;
		}
		WindowManager.LayoutParams params = window.getAttributes();

		int navigationBarHeight = DisplayUtils.getNavigationBarHeight(activity);
		// Offsets the window by half the navigation bar height: a 126 px bar gives y = -63, and
		// integer division drops an odd pixel.
		params.y = -(navigationBarHeight / 2);
		window.setAttributes(params);
		// Sets how strongly the content behind the dialog is dimmed, on a scale from 0 to 1.
		window.setDimAmount(0.4F);
	}

	public void setDialogWidth(Activity activity)
	{

		if (activity == null || activity.getWindow() == null)
		{
			return;
		}
		// The threshold compares against whatever px2dp returns: 640 or more takes the 360 dp
		// width, so 640 gives 360 dp and 639 gives 320 dp.
		int dpValue = DisplayUtils.px2dp(getContext(), activity.getWindow().getWindowManager().getDefaultDisplay().getWidth());
		// The cast needs the root layout's parent to be a FrameLayout, or it throws
		// ClassCastException; rootLayout is set in onCreate, so call this after creation.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
		if (dpValue >= 640)
		{
			params.width = DisplayUtils.dp2px(getContext(), 360.0F);
		} else
		{
			params.width = DisplayUtils.dp2px(getContext(), 320.0F);
		}

		rootLayout.setLayoutParams(params);
	}

	/**
	 * Called for a positive button click, just before the dialog dismisses.
	 */
	public interface PositiveListener
	{
		void onPositiveClick();
	}

	/**
	 * Called for a negative button click, just before the dialog dismisses.
	 */
	public interface NegativeListener
	{
		void onNegativeClick();
	}

	/**
	 * Called on back key down; default handling then still cancels the dialog.
	 */
	public interface BackPressListener
	{
		void onBackPressed();
	}

	/**
	 * Collects texts and callbacks without checking them; each build() creates a new dialog from
	 * the current values.
	 */
	public static class Builder
	{
		private String msg;
		private String title;
		private String negativeText;
		private String positiveText;
		private PositiveListener positiveListener;
		private Context mContext;
		private BackPressListener backListener;
		private NegativeListener negativeListener;

		public Builder(Context context)
		{
			mContext = context;
		}

		public Builder setMessage(String msg)
		{
			this.msg = msg;
			return this;
		}

		/**
		 * Resolves the string at once from the builder's context; an unknown id throws
		 * Resources.NotFoundException.
		 */
		public Builder setMessageRes(int resId)
		{
			msg = mContext.getString(resId);
			return this;
		}

		public Builder setTitle(String title)
		{
			this.title = title;
			return this;
		}

		public Builder setTitleRes(int resId)
		{
			title = mContext.getString(resId);
			return this;
		}

		public Builder setNegativeTextRes(int resId)
		{
			negativeText = mContext.getString(resId);
			return this;
		}

		public Builder setPositiveTextRes(int resId)
		{
			positiveText = mContext.getString(resId);
			return this;
		}

		public Builder setNegativeListener(NegativeListener listener)
		{
			negativeListener = listener;
			return this;
		}

		public Builder setPositiveListener(PositiveListener listener)
		{
			positiveListener = listener;
			return this;
		}

		public Builder setBackListener(BackPressListener listener)
		{
			backListener = listener;
			return this;
		}

		public FeedbackAlertDialog build()
		{
			FeedbackAlertDialog dialog = new FeedbackAlertDialog(mContext);

			Bundle b = new Bundle();
			// Only non-empty texts go into the Bundle, so a null and an empty text both leave the
			// matching view hidden.
			if (!TextUtils.isEmpty(title))
			{
				b.putString(FeedbackAlertDialog.TITLE, title);
			}
			if (!TextUtils.isEmpty(msg))
			{
				b.putString(FeedbackAlertDialog.MESSAGE, msg);
			}
			if (!TextUtils.isEmpty(positiveText))
			{
				b.putString(FeedbackAlertDialog.POSTIVE, positiveText);
			}
			if (!TextUtils.isEmpty(negativeText))
			{
				b.putString(FeedbackAlertDialog.NEGTAVIE, negativeText);
			}
			dialog.setArguments(b);

			// Null listeners are skipped, which leaves that dialog field unset and the matching
			// button inert.
			if (negativeListener != null)
			{
				dialog.setNegativeListener(negativeListener);
			}
			if (positiveListener != null)
			{
				dialog.setPositiveListener(positiveListener);
			}
			if (backListener != null)
			{
				dialog.setBackListener(backListener);
			}

			return dialog;
		}
	}

}
