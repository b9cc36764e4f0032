package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.view.View;

class AboutButtonListener implements View.OnClickListener {
    final MainMenu menu;

    AboutButtonListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // don't respond to further clicks while the option menu is shown
        if (!menu.optionMenuShown) {
            PicturePuzzle.playSound(1);

            Intent intent = new Intent(menu, AboutActivity.class);
            menu.startActivity(intent);
        }
    }
}
