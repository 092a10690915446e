/*
 * Empty bodies; the real SDK reports page events.
 */
package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's StatService, which is not served: the four calls the app makes,
 * recording nothing.
 */
public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }
}
