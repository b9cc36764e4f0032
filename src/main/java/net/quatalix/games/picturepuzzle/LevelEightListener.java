/*
 * Level 8 needs maxFinishedLevel of at least 7: then it plays sound 1 and highlights level 8,
 * otherwise it shows the notice for level 7.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class LevelEightListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    LevelEightListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        if (levelSelect.maxFinishedLevel >= 7) {
            PicturePuzzle.playSound(1);
            levelSelect.updateLevelColors(8);
        }
        else {
            levelSelect.showLevelNotPossible(7);
        }
    }
}
