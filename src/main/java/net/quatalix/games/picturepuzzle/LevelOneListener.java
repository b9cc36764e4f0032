/*
 * Level 1 is selectable whenever maxFinishedLevel is zero or more; a negative value makes the
 * click do nothing, with no notice shown.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class LevelOneListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    LevelOneListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        if (levelSelect.maxFinishedLevel >= 0) {
            PicturePuzzle.playSound(1);
            levelSelect.updateLevelColors(1);
        }
    }
}
