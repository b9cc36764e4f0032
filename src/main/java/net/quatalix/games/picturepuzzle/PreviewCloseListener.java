/*
 * Handles the close button of the licensed-image preview dialog; the click does nothing else,
 * since the dialog closes by itself.
 */
package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;

class PreviewCloseListener implements DialogInterface.OnClickListener {
    final ImagePreviewClickListener owner;

    PreviewCloseListener(ImagePreviewClickListener caller) {
        owner = caller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to handle, the dialog just closes
    }
}
