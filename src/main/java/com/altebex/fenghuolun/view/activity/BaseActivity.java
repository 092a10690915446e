package com.altebex.fenghuolun.view.activity;

import android.app.Activity;

/** The plain base of the app's form screens. */
public class BaseActivity extends Activity {
}
