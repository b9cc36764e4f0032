package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.view.View;

class ImageSelectedListener implements View.OnClickListener {
    final ImageSelect activity;

    ImageSelectedListener(ImageSelect imageSelect) {
        activity = imageSelect;
    }

    @Override
    public void onClick(View v) {
        // play appropriate click sound
        PicturePuzzle.playSound(1);

        StringBuffer buffer = new StringBuffer();
        // A null author or title becomes "not set", so the label always has the form "author:
        // title".
        buffer.append(activity.currentPhoto.getAuthor() != null ? activity.currentPhoto.getAuthor() : "not set");
        buffer.append(": ");
        buffer.append(activity.currentPhoto.getTitle() != null ? activity
                .currentPhoto.getTitle() : "not set");

        // send the selection as an analytics event
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity.getApplicationContext()).a(
                com.google.b.a.a.au.a("image_action", "image_select", buffer.toString(), null)
                        .a());

        // Show the level selection screen
        Intent intent = new Intent(activity, LevelSelect.class);
        // Passes the photo's index in PicturePuzzle.images, not the photo itself, under the key
        // "Picture".
        intent.putExtra("Picture", PicturePuzzle.images.indexOf(activity.currentPhoto));
        activity.startActivity(intent);
    }
}
