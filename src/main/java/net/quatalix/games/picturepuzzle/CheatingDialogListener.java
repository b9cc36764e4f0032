/*
 * Handles the cheating notice's close button; the click does nothing else, since the dialog closes
 * by itself.
 */
package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;

class CheatingDialogListener implements DialogInterface.OnClickListener {
    final GameFieldView owner;

    CheatingDialogListener(GameFieldView caller) {
        owner = caller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to handle, the dialog just closes
    }
}
