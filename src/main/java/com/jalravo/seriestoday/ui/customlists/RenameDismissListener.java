package com.jalravo.seriestoday.ui.customlists;

import internal.g;

import com.afollestad.materialdialogs.f;

/**
 * Shared stateless handler that only dismisses the dialog it is given.
 */
final class RenameDismissListener implements f.j {
    public static final RenameDismissListener INSTANCE = new RenameDismissListener();

    @Override
    public final void a(f dialog, com.afollestad.materialdialogs.b_2 action) {
        g.b(dialog, "dialog");
        g.b(action, "<anonymous parameter 1>");
        dialog.dismiss();
    }
}
