package com.jalravo.seriestoday.ui.customlists;

import internal.g;

import com.afollestad.materialdialogs.f;

/**
 * Shared stateless handler that only dismisses the dialog it is given.
 */
final class CreateDismissListener implements f.j {
    public static final CreateDismissListener INSTANCE = new CreateDismissListener();

    @Override
    public final void a(f dialog, com.afollestad.materialdialogs.b_2 action) {
        g.b(dialog, "dialog");
        g.b(action, "<anonymous parameter 1>");
        dialog.dismiss();
    }
}
