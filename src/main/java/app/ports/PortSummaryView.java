/*
 * Row view that shows one port's summary: name, open and close counts, open and close durations,
 * and an icon chosen from the port number. The constructor inflates the row layout into this
 * LinearLayout and prepares the icon resolver. setTripData then copies one item's fields onto the
 * views, so calling it again rebinds the same view.
 */
package app.ports;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.prefs.DialogHelper;
import app.ui.binding.ItemDigitalPortSummaryBinding;

import com.taltator.flitrack.vts.models.DigitalPortSummaryItem;

import kotlin.jvm.internal.Intrinsics;

public final class PortSummaryView extends LinearLayout {
    /**
     * Set once in the constructor; every access in setTripData re-checks it and throws
     * UninitializedPropertyAccessException if it is null.
     */
    private ItemDigitalPortSummaryBinding binding;
    private Context context;
    /**
     * Maps a port number string to the image resource shown in ivPort.
     */
    private DialogHelper iconResolver;

    public PortSummaryView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Passing this with attach set to true adds the inflated row directly as this view's
        // child.
        ItemDigitalPortSummaryBinding inflated = ItemDigitalPortSummaryBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.from(context),this,true)");
        this.binding = inflated;
        this.iconResolver = new DialogHelper(this.context);
    }

    public final void setTripData(DigitalPortSummaryItem.Ports item) {
        ItemDigitalPortSummaryBinding openDurationBinding = null;
        Intrinsics.checkNotNullParameter(item, "item");
        ItemDigitalPortSummaryBinding portBinding = this.binding;
        if (portBinding == null) {
            // The call throws, so the null assignment after it is never reached; the same pattern
            // repeats for each view below.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            portBinding = null;
        }
        portBinding.tvPortName.setText(item.getPort());
        ItemDigitalPortSummaryBinding openCountBinding = this.binding;
        if (openCountBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            openCountBinding = null;
        }
        openCountBinding.tvOpenCount.setText(item.getNoOfOpen());
        ItemDigitalPortSummaryBinding closeCountBinding = this.binding;
        if (closeCountBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            closeCountBinding = null;
        }
        closeCountBinding.tvCloseCount.setText(item.getNoOfClose());
        ItemDigitalPortSummaryBinding iconBinding = this.binding;
        if (iconBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            iconBinding = null;
        }
        AppCompatImageView appCompatImageView = iconBinding.ivPort;
        DialogHelper dialogHelper = this.iconResolver;
        Intrinsics.checkNotNull(dialogHelper);
        String portNo = item.getPortNo();
        // A null port number throws NullPointerException here, before the icon lookup.
        Intrinsics.checkNotNullExpressionValue(portNo, "item.portNo");
        appCompatImageView.setImageResource(dialogHelper.getPortIcon(portNo));
        ItemDigitalPortSummaryBinding closeDurationBinding = this.binding;
        if (closeDurationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            closeDurationBinding = null;
        }
        closeDurationBinding.tvCloseDuration.setText(item.getCloseDuration());
        // If binding were null the throw ends the method, so openDurationBinding is never null
        // when it is used.
        ItemDigitalPortSummaryBinding current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            openDurationBinding = current;
        }
        openDurationBinding.tvOpenDuration.setText(item.getOpenDuration());
    }
}
