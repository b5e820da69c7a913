/*
 * Shows a modal picker of the integers from -10 to 50 and, on confirm, writes the chosen number
 * into the given EditText. The opening value is turned into a list index to preselect the picker.
 * The select listener records the picked number, and the positive button copies it out.
 */
package app.util.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.messaging.DisplayHelper;

import com.syradex.yoyo.widget.PickerView;
import com.val.gsm.socket.no.v1.R;

import java.util.ArrayList;
import java.util.List;

public class NumberPickerDialog {

    /**
     * Starts as a number, but showDialog overwrites it with that number's list index when an entry
     * matches.
     */
    private int initialValue = 0;
    private int selectedValue = 0;

    private Context context;
    
    public NumberPickerDialog(Context context, int initialValue) {
        this.context = context;
        this.initialValue = initialValue;
        // Confirming without a drag keeps the value the picker opened at.
        this.selectedValue = initialValue;
    }

    @SuppressLint("NewApi")
    public Dialog showDialog(final EditText input) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_number_pick, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);

        view.findViewById(R.id.title).setVisibility(View.GONE);
        PickerView numberPicker = (PickerView) view.findViewById(R.id.numberPicker);

        List<String> data = new ArrayList<String>();
        // Produces 61 entries, so a value's index is value + 10; for example, 20 sits at index 30.
        for (int i=-10; i<51; i++) {
            data.add(i+"");
        }
        
        // when a matching entry exists, initialValue is replaced by its index in the list
        for (int i=0; i < data.size(); i++) {
            if (data.get(i).equals(initialValue+"")) {
                initialValue = i;
                break;
            }
        }
        numberPicker.setData(data);
        // If no entry matched, initialValue is passed unchanged as the index.
        numberPicker.setSelected(initialValue);
        numberPicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                if (!TextUtils.isEmpty(text)) {
                    // Parses the entry text, so selectedValue holds the number itself; for
                    // example, "-3" gives -3.
                    selectedValue = Integer.valueOf(text);
                } else {
                    selectedValue = initialValue;
                }
            }
        });

        view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                input.setText(selectedValue + "");
                dialog.cancel();
            }
        });
        view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        
        dialog.setContentView(view);
        // The width is four fifths of the cached screen width, so DisplayHelper.initDisplayMetrics
        // must have run first; for example, 1080 px gives 864.
        dialog.getWindow().getAttributes().width = DisplayHelper.displayMetrics.widthPixels * 4 / 5;
        // Setting the same attributes object back makes the window apply the changed width.
        dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
