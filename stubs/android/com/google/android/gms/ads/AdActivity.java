// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// the activity that would host full-screen ads; never started here.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
