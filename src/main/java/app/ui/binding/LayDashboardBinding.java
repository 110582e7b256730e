/*
 * Binds the lay_dashboard_sigvtsngt layout, a SwipeRefreshLayout root holding an alert area, six
 * rl_ ids and six matching txt ids. bind looks up all fifteen child ids in a fixed order and fails
 * on the first missing one with a NullPointerException. The root itself is not looked up but cast,
 * and it appears twice in the binding, as rootView and as refreshLayout. Only the three-argument
 * inflate exists, so callers without a parent pass null and false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class LayDashboardBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Despite its name, alertImage is a RelativeLayout bound from imgAlert; alertLabel comes from
   * lblAlert.
   */
  @NonNull
  public final RelativeLayout alertImage;

  @NonNull
  public final TextView alertLabel;

  @NonNull
  public final RelativeLayout idleLayout;

  @NonNull
  public final RelativeLayout inactiveLayout;

  @NonNull
  public final RelativeLayout noDataLayout;

  @NonNull
  public final RelativeLayout runningLayout;

  @NonNull
  public final RelativeLayout stopLayout;

  /**
   * Bound from rl_Total, the one id here with a capital letter; resource ids are case-sensitive,
   * so a lowercase rl_total in the layout would not match.
   */
  @NonNull
  public final RelativeLayout totalLayout;

  /**
   * Same object as rootView; no lookup backs it, so it cannot go missing.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * dasAlertText is bound from txtDasAlert, and the six txt fields that follow map txtIdle to
   * idleText and so on.
   */
  @NonNull
  public final TextView dasAlertText;

  @NonNull
  public final TextView idleText;

  @NonNull
  public final TextView inactiveText;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView runningText;

  @NonNull
  public final TextView stopText;

  @NonNull
  public final TextView totalText;

  /**
   * Seven RelativeLayout and eight TextView parameters sit side by side, so a swapped pair still
   * compiles; the order here must match the call in bind.
   */
  private LayDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RelativeLayout alertImage, @NonNull TextView alertLabel,
      @NonNull RelativeLayout idleLayout, @NonNull RelativeLayout inactiveLayout,
      @NonNull RelativeLayout noDataLayout, @NonNull RelativeLayout runningLayout,
      @NonNull RelativeLayout stopLayout, @NonNull RelativeLayout totalLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView dasAlertText,
      @NonNull TextView idleText, @NonNull TextView inactiveText, @NonNull TextView noDataText,
      @NonNull TextView runningText, @NonNull TextView stopText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.alertLabel = alertLabel;
    this.idleLayout = idleLayout;
    this.inactiveLayout = inactiveLayout;
    this.noDataLayout = noDataLayout;
    this.runningLayout = runningLayout;
    this.stopLayout = stopLayout;
    this.totalLayout = totalLayout;
    this.refreshLayout = refreshLayout;
    this.dasAlertText = dasAlertText;
    this.idleText = idleText;
    this.inactiveText = inactiveText;
    this.noDataText = noDataText;
    this.runningText = runningText;
    this.stopText = stopText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.lay_dashboard_sigvtsngt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayDashboardBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.imgAlert;
      RelativeLayout imgAlert = ViewBindings.findChildViewById(rootView, id);
      if (imgAlert == null) {
        break missingId;
      }

      id = R.id.lblAlert;
      TextView lblAlert = ViewBindings.findChildViewById(rootView, id);
      if (lblAlert == null) {
        break missingId;
      }

      id = R.id.rl_idle;
      RelativeLayout rlIdle = ViewBindings.findChildViewById(rootView, id);
      if (rlIdle == null) {
        break missingId;
      }

      id = R.id.rl_inactive;
      RelativeLayout rlInactive = ViewBindings.findChildViewById(rootView, id);
      if (rlInactive == null) {
        break missingId;
      }

      id = R.id.rl_nodata;
      RelativeLayout rlNodata = ViewBindings.findChildViewById(rootView, id);
      if (rlNodata == null) {
        break missingId;
      }

      id = R.id.rl_running;
      RelativeLayout rlRunning = ViewBindings.findChildViewById(rootView, id);
      if (rlRunning == null) {
        break missingId;
      }

      id = R.id.rl_stop;
      RelativeLayout rlStop = ViewBindings.findChildViewById(rootView, id);
      if (rlStop == null) {
        break missingId;
      }

      id = R.id.rl_Total;
      RelativeLayout rlTotal = ViewBindings.findChildViewById(rootView, id);
      if (rlTotal == null) {
        break missingId;
      }

      // This cast runs mid-walk, after the eight imgAlert, lblAlert and rl_ lookups. A root that
      // is not a SwipeRefreshLayout throws ClassCastException here, before any missing txt id can
      // be reported.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.txtDasAlert;
      TextView txtDasAlert = ViewBindings.findChildViewById(rootView, id);
      if (txtDasAlert == null) {
        break missingId;
      }

      id = R.id.txtIdle;
      TextView txtIdle = ViewBindings.findChildViewById(rootView, id);
      if (txtIdle == null) {
        break missingId;
      }

      id = R.id.txtInactive;
      TextView txtInactive = ViewBindings.findChildViewById(rootView, id);
      if (txtInactive == null) {
        break missingId;
      }

      id = R.id.txtNodata;
      TextView txtNodata = ViewBindings.findChildViewById(rootView, id);
      if (txtNodata == null) {
        break missingId;
      }

      id = R.id.txtRunning;
      TextView txtRunning = ViewBindings.findChildViewById(rootView, id);
      if (txtRunning == null) {
        break missingId;
      }

      id = R.id.txtStop;
      TextView txtStop = ViewBindings.findChildViewById(rootView, id);
      if (txtStop == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so both root arguments are the same
      // SwipeRefreshLayout.
      return new LayDashboardBinding((SwipeRefreshLayout) rootView, imgAlert, lblAlert, rlIdle,
          rlInactive, rlNodata, rlRunning, rlStop, rlTotal, refreshLayout, txtDasAlert, txtIdle,
          txtInactive, txtNodata, txtRunning, txtStop, txtTotal);
    }
    // For example, with txtStop and txtTotal both absent, id holds R.id.txtStop when the walk
    // breaks, so only txtStop is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
