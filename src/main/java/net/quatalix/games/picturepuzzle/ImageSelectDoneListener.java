/*
 * Plays sound 1 and then asks the image selection activity to pick a picture from the gallery.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class ImageSelectDoneListener implements View.OnClickListener {
    final ImageSelect activity;

    ImageSelectDoneListener(ImageSelect imageSelect) {
        activity = imageSelect;
    }

    @Override
    public void onClick(View v) {
        PicturePuzzle.playSound(1);
        activity.pickFromGallery();
    }
}
