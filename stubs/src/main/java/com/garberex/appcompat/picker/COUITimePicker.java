// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUITimePicker.
package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Date and time picker in one view: a spinner DatePicker beside a 24-hour TimePicker. Every change
 * reports the whole picked moment (seconds cleared) to the listener.
 */
public class COUITimePicker extends FrameLayout {

    /** Called with this view and the picked moment whenever the date or time changes. */
    public interface OnTimeChangeListener {
        void onTimeChange(View view, Calendar calendar);
    }

    private final Calendar calendar = Calendar.getInstance();
    private DatePicker datePicker;
    private TimePicker timePicker;
    private OnTimeChangeListener listener;

    public COUITimePicker(Context context) {
        this(context, null);
    }

    public COUITimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        row.addView(datePicker);
        row.addView(timePicker);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        bind();
    }

    private void bind() {
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    calendar.set(year, month, day);
                    notifyChange();
                });
        timePicker.setOnTimeChangedListener(null);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            notifyChange();
        });
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onTimeChange(this, (Calendar) calendar.clone());
        }
    }

    /** Shows the given moment (seconds are dropped). */
    public void setTimePicker(Calendar time) {
        if (time == null) return;
        calendar.setTimeInMillis(time.getTimeInMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        bind();
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }
}
