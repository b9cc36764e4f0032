package net.quatalix.games.picturepuzzle.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import net.quatalix.games.picturepuzzle.R;
import net.quatalix.games.picturepuzzle.misc.MatchbookFont;

/**
 * Final class helping showing a custom Toast.
 * 
 */
public final class ToastHelper {
	
	/**
	 * Shows a toast on a given Context.
	 * 
	 * @param context The context in which the Toast is shown.
	 * @param inflater The LayoutInflater to generate the Views.
	 * @param message The message in the Toast.
	 * @param longStyle If true, the Toast is shown for a long time.
	 */
	public static void showToast(Context context,
			LayoutInflater inflater,
			String message,
			boolean longStyle){
		
		// Inflated without a parent, since a Toast has no view hierarchy to attach to.
		View toastView = inflater.inflate(R.layout.custom_toast_with_border, null);
	
		// The layout must hold a MatchbookFont with this id, or the cast fails.
		MatchbookFont text = (MatchbookFont) toastView.findViewById(R.id.customToastMessage);
		text.setText(message);

		// The custom view must be set before show(), because a Toast built with new has no view of
		// its own.
		Toast toast = new Toast(context);
		if (longStyle){
			toast.setDuration(Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		
		toast.setView(toastView);
		toast.show();
	}
}
