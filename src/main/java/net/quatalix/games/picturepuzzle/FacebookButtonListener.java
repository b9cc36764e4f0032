/*
 * Sends each click on the about screen's Facebook button to the activity as the FACEBOOK menu
 * action, which the activity carries out.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

class FacebookButtonListener implements View.OnClickListener {
    final AboutActivity activity;

    FacebookButtonListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View v) {
        activity.performAction(MenuAction.FACEBOOK);
    }
}
