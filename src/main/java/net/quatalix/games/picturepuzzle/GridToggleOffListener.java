/*
 * Asks the image selection screen to show an adjacent picture, passing false on each click.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class GridToggleOffListener implements View.OnClickListener {
    final ImageSelect activity;

    GridToggleOffListener(ImageSelect imageSelect) {
        activity = imageSelect;
    }

    @Override
    public void onClick(View v) {
        activity.showAdjacentPicture(false);
    }
}
