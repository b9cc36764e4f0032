/*
 * Inverts the sound setting when the sound button is clicked while the option menu is closed. It
 * saves the new value, swaps the button image, updates soundOn, calls onSoundChanged, then plays
 * sound 1.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

/**
 * Click listener for the sound toggle button
 */
class SoundToggleListener implements View.OnClickListener {

    final MainMenu menu;

    SoundToggleListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View v) {
	if (!this.menu.optionMenuShown) {
	    // invert sound setting
	    if (this.menu.soundOn) {

		this.menu.saveSoundSetting(false);

		// The button tag picks the image set: tablet7 gets the _t drawables, tablet10 keeps its
		// current image, and any other tag gets the default drawables.
		if (this.menu.soundButton.getTag().equals("tablet7")) {
		    this.menu.soundButton.setImageResource(R.drawable.button_sound_off_t);
		} else if (!this.menu.soundButton.getTag().equals("tablet10")) {
		    this.menu.soundButton.setImageResource(R.drawable.button_sound_off);
		}
		
		this.menu.soundOn = false;
	    } else {

		this.menu.saveSoundSetting(true);

		if (this.menu.soundButton.getTag().equals("tablet7")) {
		    this.menu.soundButton.setImageResource(R.drawable.button_sound_on_t);
		} else if (!this.menu.soundButton.getTag().equals("tablet10")) {
		    this.menu.soundButton.setImageResource(R.drawable.button_sound_on);
		}
		
		this.menu.soundOn = true;

	    }
	    this.menu.onSoundChanged(this.menu.soundOn);

	    PicturePuzzle.playSound(1);
	}
    }

}
