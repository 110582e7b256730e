/*
 * Wraps an inflated activity_login view tree so callers get typed references to its login controls
 * without repeated lookups. inflate() loads the layout, adds it to a parent if asked, and hands
 * the root to bind(). bind() looks up each child id in a fixed order and throws, naming the first
 * id it cannot find. Otherwise it passes every view to the private constructor, which stores them
 * in final fields. getRoot() returns the same CoordinatorLayout that bind() received, and no field
 * changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of activity_login. bind() requires 24 child views plus the root, but only 14 of
 * them are kept as fields.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * The same object bind() received, cast to CoordinatorLayout; getRoot() is the only way to
     * reach it from outside.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageButton btnImei;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final RelativeLayout cardView;

    @NonNull
    public final CheckBox checkboxRemember;

    @NonNull
    public final EditText edPassword;

    /**
     * Declared as AutoCompleteTextView, so the view under edUsername in the layout must be of that
     * class or the assignment in bind() throws ClassCastException.
     */
    @NonNull
    public final AutoCompleteTextView edUsername;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final LinearLayout layLoginActivity;

    @NonNull
    public final LinearLayout linearLayoutThree;

    @NonNull
    public final ConstraintLayout loginContainer;

    @NonNull
    public final RelativeLayout relativeLogin;

    @NonNull
    public final TextView tvChangeServer;

    @NonNull
    public final TextView tvConnectedTo;

    @NonNull
    public final TextView tvForgotPassword;

    /**
     * Private, so every instance comes from bind() with all arguments already null-checked.
     * Parameters follow the exact order of the lookups in bind(), and several share a type
     * (TextView, AppCompatTextView, ConstraintLayout, LinearLayout). Swapping two of them in the
     * call at the end of bind() still compiles and silently wires the wrong view.
     */
    private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageButton btnImei, @NonNull Button btnLogin,
            @NonNull Button btnReset,
            @NonNull RelativeLayout cardView, @NonNull CheckBox checkboxRemember,
            @NonNull EditText edPassword, @NonNull AutoCompleteTextView edUsername,
            @NonNull CoordinatorLayout layMain, @NonNull ImageView imgLogo,
            @NonNull LinearLayout layLoginActivity, @NonNull LinearLayout linearLayoutThree,
            @NonNull ConstraintLayout loginContainer, @NonNull ConstraintLayout panelDetail,
            @NonNull ConstraintLayout relativeLayout, @NonNull RelativeLayout relativeLogin,
            @NonNull AppCompatTextView tvAppName, @NonNull TextView tvChangeServer,
            @NonNull TextView tvConnectedTo, @NonNull AppCompatTextView tvContact,
            @NonNull AppCompatTextView tvEmail, @NonNull TextView tvForgotPassword,
            @NonNull TextView tvSupport, @NonNull TextView tvTitle,
            @NonNull AppCompatTextView tvWebsite, @NonNull View viewLine) {
        this.rootView = rootView;
        this.btnImei = btnImei;
        this.btnLogin = btnLogin;
        this.cardView = cardView;
        this.checkboxRemember = checkboxRemember;
        this.edPassword = edPassword;
        this.edUsername = edUsername;
        this.imgLogo = imgLogo;
        this.layLoginActivity = layLoginActivity;
        this.linearLayoutThree = linearLayoutThree;
        this.loginContainer = loginContainer;
        this.relativeLogin = relativeLogin;
        this.tvChangeServer = tvChangeServer;
        this.tvConnectedTo = tvConnectedTo;
        this.tvForgotPassword = tvForgotPassword;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the stored root rather than doing a new lookup, so every call yields the same
        // object.
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent: the inflater has no container to build
     * LayoutParams from, so the root's layout size attributes are not applied until it is added
     * somewhere.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call throws NullPointerException.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the inflater use parent only to build
        // LayoutParams and return the layout's own root instead of parent; the attach, when
        // requested, happens separately below.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind() runs after addView, so if a child is missing the exception is thrown while the
        // root is already attached to parent.
        return bind(root);
    }

    /**
     * rootView must be the activity_login root, because it is cast to CoordinatorLayout and every
     * id is searched below it. Lookups stop at the first absent id, so the error names the
     * earliest missing view in this order even when later ones are also missing.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Each failed check leaves this labeled block and skips the return, landing on the throw
        // with id still set to the view being sought; a full pass leaves only through the return.
        missingId: {
            // id is assigned before each lookup so it names the view that failed. Example: if
            // card_view is absent, btnImei, btnLogin and btnReset are found, id becomes
            // R.id.card_view, the fourth lookup returns null, and the throw names card_view.
            id = R.id.btnImei;
            // The lookup is generic, so a view of another class under this id fails with
            // ClassCastException at this assignment, not with the missing-view message.
            AppCompatImageButton btnImei = ViewBindings.findChildViewById(rootView, id);
            if (btnImei == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnReset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.card_view;
            RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.checkbox_remember;
            CheckBox checkboxRemember = ViewBindings.findChildViewById(rootView, id);
            if (checkboxRemember == null) {
                break missingId;
            }

            id = R.id.edPassword;
            EditText edPassword = ViewBindings.findChildViewById(rootView, id);
            if (edPassword == null) {
                break missingId;
            }

            id = R.id.edUsername;
            AutoCompleteTextView edUsername = ViewBindings.findChildViewById(rootView, id);
            if (edUsername == null) {
                break missingId;
            }

            // The root itself is passed as layMain, so it needs no lookup or null check. If the
            // root is not a CoordinatorLayout, this cast throws ClassCastException after the seven
            // lookups above have already succeeded.
            CoordinatorLayout layMain = (CoordinatorLayout) rootView;

            id = R.id.imgLogo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.layLoginActivity;
            LinearLayout layLoginActivity = ViewBindings.findChildViewById(rootView, id);
            if (layLoginActivity == null) {
                break missingId;
            }

            // The field name linearLayoutThree maps to the resource id linearLayout3; renaming
            // the id alone breaks the lookup.
            id = R.id.linearLayout3;
            LinearLayout linearLayoutThree = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutThree == null) {
                break missingId;
            }

            id = R.id.login_container;
            ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
            if (loginContainer == null) {
                break missingId;
            }

            id = R.id.panel_detail;
            ConstraintLayout panelDetail = ViewBindings.findChildViewById(rootView, id);
            if (panelDetail == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            // Declared as ConstraintLayout despite its id, so the view under relativeLayout in the
            // layout must be a ConstraintLayout.
            ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.relativeLogin;
            RelativeLayout relativeLogin = ViewBindings.findChildViewById(rootView, id);
            if (relativeLogin == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_change_server;
            TextView tvChangeServer = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeServer == null) {
                break missingId;
            }

            id = R.id.tv_connected_to;
            TextView tvConnectedTo = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedTo == null) {
                break missingId;
            }

            id = R.id.tv_contact;
            AppCompatTextView tvContact = ViewBindings.findChildViewById(rootView, id);
            if (tvContact == null) {
                break missingId;
            }

            id = R.id.tv_e_mail;
            AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tvForgotPassword;
            TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPassword == null) {
                break missingId;
            }

            id = R.id.tv_support;
            TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
            if (tvSupport == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_website;
            AppCompatTextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
            if (tvWebsite == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new ActivityLoginBinding((CoordinatorLayout) rootView, btnImei, btnLogin,
                    btnReset, cardView, checkboxRemember, edPassword, edUsername, layMain, imgLogo,
                    layLoginActivity, linearLayoutThree, loginContainer, panelDetail, relativeLayout,
                    relativeLogin, tvAppName, tvChangeServer, tvConnectedTo, tvContact, tvEmail,
                    tvForgotPassword, tvSupport, tvTitle, tvWebsite, viewLine);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package-qualified name, so the message ends with something like id/card_view rather than
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it needs no throws clause and also propagates out of both inflate()
        // methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
