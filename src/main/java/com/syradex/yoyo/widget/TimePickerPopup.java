/*
 * Shows two PickerView wheels, hours 00 to 23 and minutes 00 to 59, in a popup anchored below a
 * text field. The constructor parses the starting time into the hour and minute fields. show()
 * puts those values in the middle of the wheels and sets a release listener on each wheel that
 * overwrites its field. Confirming therefore writes the values the wheels last settled on as
 * "HH:mm", and cancelling leaves the field's text unchanged.
 */
package com.syradex.yoyo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.messaging.DisplayHelper;

import com.val.gsm.socket.no.v1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hour and minute wheels in a popup under a time field. On confirm it writes "HH:mm" into the
 * field.
 */
public class TimePickerPopup {

    private Context context;

    private int hour = 0;

    private int minute = 0;

    /**
     * Starts at the given "HH:mm"; any other text, such as the start_time placeholder, starts at
     * 00:00.
     */
    public TimePickerPopup(Context context, String time) {
        this.context = context;
        // Only two-digit hours 00 to 23 and minutes 00 to 59 pass, so "7:05" and "24:00" both
        // start at 00:00. For "08:30" the hour comes from characters 0 and 1 and the minute from
        // characters 3 and 4.
        if (time != null && time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            hour = Integer.parseInt(time.substring(0, 2));
            minute = Integer.parseInt(time.substring(3, 5));
        }
    }

    public void show(final EditText field) {
        // The width is computed from the stored display metrics, so a 1080-pixel-wide screen gives
        // a popup 864 pixels wide.
        View view = LayoutInflater.from(context).inflate(R.layout.view_time_pick, null);
        // The width is 4/5 of the screen width, as in NumberPickerDialog.
        final PopupWindow popup = new PopupWindow(view, DisplayHelper.displayMetrics.widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        PickerView hourPicker = (PickerView) view.findViewById(R.id.hourPicker);
        hourPicker.setData(numbers(24));
        // Index and value match because numbers() lists "00" first, so hour 8 puts "08" in the
        // middle.
        hourPicker.setSelected(hour);
        hourPicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                // Called only when the wheel is released; parsing "08" gives 8, because the
                // leading zero does not matter to parseInt.
                hour = Integer.parseInt(text);
            }
        });

        PickerView minutePicker = (PickerView) view.findViewById(R.id.minutePicker);
        minutePicker.setData(numbers(60));
        minutePicker.setSelected(minute);
        minutePicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                minute = Integer.parseInt(text);
            }
        });

        view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hour 8 and minute 5 give "08:05"; Locale.US keeps the digits ASCII.
                field.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
                popup.dismiss();
            }
        });
        view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        popup.showAsDropDown(field);
    }

    /**
     * "00", "01" and so on, count items.
     */
    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }
}
