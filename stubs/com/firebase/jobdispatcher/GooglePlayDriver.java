// Stand-in for Firebase JobDispatcher's GooglePlayDriver: only carries the context that the
// stand-in FirebaseJobDispatcher starts its jobs in (no Google Play services).
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
