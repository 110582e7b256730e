package app.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.taltator.crystalgps.vts.R;

import app.ui.binding.PortStatusBinding;

import java.util.Locale;

/**
 * Represents a status view for a port which displays the port name
 * and status using an attached icon and text color.
 * The class also provides methods to set and update the port's status.
 * <p>
 * This constructor inflates the necessary layout and initializes the view bindings.
 */
public final class PortStatusView extends RelativeLayout {

    private Context mContext;
    private PortStatusBinding binding;

    public PortStatusView(Context context) {
        super(context);
        mContext = context;
        binding = PortStatusBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Method to translate the port name to a corresponding label string.
     *
     * @param portName Incoming port name (case-insensitive)
     * @return The translated label string corresponding to the port name
     */
    private String getPortLabel(String portName) {
        // Locale.ROOT keeps the lower-casing the same in every locale. A null portName throws and
        // is caught in setPort.
        String name = portName.toLowerCase(Locale.ROOT);
        String label = "";
        switch (name) {
            case "fuel":
                label = mContext.getString(R.string.fuel_port);
                break;
            case "ac":
                label = mContext.getString(R.string.ac);
                break;
            case "power":
                label = mContext.getString(R.string.power);
                break;
            case "gps":
                label = mContext.getString(R.string.gps);
                break;
            case "ignition":
                label = mContext.getString(R.string.ignition);
                break;
            case "door":
                label = mContext.getString(R.string.door);
                break;
            case "seatbelt":
                label = mContext.getString(R.string.seatbelt);
                break;
        }
        return label;
    }

    /**
     * Method to get the color resource id based on port status.
     *
     * @param portStatus incoming port status (case-insensitive)
     * @return color resource id
     */
    private int getPortColorRes(String portStatus) {
        String status = portStatus.toLowerCase(Locale.ROOT);
        int colorRes;
        // Only "on" and "off" are matched, ignoring case; anything else gets the no-data color.
        if (status.equals("on")) {
            colorRes = R.color.running;
        } else if (status.equals("off")) {
            colorRes = R.color.stop;
        } else {
            colorRes = R.color.nodata;
        }
        return colorRes;
    }

    /**
     * Method to set the port details
     *
     * @param portName   Incoming port name
     * @param portStatus Incoming port status
     * @param portIcon   Incoming port icon
     */
    public final void setPort(String portName, String portStatus, /* nullable */ Drawable portIcon) {
        // Any failure, such as a null name or status, is printed and the view is left partly
        // updated.
        try {
            binding.portLabel.setText(getPortLabel(portName));
            binding.portLabel.setTextColor(ContextCompat.getColor(getContext(), getPortColorRes(portStatus)));
            binding.portIcon.setImageDrawable(portIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
