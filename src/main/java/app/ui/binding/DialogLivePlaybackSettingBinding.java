/*
 * Binds the live playback settings dialog layout, giving callers typed access to its geofence
 * check box, over-speed input, geofence line and the over-speed and stoppage panels. Either
 * inflate overload builds the tree and hands its root to bind, or a caller passes an existing root
 * straight to bind. bind looks up twenty children one at a time and builds the binding only when
 * every one is found; the first absent id ends the walk with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class DialogLivePlaybackSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox chGeofence;

  @NonNull
  public final EditText etOverSpeed;

  @NonNull
  public final View lineGeofence;

  @NonNull
  public final RelativeLayout panelOverSpeed;

  @NonNull
  public final RelativeLayout panelStoppage;

  /**
   * Reached only from bind after all twenty lookups succeed, so every view it receives is
   * non-null; it keeps the root and the five views exposed as fields.
   */
  private DialogLivePlaybackSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnPositive,
      @NonNull AppCompatCheckBox chBatteryPercentage, @NonNull AppCompatCheckBox chBatteryVoltage,
      @NonNull AppCompatCheckBox chGeofence, @NonNull AppCompatCheckBox chPatrolRoute,
      @NonNull EditText etOverSpeed, @NonNull EditText etStoppage, @NonNull View lineGeofence,
      @NonNull RelativeLayout panelBatteryPercentage, @NonNull RelativeLayout panelBatteryVoltage,
      @NonNull RelativeLayout panelOverSpeed, @NonNull RelativeLayout panelStoppage,
      @NonNull TextView tvMinute, @NonNull TextView tvOverSpeed, @NonNull TextView tvOverSpeedMin,
      @NonNull TextView tvPatrolPoiRoute, @NonNull TextView tvSetting,
      @NonNull TextView tvShowGeofence, @NonNull TextView tvStoppage) {
    this.rootView = rootView;
    this.chGeofence = chGeofence;
    this.etOverSpeed = etOverSpeed;
    this.lineGeofence = lineGeofence;
    this.panelOverSpeed = panelOverSpeed;
    this.panelStoppage = panelStoppage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePlaybackSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivePlaybackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog layout's own root; if
    // attachToParent is true the root is added below, and bind gets the same root in both cases.
    View root = inflater.inflate(R.layout.dialog_live_tracking_playback_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivePlaybackSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Each step stores the id before searching, so when a break leaves this block id names the
    // first child not found; the return at the end means the error code below runs only through a
    // break.
    missingId: {
      id = R.id.btn_negative;
      // findChildViewById searches the root's descendants and its result is cast to the declared
      // type, so a child with this id but another class fails with ClassCastException rather than
      // the missing-view message.
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.ch_battery_percentage;
      AppCompatCheckBox chBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (chBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.ch_battery_voltage;
      AppCompatCheckBox chBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (chBatteryVoltage == null) {
        break missingId;
      }

      id = R.id.ch_geofence;
      AppCompatCheckBox chGeofence = ViewBindings.findChildViewById(rootView, id);
      if (chGeofence == null) {
        break missingId;
      }

      id = R.id.ch_patrol_route;
      AppCompatCheckBox chPatrolRoute = ViewBindings.findChildViewById(rootView, id);
      if (chPatrolRoute == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: with both inputs absent the error names
      // et_over_speed, since it is checked before et_stoppage.
      id = R.id.et_over_speed;
      EditText etOverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (etOverSpeed == null) {
        break missingId;
      }

      id = R.id.et_stoppage;
      EditText etStoppage = ViewBindings.findChildViewById(rootView, id);
      if (etStoppage == null) {
        break missingId;
      }

      // Typed as plain View, so any view class carrying this id satisfies the check.
      id = R.id.line_geofence;
      View lineGeofence = ViewBindings.findChildViewById(rootView, id);
      if (lineGeofence == null) {
        break missingId;
      }

      id = R.id.panel_battery_percentage;
      RelativeLayout panelBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (panelBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.panel_battery_voltage;
      RelativeLayout panelBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (panelBatteryVoltage == null) {
        break missingId;
      }

      id = R.id.panel_over_speed;
      RelativeLayout panelOverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (panelOverSpeed == null) {
        break missingId;
      }

      id = R.id.panel_stoppage;
      RelativeLayout panelStoppage = ViewBindings.findChildViewById(rootView, id);
      if (panelStoppage == null) {
        break missingId;
      }

      // This id is camel-case while its neighbours use underscores; the id text must match the
      // layout exactly or this step breaks out.
      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_over_speed;
      TextView tvOverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvOverSpeed == null) {
        break missingId;
      }

      id = R.id.tv_over_speed_min;
      TextView tvOverSpeedMin = ViewBindings.findChildViewById(rootView, id);
      if (tvOverSpeedMin == null) {
        break missingId;
      }

      id = R.id.tvPatrolPoiRoute;
      TextView tvPatrolPoiRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolPoiRoute == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_show_geofence;
      TextView tvShowGeofence = ViewBindings.findChildViewById(rootView, id);
      if (tvShowGeofence == null) {
        break missingId;
      }

      id = R.id.tv_stoppage;
      TextView tvStoppage = ViewBindings.findChildViewById(rootView, id);
      if (tvStoppage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException even
      // though every child was found.
      return new DialogLivePlaybackSettingBinding((LinearLayout) rootView, btnNegative, btnPositive,
          chBatteryPercentage, chBatteryVoltage, chGeofence, chPatrolRoute, etOverSpeed, etStoppage,
          lineGeofence, panelBatteryPercentage, panelBatteryVoltage, panelOverSpeed, panelStoppage,
          tvMinute, tvOverSpeed, tvOverSpeedMin, tvPatrolPoiRoute, tvSetting, tvShowGeofence,
          tvStoppage);
    }
    // getResourceName returns the package:id/name form, so a missing stoppage field gives a
    // message ending in id/et_stoppage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
