/*
 * Handles the original button of the image preview dialog. It reaches the activity through the
 * owning preview listener, both to open the image's info address and to show the error toast.
 */
package net.quatalix.games.picturepuzzle;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.quatalix.games.picturepuzzle.data.ToastHelper;
import net.quatalix.games.picturepuzzle.misc.PuzzleImage;

class OriginalLinkListener implements DialogInterface.OnClickListener {
    final ImagePreviewClickListener owner;
    private final PuzzleImage image;

    OriginalLinkListener(ImagePreviewClickListener caller, PuzzleImage currentPhoto) {
        owner = caller;
        image = currentPhoto;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens getInfoUrl with ACTION_VIEW. If no installed app can view it, the error is shown.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image.getInfoUrl().toString()));
        // toString is called on getInfoUrl's result before Uri.parse, so that URL must not be null
        // for this image.
        try {
            owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(owner.activity.getApplicationContext(), owner.activity.getLayoutInflater(),
                    owner.activity.getString(R.string.about_error), false);
        }
    }
}
