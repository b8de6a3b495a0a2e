// Stand-in for com.android.billingclient.api.ProxyBillingActivity (Play Billing, served by no
// registry here): the activity that would run the store's buy intent. With no store it never
// gets one.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
