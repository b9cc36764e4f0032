/*
 * Plays sound 1 and then asks the image selection activity to capture a picture from the camera.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class ImageSelectBackListener implements View.OnClickListener {
    final ImageSelect activity;

    ImageSelectBackListener(ImageSelect imageSelect) {
        activity = imageSelect;
    }

    @Override
    public void onClick(View v) {
        PicturePuzzle.playSound(1);
        activity.captureFromCamera();
    }
}
