package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.view.View;

class StartGameListener implements View.OnClickListener {
    final LevelSelect levelSelect;

    StartGameListener(LevelSelect levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void onClick(View v) {
        PicturePuzzle.playSound(1);

        // The keys "Picture" and "Level" must match what GameFieldActivity reads. Level comes from
        // selectedLevel.
        Intent intent = new Intent(levelSelect, GameFieldActivity.class);
        intent.putExtra("Picture", levelSelect.pictureNumber);
        intent.putExtra("Level", levelSelect.selectedLevel);
        levelSelect.startActivity(intent);
    }
}
