package com.zenremex.orange.jo2024.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

public final class DialogUtils {

    private DialogUtils() {
        throw new UnsupportedOperationException("can't create instance of DialogUtils class");
    }

    /**
     * A dialog button: its text and what a click does.
     */
    public static class DialogButton {
        final String text;
        final DialogInterface.OnClickListener listener;

        public DialogButton(String text, DialogInterface.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    /**
     * Builds, without showing it, a dialog with the given title and message (either may be null).
     * The first button becomes the positive one and the second the negative; later ones are ignored.
     */
    public static AlertDialog createCustomDialog(Context context, @Nullable String title, @Nullable String message,
                                                 DialogButton... buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
        if (buttons.length > 0) {
            builder.setPositiveButton(buttons[0].text, buttons[0].listener);
        }
        if (buttons.length > 1) {
            builder.setNegativeButton(buttons[1].text, buttons[1].listener);
        }
        return builder.create();
    }

    /**
     * A message dialog with one OK button that dismisses it. Returns null when the activity is gone
     * or finishing, since no dialog can be shown there.
     */
    @Nullable
    public static AlertDialog createErrorDialog(@Nullable Activity activity, @StringRes int message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return createCustomDialog(activity, null, activity.getString(message),
                new DialogButton(activity.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss()));
    }
}
