/*
 * Turns a dialog button click into a call to the owning ICallDialog callback's onCancel; the
 * button index is ignored.
 */
package com.renlania.an_customer201207_2;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ICallDialog dialog;

    CancelClickListener(final ICallDialog dialog) {
	this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
	dialog.callback.onCancel();
    }
}
