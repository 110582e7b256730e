/*
 * Inflates or wraps the activity_object_document_dialog layout and gives callers typed references
 * to its document name editor and four detail text views. inflate builds the view tree and passes
 * it to bind. bind looks up six required children in a fixed order. It then either builds the
 * binding or throws an exception that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.detail.componentes.ReportDetailTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.taltator.crystalgps.vts.R;

public final class ObjectDocumentDialogBinding implements ViewBinding {
    /**
     * Root of the tree. bind casts whatever view it receives to LinearLayout, so a root of another
     * class fails with ClassCastException before any field is set.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.rdEtDocumentName. The four text view fields below come from the rdTv ids
     * that match their names, for example issueDate from R.id.rdTvIssueDate.
     */
    @NonNull
    public final ReportDetailEditText documentName;

    @NonNull
    public final ReportDetailTextView attachmentType;

    @NonNull
    public final ReportDetailTextView documentType;

    @NonNull
    public final ReportDetailTextView expiryDate;

    @NonNull
    public final ReportDetailTextView issueDate;

    private ObjectDocumentDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull ReportDetailEditText documentName,
            @NonNull ReportDetailTextView attachmentType, @NonNull ReportDetailTextView documentType,
            @NonNull ReportDetailTextView expiryDate, @NonNull ReportDetailTextView issueDate) {
        this.rootView = rootView;
        this.documentName = documentName;
        this.attachmentType = attachmentType;
        this.documentType = documentType;
        this.expiryDate = expiryDate;
        this.issueDate = issueDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ObjectDocumentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, no container is involved at all, so the root keeps
        // only the layout parameters the layout itself can supply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ObjectDocumentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout parameters suited to it, but attach stays
        // false. This keeps the returned view as the layout's own root, which bind needs, rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_object_document_dialog, parent, false);
        // attachToParent set to true needs a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ObjectDocumentDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a failure can name the missing view.
        int id;
        missingId: {
            // The app bar is looked up only so that its absence stops binding. The constructor
            // receives it but keeps no field for it.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.rdEtDocumentName;
            ReportDetailEditText documentName = ViewBindings.findChildViewById(rootView, id);
            if (documentName == null) {
                break missingId;
            }

            id = R.id.rdTvAttachmentType;
            ReportDetailTextView attachmentType = ViewBindings.findChildViewById(rootView, id);
            if (attachmentType == null) {
                break missingId;
            }

            id = R.id.rdTvDocumentType;
            ReportDetailTextView documentType = ViewBindings.findChildViewById(rootView, id);
            if (documentType == null) {
                break missingId;
            }

            id = R.id.rdTvExpiryDate;
            ReportDetailTextView expiryDate = ViewBindings.findChildViewById(rootView, id);
            if (expiryDate == null) {
                break missingId;
            }

            id = R.id.rdTvIssueDate;
            ReportDetailTextView issueDate = ViewBindings.findChildViewById(rootView, id);
            if (issueDate == null) {
                break missingId;
            }

            return new ObjectDocumentDialogBinding((LinearLayout) rootView, appBarLayout,
                    documentName, attachmentType, documentType, expiryDate, issueDate);
        }
        // Reached only through a break, with id still holding the lookup that returned null.
        // getResourceName turns that id into a package:type/entry string, so a missing issue date
        // view yields a message ending in id/rdTvIssueDate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
