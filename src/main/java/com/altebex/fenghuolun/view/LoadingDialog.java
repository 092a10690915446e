/*
 * Holds one dialog whose only content is a progress spinner; showDialog and closeDialog show and
 * dismiss that same dialog.
 */
package com.altebex.fenghuolun.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A spinner shown while a request is under way. */
public class LoadingDialog {

    private final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        // Back presses can't close it, so every showDialog needs a matching closeDialog.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
    }

    public void showDialog() {
        dialog.show();
    }

    public void closeDialog() {
        dialog.dismiss();
    }
}
