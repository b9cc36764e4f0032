/*
 * Level 6 needs maxFinishedLevel of at least 5: then it plays sound 1 and highlights level 6,
 * otherwise it shows the notice for level 5.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class LevelSixListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    LevelSixListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        if (levelSelect.maxFinishedLevel >= 5) {
            PicturePuzzle.playSound(1);
            levelSelect.updateLevelColors(6);
        }
        else {
            levelSelect.showLevelNotPossible(5);
        }
    }
}
