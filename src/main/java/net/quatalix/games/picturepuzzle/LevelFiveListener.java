/*
 * Level 5 needs maxFinishedLevel of at least 4: then it plays sound 1 and highlights level 5,
 * otherwise it shows the notice for level 4.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class LevelFiveListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    LevelFiveListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        if (levelSelect.maxFinishedLevel >= 4) {
            PicturePuzzle.playSound(1);
            levelSelect.updateLevelColors(5);
        }
        else {
            levelSelect.showLevelNotPossible(4);
        }
    }
}
