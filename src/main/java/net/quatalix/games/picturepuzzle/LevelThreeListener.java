/*
 * Level 3 needs maxFinishedLevel of at least 2: then it plays sound 1 and highlights level 3,
 * otherwise it shows the notice for level 2.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class LevelThreeListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    LevelThreeListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        if (levelSelect.maxFinishedLevel >= 2) {
            PicturePuzzle.playSound(1);
            levelSelect.updateLevelColors(3);
        }
        else {
            levelSelect.showLevelNotPossible(2);
        }
    }
}
