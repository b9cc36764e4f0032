package net.quatalix.games.picturepuzzle.misc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Class extending the TextView class to enable the use of the custom Matchbook Font.
 * 
 */

public class MatchbookFont extends TextView {

	/**
	 * All three constructors apply the font, so both XML inflation and code creation get it.
	 */
	public MatchbookFont(Context context) {
		super(context);
		applyFont();
	}
	
	public MatchbookFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}
	
	public MatchbookFont(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		applyFont();
	}
	
	/**
	 * Applies the custom font from the Asset Manager.
	 */
	private void applyFont(){
		// The font must exist at assets/fonts/Matchbook.otf. It is read from the assets each time
		// a view is created.
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Matchbook.otf"));
	}
}
