/*
 * Handles the license button of the image preview dialog. It reaches the activity through the
 * owning preview listener, both to start the viewer for the image's license address and to show
 * the error toast.
 */
package net.quatalix.games.picturepuzzle;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.quatalix.games.picturepuzzle.data.ToastHelper;
import net.quatalix.games.picturepuzzle.misc.PuzzleImage;

class LicenseLinkListener implements DialogInterface.OnClickListener {
    final ImagePreviewClickListener owner;
    private final PuzzleImage image;

    LicenseLinkListener(ImagePreviewClickListener caller, PuzzleImage current) {
        owner = caller;
        image = current;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the image's license URL with ACTION_VIEW. If no installed app can handle it, the
        // error is shown.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image.getLicenseUrl().toString()));
        // toString is called on getLicenseUrl's result before parsing, so that URL must not be
        // null for this image.
        try {
            owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(owner.activity.getApplicationContext(), owner.activity.getLayoutInflater(),
                    owner.activity.getString(R.string.about_error), false);
        }
    }
}
