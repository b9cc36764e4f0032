/*
 * Plays sound 1 on each click and then has the statistics screen return to the main menu.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class StatisticsClickListener implements View.OnClickListener {
    final LocalStatisticActivity activity;

    StatisticsClickListener(LocalStatisticActivity localStatisticActivity) {
        this.activity = localStatisticActivity;
    }

    @Override
    public void onClick(View v) {
        PicturePuzzle.playSound(1);

        activity.returnToMainMenu();
    }
}
