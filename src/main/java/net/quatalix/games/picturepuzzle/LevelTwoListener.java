/*
 * Level 2 needs maxFinishedLevel of at least 1: then it plays sound 1 and highlights level 2,
 * otherwise it shows the notice for level 1.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class LevelTwoListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    LevelTwoListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        if (levelSelect.maxFinishedLevel >= 1) {
            PicturePuzzle.playSound(1);
            levelSelect.updateLevelColors(2);
        }
        else {
            levelSelect.showLevelNotPossible(1);
        }
    }
}
