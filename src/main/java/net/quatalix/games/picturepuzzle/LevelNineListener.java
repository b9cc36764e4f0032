/*
 * Level 9 needs maxFinishedLevel of at least 8: then it plays sound 1 and highlights level 9,
 * otherwise it shows the notice for level 8.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class LevelNineListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    LevelNineListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        if (levelSelect.maxFinishedLevel >= 8) {
            PicturePuzzle.playSound(1);
            levelSelect.updateLevelColors(9);
        }
        else {
            levelSelect.showLevelNotPossible(8);
        }
    }
}
