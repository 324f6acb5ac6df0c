/*
 * Shows a seven-day row of weekday and date cells for service reservation and, below it, a
 * three-column grid of time slots for the selected day. setTimeList binds the first seven list
 * entries to the fixed columns, picks a default day and builds a TimeChangeAdapter for that day's
 * slots; tapping another selectable day rebuilds the grid. Tapping a slot saves a "date,time"
 * string to shared preferences under SELECT_CLICK_RESERVE_TIME, moves the check mark and passes a
 * ReCommendTime to the callback. setShowTheWeek must be called before setTimeList for it to steer
 * the default day.
 */
package com.oppo.store.service.ucservice.reserve.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.oppo.store.service.R;
import com.oppo.store.service.ucservice.reserve.parse.GetReserveFormProtocol;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceTimesProtocol;
import com.oppo.store.service.utils.Constants;
import com.oppo.store.service.utils.Maps;
import com.oppo.store.service.utils.TimeInfoHelper;
import com.oppo.store.service.utils.Utilities;
import com.heytap.store.base.core.util.SpUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.ViewUtil;
import com.oppo.widget.ConstantGridView;

import java.util.List;
import java.util.Map;

public class WidgetDateWeekShow extends LinearLayout {
    /**
     * Preference key for the last tapped slot; written by the slot click handler and read back
     * whenever a row binds, so the check mark survives grid rebuilds and scrolling.
     */
    public static final String SELECT_CLICK_RESERVE_TIME = "select_click_reserve_time";
    private TextView mWeekCol1;
	private TextView mWeekCol2;
	private TextView mWeekCol3;
	private TextView mWeekCol4;
	private TextView mWeekCol5;
	private TextView mWeekCol6;
	private TextView mWeekCol7;

	private TextView mDateCol1;
	private TextView mDateCol2;
	private TextView mDateCol3;
	private TextView mDateCol4;
	private TextView mDateCol5;
	private TextView mDateCol6;
	private TextView mDateCol7;

	private ConstantGridView mTimeGrid;
	private onTimeChangeCallback mCallback;
	private TextView mChooseDateTxt;
	/**
	 * Week cell currently highlighted; showTimeGrid resets its colors when a different cell is
	 * chosen.
	 */
	private TextView mLastSelectWeek;
	/**
	 * Date string of the day whose slots the grid shows; compared with the saved preference to
	 * place the check mark, and written into it on click.
	 */
	private String curSelctDate;

	/**
	 * Maps weekday codes "0", "1", ... to short labels, filled by initWeek from the array index.
	 */
	private final Map<String, String> weekMap = Maps.newHashMap();
    /**
     * Weekday code to open by default; when null the first selectable day is opened.
     */
    private String showTheWeek;

    private NearHintRedDot mRedHot1;
    private NearHintRedDot mRedHot2;
    private NearHintRedDot mRedHot3;
    private NearHintRedDot mRedHot4;
    private NearHintRedDot mRedHot5;
    private NearHintRedDot mRedHot6;
    private NearHintRedDot mRedHot7;

    /**
     * Red dots indexed by column, matching the integer tags on the week cells so bindEntity can
     * find a column's dot from its week view.
     */
    private NearHintRedDot[] redDotViews = new NearHintRedDot[7];

    public interface onTimeChangeCallback {
        void onChange(GetReserveFormProtocol.ReCommendTime time);
	}

	public WidgetDateWeekShow(Context context) {
		super(context);
		init(context);
	}

