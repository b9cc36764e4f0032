/*
 * Level 4 needs maxFinishedLevel of at least 3: then it plays sound 1 and highlights level 4,
 * otherwise it shows the notice for level 3.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class LevelFourListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    LevelFourListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        if (levelSelect.maxFinishedLevel >= 3) {
            PicturePuzzle.playSound(1);
            levelSelect.updateLevelColors(4);
        }
        else {
            levelSelect.showLevelNotPossible(3);
        }
    }
}
