/*
 * create builds an AlertDialog from the context and message, with the platform's OK label. show
 * displays it. The button has no listener, so tapping it only dismisses the dialog.
 */
package com.naver.glink.android.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An alert with a message and a button that closes it.
 */
public class AlertDialogFragmentView {

    private final AlertDialog dialog;

    private AlertDialogFragmentView(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static AlertDialogFragmentView create(Context context, String message) {
        return new AlertDialogFragmentView(new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create());
    }

    public void show() {
        dialog.show();
    }
}
