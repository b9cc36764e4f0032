/*
 * Shows an information dialog for one puzzle image when its preview is clicked.
 * buildPreviewMessage writes author, title and license lines from resource strings, and
 * getLicenseIcon picks the dialog icon. Images under CC_BY or CC_BY_ND get close, license and
 * original buttons, whose listeners reach the activity through this object; every other image gets
 * only a close button.
 */
package net.quatalix.games.picturepuzzle;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.quatalix.games.picturepuzzle.common.LicenseType;
import net.quatalix.games.picturepuzzle.misc.PuzzleImage;

class ImagePreviewClickListener implements View.OnClickListener {
    final ImageSelect activity;
    private final PuzzleImage image;

    ImagePreviewClickListener(ImageSelect imageSelect, PuzzleImage currentPhoto) {
        activity = imageSelect;
        image = currentPhoto;
    }

    /**
     * Returns the Creative Commons icon for CC_BY or CC_BY_ND and the app logo for any other
     * license, including null.
     */
    private Drawable getLicenseIcon() {
        if (image.getLicense() == LicenseType.CC_BY) {
            return activity.getApplicationContext().getResources().getDrawable(R.drawable.cc_by);
        }
        if (image.getLicense() == LicenseType.CC_BY_ND) {
            return activity.getApplicationContext().getResources().getDrawable(R.drawable.cc_by_nd);
        }

        return activity.getApplicationContext().getResources().getDrawable(R.drawable.logo_menu_button_size);
    }

    /**
     * Each line is a localized label, a space and the value, joined by newlines. A null author or
     * title is appended as the text null, since string concatenation turns null into that word.
     */
    private CharSequence buildPreviewMessage() {
        StringBuilder builder = new StringBuilder();

        builder.append(activity.getApplicationContext().getResources().
                getString(R.string.image_preview_dialog_author));
        builder.append(" " + image.getAuthor() + "\n");

        builder.append(activity.getApplicationContext().getResources().
                getString(R.string.image_preview_dialog_title));
        builder.append(" " + image.getTitle() + "\n");

        // build license information
        builder.append(activity.getApplicationContext().getResources().
                getString(R.string.image_preview_dialog_license));

        if (image.getLicense() != null && image.getLicense() != LicenseType.NO_CC) {
            builder.append(" " + activity.getApplicationContext().getResources().
                    getString(R.string.image_preview_dialog_license_cc));
            builder.append(" " + image.getLicense());
        }
        else {
            builder.append(" " + activity.getApplicationContext().getResources()
                    .getString(R.string.quatalix_copyright_without_year));
        }

        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        PicturePuzzle.playSound(1);

        // Only these two licenses get the license and original buttons, whose listeners open the
        // image's license and info URLs.
        if (image.getLicense() == LicenseType.CC_BY || image.getLicense() == LicenseType.CC_BY_ND) {
            new AlertDialog.Builder(activity)
                    .setTitle(
                            activity.getApplicationContext().getResources()
                                    .getString(R.string.image_preview_dialog_header))
                    .setMessage(buildPreviewMessage())
                    .setCancelable(true)
                    .setNegativeButton(
                            activity.getApplicationContext().getResources()
                                    .getString(R.string.image_preview_dialog_close_button),
                            new PreviewCloseListener(this))
                    .setNeutralButton(
                            activity.getApplicationContext().getResources()
                                    .getString(R.string.image_preview_dialog_license_button),
                            new LicenseLinkListener(this, image))
                    .setPositiveButton(
                            activity.getApplicationContext().getResources()
                                    .getString(R.string.image_preview_dialog_original_button),
                            new OriginalLinkListener(this, image)).setIcon(getLicenseIcon()).show();
        }
        else {
            new AlertDialog.Builder(activity).setTitle(activity.getApplicationContext().getResources().getString(R.string.image_preview_dialog_header))
                    .setMessage(buildPreviewMessage()).setCancelable(true)
                    .setNegativeButton(activity.getApplicationContext().getResources().getString(R.string.image_preview_dialog_close_button), new PreviewNegativeListener(this))
                    .setIcon(getLicenseIcon()).show();
        }
    }
}
