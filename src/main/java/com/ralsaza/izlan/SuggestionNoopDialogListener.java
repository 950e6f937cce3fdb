/*
 * Dialog button handler with an empty body; clicking runs no action in the suggestion screen.
 */
package com.ralsaza.izlan;

import android.content.DialogInterface;

class SuggestionNoopDialogListener implements DialogInterface.OnClickListener {

    final SuggestionActivity activity;

    SuggestionNoopDialogListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
