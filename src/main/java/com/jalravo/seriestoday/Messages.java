/*
 * Shows short messages to the user: a modal dialog with white text on the card colour that only
 * its OK button closes, because cancelable(false) ignores back presses and outside taps, and short
 * or long toasts placed near the bottom of the screen. Toasts use the application instance, so
 * callers need no context of their own.
 */
package com.jalravo.seriestoday;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

public class Messages {

    public static void showDialog(Context context, String message) {
        TextView messageView = new TextView(context, null);
        messageView.setText(message);
        messageView.setTextSize(15f);

        new MaterialDialog.Builder(context)
                .customView(messageView, true)
                .backgroundColorRes(R.color.seriesCardBackground)
                .contentColorRes(R.color.textWhite)
                .positiveColorRes(R.color.textWhite)
                .positiveText("OK")
                .cancelable(false)
                .show();
    }

    public static void showShortToast(String text) {
        // The y offset of 150 pixels lifts the toast above the bottom edge; the long variant below
        // differs only in duration.
        Toast toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.show();
    }

    public static void showLongToast(String text) {
        Toast toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.show();
    }
}
