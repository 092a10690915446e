/*
 * Prepares storage when the process starts and records the installed versionCode as text under
 * versionCode_packInfo.
 */
package com.altebex.fenghuolun;

import android.app.Application;
import android.content.pm.PackageManager;

import com.altebex.fenghuolun.utils.LocalStorage;

/** Sets up LocalStorage and stores the installed versionCode, which the update check compares. */
public class FengHuoLunApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Has to come first: every LocalStorage call, including the set below, uses the
        // preferences this opens.
        LocalStorage.init(this);
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            LocalStorage.set("versionCode_packInfo", String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
