// Stand-in for Play in-app billing (the Play Store's InAppBillingService): no store can be reached here, so it answers unpaid and no purchase ever completes.
package com.android.vending.billing;

import android.os.Bundle;

public class InAppBillingService {

    /** The store's answer code when billing can't be had. */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Answers a buy request as the store does when billing can't be had: that code and no
     * BUY_INTENT, so nothing is bought.
     */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
        return answer;
    }
}
