/*
 * Zero-argument function that reports whether the device is online: invoke returns checkOnline's
 * result boxed, and checkOnline asks DisplayPrefs.isOnline using the application context taken
 * from the stored context on every call.
 */
package com.jalravo.seriestoday.ui.main.adapters;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.jalravo.seriestoday.image.DisplayPrefs;

final class IsOnlineProvider extends Lambda implements Function0 {
   final Context context;

   @Override
   public Object invoke() {
      return this.checkOnline();
   }

   public final boolean checkOnline() {
      return DisplayPrefs.isOnline(context.getApplicationContext());
   }

   IsOnlineProvider(Context context) {
      super(0);
      this.context = context;
   }
}
