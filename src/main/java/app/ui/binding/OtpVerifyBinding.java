/*
 * Wraps the activity_otp_verify layout and gives callers typed references to its submit button and
 * OTP entry field. Both inflate overloads end in bind, and a caller can also pass an already
 * inflated view to bind directly. bind looks up every required child view before constructing, so
 * a binding object exists only when all of them were found. Otherwise it throws, naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class OtpVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatEditText etOtp;

  /**
   * Receives every view that bind found but keeps only the root, the button and the edit text. The
   * image, panel and label views are checked for presence in bind but are not reachable through
   * this object.
   */
  private OtpVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatEditText etOtp, @NonNull AppCompatImageView ivLock,
      @NonNull ConstraintLayout panelDetail, @NonNull AppCompatTextView tvEnterOtpLabel,
      @NonNull AppCompatTextView tvOtpLabel) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etOtp = etOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout parameters from any parent at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so parent only supplies layout
    // parameters, and the addView below does the attaching. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_otp_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpVerifyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just searched, so a break leaves the missing view's id for the
    // message after the block. For example, if etOtp is absent, the btnSubmit lookup succeeds, id
    // becomes R.id.etOtp, and the throw names that view.
    missingId: {
      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etOtp;
      AppCompatEditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.panelDetail;
      ConstraintLayout panelDetail = ViewBindings.findChildViewById(rootView, id);
      if (panelDetail == null) {
        break missingId;
      }

      id = R.id.tvEnterOtpLabel;
      AppCompatTextView tvEnterOtpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterOtpLabel == null) {
        break missingId;
      }

      id = R.id.tvOtpLabel;
      AppCompatTextView tvOtpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpLabel == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type throws ClassCastException
      // here, after all lookups have passed.
      return new OtpVerifyBinding((ConstraintLayout) rootView, btnSubmit, etOtp, ivLock,
          panelDetail, tvEnterOtpLabel, tvOtpLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
