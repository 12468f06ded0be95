/*
 * Static helper that opens a date picker and returns the picked date as text through the listener.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/** Input dialogs that hand the chosen text back to a TextInputListener. */
public final class TextInputDialog {

    public interface TextInputListener {
        void setPendingText(String text);
    }

    private TextInputDialog() {
    }

    /** A date picker starting today; the picked date goes back as yyyy-MM-dd. */
    public static void showDatePicker(Context context, TextInputListener listener) {
        Calendar today = Calendar.getInstance();
        // The picker's month is 0-based, hence month + 1: month index 0 and day 5 give "-01-05",
        // and %04d pads the year to four digits. Locale.US keeps ASCII digits whatever the device
        // locale.
        new DatePickerDialog(context, (view, year, month, day) -> listener.setPendingText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
