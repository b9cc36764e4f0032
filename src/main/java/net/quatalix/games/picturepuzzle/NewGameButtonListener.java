package net.quatalix.games.picturepuzzle;

import android.view.View;

class NewGameButtonListener implements View.OnClickListener {
    final MainMenu menu;

    NewGameButtonListener(MainMenu menu) {

        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // don't respond to further clicks while the option menu is shown
        if (!menu.optionMenuShown) {
            PicturePuzzle.playSound(1);
            menu.openGameScreen(true);
        }
    }
}
