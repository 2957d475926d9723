/*
 * Hides the soft keyboard through the activity's InputMethodManager, using the window token of the
 * view that has focus.
 */
package com.jalravo.seriestoday.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard that the focused view opened.
     */
    public static void hideKeyboard(Activity activity, View focusedView) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null focusedView throws at getWindowToken.
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
}