	public WidgetDateWeekShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WidgetDateWeekShow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.service_widget_date_week_show, this);
		setOrientation(LinearLayout.VERTICAL);

		mChooseDateTxt = (TextView) ViewUtil.findViewInParent(this, R.id.reserve_time_choose_time_title);
		mChooseDateTxt.setText(getResources().getString(
				R.string.service_reserve_time_choose_time, ""));

		mTimeGrid = (ConstantGridView) ViewUtil.findViewInParent(this, R.id.reserve_time_choose_reach_time_grid);
		// Stays invisible, still taking its space, until a day with selectable slots is shown.
		mTimeGrid.setVisibility(INVISIBLE);

		// 初始化周
		mWeekCol1 = (TextView) ViewUtil.findViewInParent(this, R.id.week_show_col_1);
		mWeekCol2 = (TextView) ViewUtil.findViewInParent(this, R.id.week_show_col_2);
		mWeekCol3 = (TextView) ViewUtil.findViewInParent(this, R.id.week_show_col_3);
		mWeekCol4 = (TextView) ViewUtil.findViewInParent(this, R.id.week_show_col_4);
		mWeekCol5 = (TextView) ViewUtil.findViewInParent(this, R.id.week_show_col_5);
		mWeekCol6 = (TextView) ViewUtil.findViewInParent(this, R.id.week_show_col_6);
		mWeekCol7 = (TextView) ViewUtil.findViewInParent(this, R.id.week_show_col_7);

        // Column index tags, read back in bindEntity to pick the matching red dot.
        mWeekCol1.setTag(0);
        mWeekCol2.setTag(1);
        mWeekCol3.setTag(2);
        mWeekCol4.setTag(3);
        mWeekCol5.setTag(4);
        mWeekCol6.setTag(5);
        mWeekCol7.setTag(6);

		// 初始化日期
		mDateCol1 = (TextView) ViewUtil.findViewInParent(this, R.id.date_show_col_1);
		mDateCol2 = (TextView) ViewUtil.findViewInParent(this, R.id.date_show_col_2);
		mDateCol3 = (TextView) ViewUtil.findViewInParent(this, R.id.date_show_col_3);
		mDateCol4 = (TextView) ViewUtil.findViewInParent(this, R.id.date_show_col_4);
		mDateCol5 = (TextView) ViewUtil.findViewInParent(this, R.id.date_show_col_5);
		mDateCol6 = (TextView) ViewUtil.findViewInParent(this, R.id.date_show_col_6);
		mDateCol7 = (TextView) ViewUtil.findViewInParent(this, R.id.date_show_col_7);

		mRedHot1 = (NearHintRedDot) ViewUtil.findViewInParent(this, R.id.date_show_red_dot_1);
        mRedHot2 = (NearHintRedDot) ViewUtil.findViewInParent(this, R.id.date_show_red_dot_2);
        mRedHot3 = (NearHintRedDot) ViewUtil.findViewInParent(this, R.id.date_show_red_dot_3);
        mRedHot4 = (NearHintRedDot) ViewUtil.findViewInParent(this, R.id.date_show_red_dot_4);
        mRedHot5 = (NearHintRedDot) ViewUtil.findViewInParent(this, R.id.date_show_red_dot_5);
        mRedHot6 = (NearHintRedDot) ViewUtil.findViewInParent(this, R.id.date_show_red_dot_6);
        mRedHot7 = (NearHintRedDot) ViewUtil.findViewInParent(this, R.id.date_show_red_dot_7);

        redDotViews[0] = mRedHot1;
        redDotViews[1] = mRedHot2;
        redDotViews[2] = mRedHot3;
        redDotViews[3] = mRedHot4;
        redDotViews[4] = mRedHot5;
        redDotViews[5] = mRedHot6;
        redDotViews[6] = mRedHot7;

		initWeek();
	}

	private void initWeek() {
		String[] weeks = getResources().getStringArray(R.array.week_simple);
		// Index i becomes the key, so the array order must match the weekday codes found in
		// entity.getWeek().
		for (int i = 0; i < weeks.length; i++) {
			weekMap.put(String.valueOf(i), weeks[i]);
		}
	}

	/**
	 * The callback is stored before binding because the default-day selection during binding
	 * builds the grid whose slot clicks use it.
	 */
	public void setTimeList(List<QueryServiceTimesProtocol.ServiceTimeEntity> list, onTimeChangeCallback callback) {
		mCallback = callback;

		showDateWeek(list);
	}

	/**
	 * Set once the first default day is opened and never cleared, so a later setTimeList call on
	 * the same view does not pick a default again.
	 */
	private boolean mHasSelectDefault = false;
	/**
	 * Fills one column from an entity; a null entity or one with an empty date or week is skipped
	 * entirely, leaving that column as it was.
	 */
	private void bindEntity(TextView week, TextView date, QueryServiceTimesProtocol.ServiceTimeEntity entity) {
		if (entity != null
				&& !TextUtils.isEmpty(entity.getDate())
				&& !TextUtils.isEmpty(entity.getWeek())) {

		    // A missing site status counts as 1; only 0 shows the column's red dot, and the dot is
		    // hidden first so a rebind clears an old one.
		    int siteStatus = entity.getSiteStatus() == null ?  1 : entity.getSiteStatus();

			int pos = (Integer) week.getTag();
			redDotViews[pos].setVisibility(View.GONE);
            if(siteStatus == 0){
                redDotViews[pos].setVisibility(View.VISIBLE);
            }

			String week_ = entity.getWeek();
            // "6" 为周六, "0" 为周日
            if ("6".equalsIgnoreCase(week_) || "0".equalsIgnoreCase(week_)) {
                week.setTextColor(getResources()
                        .getColor(R.color.C24));
            }
			week.setText(weekMap.get(week_));
			// Parses the entity date with a fixed pattern into milliseconds, then formats it as
			// month and day for the cell.
			date.setText(TimeInfoHelper.getMouthDay(TimeInfoHelper
					.date2Mills(entity.getDate(),
							"yyyy\u5e74MM\u6708dd\u65e5")));

			// A day is tappable only if it has an open slot. With showTheWeek set, earlier
			// selectable days are skipped and the first selectable column whose code equals it
			// opens; e.g. showTheWeek "3" opens the column with week "3", and if none matches no
			// day opens. With showTheWeek null the first selectable column opens.
			if (canSelected(entity.getTimes())) {
				if (!mHasSelectDefault && null != showTheWeek && week_.equals(showTheWeek)) {
					mHasSelectDefault = true;
					showTimeGrid(entity, week);
				} else if (!mHasSelectDefault && null == showTheWeek) {
					mHasSelectDefault = true;
					showTimeGrid(entity, week);
				}

				week.setOnClickListener(getWeekClickLsn(week, entity));
			} else {
				// Days without open slots turn grey and lose any earlier click listener.
				week.setTextColor(getResources().getColor(R.color.C13));
				week.setOnClickListener(null);
			}
		}
	}

	/**
	 * Returns true as soon as one non-null slot has a status other than 1 or 8; e.g. statuses [1,
	 * 8, 3] give true, while [1, 8], an empty list or null give false.
	 */
	private boolean canSelected(List<QueryServiceTimesProtocol.ServiceTime> list) {
		if (!Utilities.isNullOrEmpty(list)) {
			for (QueryServiceTimesProtocol.ServiceTime time : list) {
				if (null != time) {
					if (time.getStatusId() != 1 && time.getStatusId() != 8) {
						return true;
					}
				}
			}
		}

		return false;
	}

	private OnClickListener getWeekClickLsn(final TextView weekText,
			final QueryServiceTimesProtocol.ServiceTimeEntity entity) {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Days without slots leave the grid unchanged.
				if (entity != null && !Utilities.isNullOrEmpty(entity.getTimes())) {
					showTimeGrid(entity, weekText);
				}
			}
		};
	}

	private void showDateWeek(List<QueryServiceTimesProtocol.ServiceTimeEntity> list) {
		// Needs at least seven entries; a shorter list binds nothing, and entries past the seventh
		// are ignored.
		if (!Utilities.isNullOrEmpty(list) && list.size() >= 7) {
			bindEntity(mWeekCol1, mDateCol1, list.get(0));
			bindEntity(mWeekCol2, mDateCol2, list.get(1));
			bindEntity(mWeekCol3, mDateCol3, list.get(2));
			bindEntity(mWeekCol4, mDateCol4, list.get(3));
			bindEntity(mWeekCol5, mDateCol5, list.get(4));
			bindEntity(mWeekCol6, mDateCol6, list.get(5));
			bindEntity(mWeekCol7, mDateCol7, list.get(6));
		}
	}

	private void showTimeGrid(QueryServiceTimesProtocol.ServiceTimeEntity entity, TextView weekText) {
		// A fresh adapter per selection; its constructor pads the entity's own slot list, so the
		// padding stays in that entity for later taps on the same day.
		TimeChangeAdapter adapter = new TimeChangeAdapter(getContext(),
				entity.getDate(), entity.getWeek(), entity.getTimes());
		mTimeGrid.setAdapter(adapter);
		mTimeGrid.setVisibility(View.VISIBLE);

		weekText.setBackgroundColor(getContext().getResources().getColor(R.color.usercenter_oppo_green_button_color));
		weekText.setTextColor(Color.WHITE);

		// Restores the previous cell to the normal color; tapping the already highlighted cell
		// keeps its highlight.
		if (null != mLastSelectWeek && mLastSelectWeek != weekText) {
			mLastSelectWeek.setTextColor(getContext().getResources().getColor(R.color.C20));
			mLastSelectWeek.setBackgroundColor(Color.TRANSPARENT);
		}

		mLastSelectWeek = weekText;

		curSelctDate = entity.getDate();

		// Title text is the raw date string plus a weekday label derived from the numeric week
		// code.
		String date = entity.getDate()
				+ " "
				+ TimeInfoHelper.getWeekDayString(Utilities.getInt(entity
						.getWeek()));
		String choose = getResources().getString(
				R.string.service_reserve_time_choose_time, date);

		mChooseDateTxt.setText(choose);
	}

	/**
	 * Grid adapter for one day's slots; the date and week are kept so a slot click can fill in the
	 * ReCommendTime.
	 */
	private final class TimeChangeAdapter extends BaseAdapter {
		private Context mContext;
		private String mDate;
		private String mWeek;
		private List<QueryServiceTimesProtocol.ServiceTime> mTimes;

		public TimeChangeAdapter(Context context, String date, String week,
				List<QueryServiceTimesProtocol.ServiceTime> times) {
			mDate = date;
			mWeek = week;
			mContext = context;

			formatList(times);
		}

		private void formatList(List<QueryServiceTimesProtocol.ServiceTime> times) {
			// 填补三个倍数空格
			if (!Utilities.isNullOrEmpty(times)) {
				// Pads the list with empty slots up to a multiple of three so the last grid row is
				// full; e.g. 7 slots give tail 1 and two are added, 9 slots add none.
				int tail = times.size() % 3;
				if (tail > 0) {
					for (int i = 0; i < 3 - tail; i++) {
						new QueryServiceTimesProtocol.ServiceTime().setStatusId(0);
						times.add(new QueryServiceTimesProtocol.ServiceTime());
					}
				}
			}

			mTimes = times;
		}

		@Override
		public int getCount() {
			// A null or empty list yields zero rows; getItem mirrors this and returns null.
			return Utilities.isNullOrEmpty(mTimes) ? 0 : mTimes.size();
		}

		@Override
		public QueryServiceTimesProtocol.ServiceTime getItem(int position) {
			return Utilities.isNullOrEmpty(mTimes) ? null : mTimes
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Holder pattern: a new row is inflated once with its child views cached in the tag,
			// and recycled rows reuse them.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.service_widget_reserve_change_time_item,
						parent, false);
				holder.mTime = (TextView) ViewUtil.findViewInParent(convertView,
						R.id.reserve_change_time_item_time);
				holder.mTips = (TextView) ViewUtil.findViewInParent(convertView,
						R.id.reserve_change_time_item_tips);

				holder.mRightLine = (ImageView) ViewUtil.findViewInParent(convertView,
						R.id.item_right_line);
				holder.mBottomLine = (ImageView) ViewUtil.findViewInParent(convertView,
						R.id.item_bottom_line);

				holder.checkIv = (ImageView) ViewUtil.findViewInParent(convertView, R.id.id_check_time_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Hides the right divider on the third column; e.g. positions 2, 5 and 8.
			if ((position + 1) % 3 == 0) {
				holder.mRightLine.setVisibility(View.INVISIBLE);
			} else {
				holder.mRightLine.setVisibility(View.VISIBLE);
			}

			// Hides the bottom divider on the last three cells, which padding makes a complete
			// final row; with 9 items, positions 6, 7 and 8.
			if (position >= getCount() - 3) {
				holder.mBottomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.mBottomLine.setVisibility(View.VISIBLE);
			}

			final QueryServiceTimesProtocol.ServiceTime time = getItem(position);
            if(time != null){
                 bindEntity(convertView, holder, time);
            }

			return convertView;
		}

		/**
		 * Binds one slot's label, status text, check mark, colors and click behavior.
		 */
		private void bindEntity(View deleView, final ViewHolder holder, final QueryServiceTimesProtocol.ServiceTime time) {
			if (deleView == null || holder == null || time == null) {
				return;
			}

			// The slot's time code is looked up in Constants.mWorkDayTimeMap for display; a code
			// missing from the map shows empty text.
			holder.mTime.setText(Constants.mWorkDayTimeMap.get(time.getTime()));
			holder.mTips.setText(time.getStatus());

			// 已保存的选中项格式为 "日期,时间"
			SpUtil.getStringAsync(SELECT_CLICK_RESERVE_TIME, ",", new SpUtil.SpResultSubscriber<String>() {
				@Override
				protected void onSuccess(String s) {
					if (!s.equals(",")) {
						String array[] = s.split(",");
						// Shows the check only when both the saved date and the saved time code
						// match; e.g. saved "D,T" marks the row with time T only while
						// curSelctDate is D.
						if (array[0].equals(curSelctDate) && array[1].equals(time.getTime())) {
							holder.checkIv.setVisibility(VISIBLE);
						} else {
							holder.checkIv.setVisibility(GONE);
						}
					}
				}
			});


			// Statuses 5 and 4 are bookable and get click handlers, differing only in tip color;
			// 3, 6, 1, 8, 2 and 7 are greyed out with a transparent background and no click; 0
			// gets a transparent background and no click.
			int statusId = time.getStatusId();
			if (statusId == 5) {
				holder.mTime.setTextColor(mContext.getResources().getColor(R.color.C20));
				holder.mTips.setTextColor(mContext.getResources().getColor(R.color.C18));

				deleView.setOnClickListener(getClickLsn(holder.checkIv, time));

			} else if (statusId == 4) {
				holder.mTime.setTextColor(mContext.getResources().getColor(R.color.C20));
				holder.mTips.setTextColor(mContext.getResources().getColor(R.color.C24));

				deleView.setOnClickListener(getClickLsn(holder.checkIv, time));
			} else if (statusId == 3) {
				holder.mTime.setTextColor(mContext.getResources().getColor(R.color.C13));
				holder.mTips.setTextColor(mContext.getResources().getColor(R.color.C13));

				deleView.setBackgroundResource(android.R.color.transparent);

				deleView.setOnClickListener(null);
			} else if (statusId == 6
			        || statusId == 1
                    || statusId == 8
                    || statusId == 2
                    || statusId == 7) {
				holder.mTime.setTextColor(mContext.getResources().getColor(R.color.C13));
				holder.mTips.setTextColor(mContext.getResources().getColor(R.color.C13));

				deleView.setBackgroundResource(android.R.color.transparent);

				deleView.setOnClickListener(null);
			} else if ( statusId == 0) {
				deleView.setBackgroundResource(android.R.color.transparent);
				deleView.setOnClickListener(null);
			}
		}

		private final class ViewHolder {
			private TextView mTime;
			private TextView mTips;
			private ImageView mRightLine;
			private ImageView mBottomLine;
			private ImageView checkIv;
		}

		/**
		 * Builds the slot click handler; view is the row's check icon.
		 */
		private OnClickListener getClickLsn(final View view, final QueryServiceTimesProtocol.ServiceTime time) {
			return new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (time == null) {
						return;
					}

					if (view.getId() == R.id.reserve_change_time_item_tips) {
						if ("不可预约".equals(time.getStatus())){
							ToastUtil.show(getContext(),R.string.time_cannot_service_reserve);
						}
					}

					// Without a callback the tap changes nothing. Otherwise the check icons of
					// every child currently in the grid are hidden before this row's is shown, so
					// one check mark is visible at a time.
					if (mCallback != null) {
						for (int i = 0; i < mTimeGrid.getChildCount(); i++) {
							View check = mTimeGrid.getChildAt(i).findViewById(R.id.id_check_time_iv);
							if (check != null) {
								check.setVisibility(GONE);
							}
						}
						view.setVisibility(VISIBLE);

						// Saved as "date,time" so rows that bind later, including after scrolling
						// or reopening the day, show the check in the same place.
						SpUtil.putString(SELECT_CLICK_RESERVE_TIME, curSelctDate + "," + time.getTime());

						// Date and week come from the adapter; the slot itself carries the time
						// code and status.
						GetReserveFormProtocol.ReCommendTime recommend = new GetReserveFormProtocol.ReCommendTime();
						recommend.setDate(mDate);
						recommend.setWeek(mWeek);
						recommend.setTime(time);

						mCallback.onChange(recommend);
					}

				}
			};
		}
	}

    public String getShowTheWeek() {
        return showTheWeek;
    }

    /**
     * Takes effect only while no default day has been opened by bindEntity.
     */
    public void setShowTheWeek(String showTheWeek) {
        this.showTheWeek = showTheWeek;
    }
}
