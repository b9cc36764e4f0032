/*
 * Hands clicks on the in-app more-games button to AboutActivity.performAction with MOREGAMES. This
 * is the same action the label listener sends, so both controls behave the same.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the in-app more games button
 */
class AboutMoreGamesClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutMoreGamesClickListener(final AboutActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
	this.activity.performAction(MenuAction.MOREGAMES);
    }
}
