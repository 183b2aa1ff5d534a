// Stand-in for Android-PickerView's TimePickerView: a dialog with a platform DatePicker, a title, cancel and submit.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Submit reports the picked day (at 00:00) to the listener and closes the dialog; cancel only closes it.
 */
public class TimePickerView {
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, final OnTimeSelectListener listener, String titleText, String cancelText,
                          String submitText, boolean outSideCancelable, Calendar date, Calendar startDate, Calendar endDate) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        // Android-PickerView draws its own scrolling wheels for year, month and day. This stub
        // uses the platform DatePicker instead, whose style (calendar or spinner) follows the
        // device theme and Android version.
        datePicker = new DatePicker(context);
        this.startDate = startDate;
        this.endDate = endDate;
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        setDate(date);

        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText(submitText);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                dialog.dismiss();
                listener.onTimeSelect(picked.getTime(), null);
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(datePicker);
        dialog.setContentView(root);
    }

    /**
     * The picker opens on this day; a day outside the range is moved to its nearest end.
     */
    public void setDate(Calendar date) {
        if (date != null) {
            if (startDate != null && date.before(startDate)) {
                date = startDate;
            } else if (endDate != null && date.after(endDate)) {
                date = endDate;
            }
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void show() {
        dialog.show();
    }
}
