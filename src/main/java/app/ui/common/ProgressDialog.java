package app.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.taltator.crystalgps.vts.R;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Non-cancelable progress dialog with a transparent window background.
 */
public class ProgressDialog extends AppCompatDialog {

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.lay_progress, null));
        setCancelable(false);

        // A transparent window shows only the progress layout, without the usual dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
