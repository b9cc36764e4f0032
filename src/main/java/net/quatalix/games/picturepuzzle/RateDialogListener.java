/*
 * Handles the rating dialog's button: it marks the dialog as answered, stores the rated flag and
 * opens the feedback screen on top of the main menu.
 */
package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;
import android.content.Intent;

class RateDialogListener implements DialogInterface.OnClickListener {
    final MainMenu menu;

    RateDialogListener(MainMenu mainMenu) {
        this.menu = mainMenu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // call feedback activity
        PicturePuzzle.setRatingDialogAnswered(true);

        // The rated preference is stored as the integer 1 and written synchronously with commit
        // before the feedback activity starts.
        PicturePuzzle.preferences.edit()
                .putInt(menu.getApplicationContext().getResources().getString(R.string.shared_preferences_rated), 1)
                .commit();

        Intent intent = new Intent(menu, FeedbackActivity.class);
        menu.startActivity(intent);
    }
}
