/*
 * Asks the image selection screen to show an adjacent picture, passing true on each click.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class GridToggleOnListener implements View.OnClickListener {
    final ImageSelect activity;

    GridToggleOnListener(ImageSelect imageSelect) {
        activity = imageSelect;
    }

    @Override
    public void onClick(View v) {
        activity.showAdjacentPicture(true);
    }
}
