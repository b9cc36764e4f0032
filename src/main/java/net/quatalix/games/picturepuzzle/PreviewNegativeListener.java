/*
 * Handles the only button of the preview dialog for unlicensed images; the click does nothing
 * else, since the dialog closes by itself.
 */
package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;

class PreviewNegativeListener implements DialogInterface.OnClickListener {
    final ImagePreviewClickListener owner;

    PreviewNegativeListener(ImagePreviewClickListener caller) {
        owner = caller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to handle, the dialog just closes
    }
}
