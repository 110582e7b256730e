/*
 * Wraps the views of the lay_announcement layout in one object with a typed field for each.
 * inflate builds the view tree from that layout and hands its root to bind, which finds four
 * required children by id and passes them to the private constructor. If a child is absent, bind
 * throws a NullPointerException naming it. Callers then read the public fields and use getRoot as
 * the view to show or add.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class AnnouncementBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to CardView, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivAnnouncementDetail;

  @NonNull
  public final AppCompatImageView ivMegaphone;

  @NonNull
  public final TextView tvAnnouncementDate;

  @NonNull
  public final TextView tvAnnouncementDetail;

  private AnnouncementBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivAnnouncementDetail, @NonNull AppCompatImageView ivMegaphone,
      @NonNull TextView tvAnnouncementDate, @NonNull TextView tvAnnouncementDetail) {
    this.rootView = rootView;
    this.ivAnnouncementDetail = ivAnnouncementDetail;
    this.ivMegaphone = ivMegaphone;
    this.tvAnnouncementDate = tvAnnouncementDate;
    this.tvAnnouncementDetail = tvAnnouncementDetail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, while a non-null parent
    // still supplies fitting layout parameters. Attaching is done by hand below, so parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.lay_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_announcement_detail;
      AppCompatImageView ivAnnouncementDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnouncementDetail == null) {
        break missingId;
      }

      id = R.id.iv_megaphone;
      AppCompatImageView ivMegaphone = ViewBindings.findChildViewById(rootView, id);
      if (ivMegaphone == null) {
        break missingId;
      }

      id = R.id.tv_announcement_date;
      TextView tvAnnouncementDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementDate == null) {
        break missingId;
      }

      id = R.id.tv_announcement_detail;
      TextView tvAnnouncementDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementDetail == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view, so every field is non-null.
      return new AnnouncementBinding((CardView) rootView, ivAnnouncementDetail, ivMegaphone,
          tvAnnouncementDate, tvAnnouncementDetail);
    }
    // Turns the integer id left by the break into its resource name. For example, if the first two
    // lookups succeed and the third fails, the message names tv_announcement_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
