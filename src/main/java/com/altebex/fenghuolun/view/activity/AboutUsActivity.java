package com.altebex.fenghuolun.view.activity;

import android.app.Activity;

/** Opened from other screens; it shows its title. */
public class AboutUsActivity extends Activity {
}
