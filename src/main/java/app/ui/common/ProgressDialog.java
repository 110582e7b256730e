package app.ui.common;

import android.content.Context;

/**
 * The progress dialog that screens outside this package show.
 */
public class ProgressDialog extends ProgressDialog2 {
    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
