/*
 * Level 7 needs maxFinishedLevel of at least 6: then it plays sound 1 and highlights level 7,
 * otherwise it shows the notice for level 6.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class LevelSevenListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    LevelSevenListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        if (levelSelect.maxFinishedLevel >= 6) {
            PicturePuzzle.playSound(1);
            levelSelect.updateLevelColors(7);
        }
        else {
            levelSelect.showLevelNotPossible(6);
        }
    }
}
