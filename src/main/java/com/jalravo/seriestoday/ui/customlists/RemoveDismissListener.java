/*
 * Stateless singleton callback for the remove-list dialog's cancel button; it only dismisses the
 * dialog, so no list is removed.
 */
package com.jalravo.seriestoday.ui.customlists;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class RemoveDismissListener implements MaterialDialog.SingleButtonCallback {
    public static final RemoveDismissListener INSTANCE = new RemoveDismissListener();

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        // Fails fast on a null dialog or action before dismissing.
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(action, "<anonymous parameter 1>");
        dialog.dismiss();
    }
}
