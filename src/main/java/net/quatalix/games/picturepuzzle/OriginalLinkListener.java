package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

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
        // Opens getInfoUrl with ACTION_VIEW. If no installed app can view it, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image.getInfoUrl().toString()));
        owner.activity.startActivity(intent);
    }
}
