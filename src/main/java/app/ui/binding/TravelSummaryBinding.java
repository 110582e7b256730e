/*
 * Binds the lay_travelsummary layout, rooted at a ConstraintLayout, and exposes typed references
 * to its vehicle, company, distance, status value and start/end location text views. inflate
 * creates the tree and hands it to bind. bind resolves 52 child views one after another in a fixed
 * order and aborts at the first one that is absent. Only 28 of those views become public fields.
 * The cards, borders, labels, dividers, layouts and the ivNext image are required to exist but are
 * not kept, so removing any of them from the layout still breaks binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class TravelSummaryBinding implements ViewBinding {
    /**
     * Set only by bind's cast of the view it was given. getRoot returns it, so callers that add
     * the summary to a container must use this view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Several public fields come from ids written with a tv_ prefix and an underscore, for example
     * tvAlertValue from R.id.tv_alertValue and tvVehicle from R.id.tv_vehicle. Renaming either
     * side means editing the matching lookup in bind.
     */
    @NonNull
    public final ImageView imgVehicle;

    @NonNull
    public final TextView tvAlertValue;

    @NonNull
    public final TextView tvAvgValue;

    @NonNull
    public final TextView tvCompany;

    @NonNull
    public final TextView tvDistanceUnit;

    @NonNull
    public final TextView tvDistanceValue;

    /**
     * The location and numbered start/end value fields are AppCompatTextView, while the status
     * values are plain TextView. The generic lookup is cast to these declared types, so a layout
     * that uses another class for one of these ids fails with ClassCastException inside bind.
     */
    @NonNull
    public final AppCompatTextView tvEndLocation;

    /**
     * There are seven end values, named One through Seven, each bound from the R.id.tvEndValue id
     * that carries the same word. Their field order here is alphabetical by that word, not
     * numeric.
     */
    @NonNull
    public final AppCompatTextView tvEndValueFive;

    @NonNull
    public final AppCompatTextView tvEndValueFour;

    @NonNull
    public final AppCompatTextView tvEndValueOne;

    @NonNull
    public final AppCompatTextView tvEndValueSeven;

    @NonNull
    public final AppCompatTextView tvEndValueSix;

    @NonNull
    public final AppCompatTextView tvEndValueThree;

    @NonNull
    public final AppCompatTextView tvEndValueTwo;

    @NonNull
    public final TextView tvIdleValue;

    @NonNull
    public final TextView tvInactiveValue;

    @NonNull
    public final TextView tvMaxValue;

    @NonNull
    public final TextView tvRunningValue;

    /**
     * Start-side counterpart of tvEndLocation. Like the end group, it is followed by seven
     * numbered start values bound from the R.id.tvStartValue ids.
     */
    @NonNull
    public final AppCompatTextView tvStartLocation;

    @NonNull
    public final AppCompatTextView tvStartValueFive;

    @NonNull
    public final AppCompatTextView tvStartValueFour;

    @NonNull
    public final AppCompatTextView tvStartValueOne;

    @NonNull
    public final AppCompatTextView tvStartValueSeven;

    @NonNull
    public final AppCompatTextView tvStartValueSix;

    @NonNull
    public final AppCompatTextView tvStartValueThree;

    @NonNull
    public final AppCompatTextView tvStartValueTwo;

    @NonNull
    public final TextView tvStopValue;

    @NonNull
    public final TextView tvVehicle;

    /**
     * Called only from bind, with arguments in exactly the order of its lookups. Many parameters
     * share a type, such as the 24 AppCompatTextView or TextView arguments, so swapping two
     * positions would still compile and would silently put views into the wrong fields.
     */
    private TravelSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardEndOdometer,
            @NonNull CardView cardIdle, @NonNull CardView cardInactive, @NonNull CardView cardRunning,
            @NonNull CardView cardStartOdometer, @NonNull CardView cardStop, @NonNull View idleBorder,
            @NonNull ImageView imgVehicle, @NonNull View inactiveBorder, @NonNull AppCompatImageView ivNext,
            @NonNull LinearLayout llEndOdometer, @NonNull LinearLayout llStartOdometer,
            @NonNull View runningBorder, @NonNull View statusBorder, @NonNull View stopBorder,
            @NonNull TextView tvAlertValue, @NonNull TextView tvAvgValue, @NonNull TextView tvAvgValueLabel,
            @NonNull TextView tvCompany, @NonNull TextView tvDistanceUnit, @NonNull TextView tvDistanceValue,
            @NonNull AppCompatTextView tvEndLocation, @NonNull AppCompatTextView tvEndValueFive,
            @NonNull AppCompatTextView tvEndValueFour, @NonNull AppCompatTextView tvEndValueOne,
            @NonNull AppCompatTextView tvEndValueSeven, @NonNull AppCompatTextView tvEndValueSix,
            @NonNull AppCompatTextView tvEndValueThree, @NonNull AppCompatTextView tvEndValueTwo,
            @NonNull TextView tvIdleLabel, @NonNull TextView tvIdleValue, @NonNull TextView tvInactiveLabel,
            @NonNull TextView tvInactiveValue, @NonNull TextView tvMaxValue, @NonNull TextView tvMaxValueLabel,
            @NonNull TextView tvRunningLabel, @NonNull TextView tvRunningValue,
            @NonNull AppCompatTextView tvStartLocation, @NonNull AppCompatTextView tvStartValueFive,
            @NonNull AppCompatTextView tvStartValueFour, @NonNull AppCompatTextView tvStartValueOne,
            @NonNull AppCompatTextView tvStartValueSeven, @NonNull AppCompatTextView tvStartValueSix,
            @NonNull AppCompatTextView tvStartValueThree, @NonNull AppCompatTextView tvStartValueTwo,
            @NonNull TextView tvStopLabel, @NonNull TextView tvStopValue, @NonNull TextView tvVehicle,
            @NonNull View viewCentreDivider, @NonNull View viewDivider, @NonNull View viewRoundBorder,
            @NonNull View viewRoundGray) {
        // Only 28 of the received views are stored. The other parameters exist so the
        // constructor's shape follows every required lookup.
        this.rootView = rootView;
        this.imgVehicle = imgVehicle;
        this.tvAlertValue = tvAlertValue;
        this.tvAvgValue = tvAvgValue;
        this.tvCompany = tvCompany;
        this.tvDistanceUnit = tvDistanceUnit;
        this.tvDistanceValue = tvDistanceValue;
        this.tvEndLocation = tvEndLocation;
        this.tvEndValueFive = tvEndValueFive;
        this.tvEndValueFour = tvEndValueFour;
        this.tvEndValueOne = tvEndValueOne;
        this.tvEndValueSeven = tvEndValueSeven;
        this.tvEndValueSix = tvEndValueSix;
        this.tvEndValueThree = tvEndValueThree;
        this.tvEndValueTwo = tvEndValueTwo;
        this.tvIdleValue = tvIdleValue;
        this.tvInactiveValue = tvInactiveValue;
        this.tvMaxValue = tvMaxValue;
        this.tvRunningValue = tvRunningValue;
        this.tvStartLocation = tvStartLocation;
        this.tvStartValueFive = tvStartValueFive;
        this.tvStartValueFour = tvStartValueFour;
        this.tvStartValueOne = tvStartValueOne;
        this.tvStartValueSeven = tvStartValueSeven;
        this.tvStartValueSix = tvStartValueSix;
        this.tvStartValueThree = tvStartValueThree;
        this.tvStartValueTwo = tvStartValueTwo;
        this.tvStopValue = tvStopValue;
        this.tvVehicle = tvVehicle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout on every call. Repeated calls never inflate again.
        return rootView;
    }

    /**
     * There is no single-argument overload, so callers always choose a parent and an attach flag
     * explicitly.
     */
    @NonNull
    public static TravelSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the returned view is the layout's root, not the
        // parent. The parent still lets the root receive layout parameters that suit it.
        View root = inflater.inflate(R.layout.lay_travelsummary, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already attached at this point when requested. bind only reads the tree, so
        // attaching first or afterwards makes no difference to the result.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent id in lookup order. If two views are
     * missing, only the one looked up earlier is reported, and the second surfaces only after the
     * first is restored.
     */
    @NonNull
    public static TravelSummaryBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a failure can name the missing view.
        int id;
        missingId: {
            // The six cards come first. Each is required, but none is kept beyond the constructor
            // call, so they matter here only as a presence check.
            id = R.id.cardEndOdometer;
            CardView cardEndOdometer = ViewBindings.findChildViewById(rootView, id);
            if (cardEndOdometer == null) {
                break missingId;
            }

            id = R.id.cardIdle;
            CardView cardIdle = ViewBindings.findChildViewById(rootView, id);
            if (cardIdle == null) {
                break missingId;
            }

            id = R.id.cardInactive;
            CardView cardInactive = ViewBindings.findChildViewById(rootView, id);
            if (cardInactive == null) {
                break missingId;
            }

            id = R.id.cardRunning;
            CardView cardRunning = ViewBindings.findChildViewById(rootView, id);
            if (cardRunning == null) {
                break missingId;
            }

            id = R.id.cardStartOdometer;
            CardView cardStartOdometer = ViewBindings.findChildViewById(rootView, id);
            if (cardStartOdometer == null) {
                break missingId;
            }

            id = R.id.cardStop;
            CardView cardStop = ViewBindings.findChildViewById(rootView, id);
            if (cardStop == null) {
                break missingId;
            }

            // The idle, inactive, running, status and stop borders are plain Views, so any view
            // class with these ids satisfies the lookup. Like the cards, none of them becomes a
            // field.
            id = R.id.idleBorder;
            View idleBorder = ViewBindings.findChildViewById(rootView, id);
            if (idleBorder == null) {
                break missingId;
            }

            // The first lookup whose result is kept. imgVehicle is typed as ImageView, so a
            // subclass of ImageView in the layout also binds.
            id = R.id.imgVehicle;
            ImageView imgVehicle = ViewBindings.findChildViewById(rootView, id);
            if (imgVehicle == null) {
                break missingId;
            }

            id = R.id.inactiveBorder;
            View inactiveBorder = ViewBindings.findChildViewById(rootView, id);
            if (inactiveBorder == null) {
                break missingId;
            }

            // ivNext must be an AppCompatImageView or a subclass of it, or the assignment throws
            // ClassCastException. It is checked for presence and not stored.
            id = R.id.ivNext;
            AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            // The start and end odometer LinearLayouts are required containers. Callers reach
            // their contents only through the numbered start and end value fields.
            id = R.id.llEndOdometer;
            LinearLayout llEndOdometer = ViewBindings.findChildViewById(rootView, id);
            if (llEndOdometer == null) {
                break missingId;
            }

            id = R.id.llStartOdometer;
            LinearLayout llStartOdometer = ViewBindings.findChildViewById(rootView, id);
            if (llStartOdometer == null) {
                break missingId;
            }

            id = R.id.runningBorder;
            View runningBorder = ViewBindings.findChildViewById(rootView, id);
            if (runningBorder == null) {
                break missingId;
            }

            id = R.id.statusBorder;
            View statusBorder = ViewBindings.findChildViewById(rootView, id);
            if (statusBorder == null) {
                break missingId;
            }

            id = R.id.stopBorder;
            View stopBorder = ViewBindings.findChildViewById(rootView, id);
            if (stopBorder == null) {
                break missingId;
            }

            // The alert, average, company and distance ids use the tv_ prefix with an underscore.
            // A failure message would therefore read id/tv_alertValue rather than the field name
            // tvAlertValue.
            id = R.id.tv_alertValue;
            TextView tvAlertValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertValue == null) {
                break missingId;
            }

            id = R.id.tv_avgValue;
            TextView tvAvgValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgValue == null) {
                break missingId;
            }

            // Labels such as tvAvgValueLabel use camelCase ids without an underscore, unlike their
            // value siblings. They are required but not exposed.
            id = R.id.tvAvgValueLabel;
            TextView tvAvgValueLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgValueLabel == null) {
                break missingId;
            }

            id = R.id.tv_company;
            TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
            if (tvCompany == null) {
                break missingId;
            }

            id = R.id.tv_distanceUnit;
            TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceUnit == null) {
                break missingId;
            }

            id = R.id.tv_distanceValue;
            TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceValue == null) {
                break missingId;
            }

            // End location and its seven values are resolved in alphabetical order of the number
            // word: Five, Four, One, Seven, Six, Three, Two. The same order decides which missing
            // view gets reported first.
            id = R.id.tvEndLocation;
            AppCompatTextView tvEndLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvEndLocation == null) {
                break missingId;
            }

            id = R.id.tvEndValueFive;
            AppCompatTextView tvEndValueFive = ViewBindings.findChildViewById(rootView, id);
            if (tvEndValueFive == null) {
                break missingId;
            }

            id = R.id.tvEndValueFour;
            AppCompatTextView tvEndValueFour = ViewBindings.findChildViewById(rootView, id);
            if (tvEndValueFour == null) {
                break missingId;
            }

            id = R.id.tvEndValueOne;
            AppCompatTextView tvEndValueOne = ViewBindings.findChildViewById(rootView, id);
            if (tvEndValueOne == null) {
                break missingId;
            }

            id = R.id.tvEndValueSeven;
            AppCompatTextView tvEndValueSeven = ViewBindings.findChildViewById(rootView, id);
            if (tvEndValueSeven == null) {
                break missingId;
            }

            id = R.id.tvEndValueSix;
            AppCompatTextView tvEndValueSix = ViewBindings.findChildViewById(rootView, id);
            if (tvEndValueSix == null) {
                break missingId;
            }

            id = R.id.tvEndValueThree;
            AppCompatTextView tvEndValueThree = ViewBindings.findChildViewById(rootView, id);
            if (tvEndValueThree == null) {
                break missingId;
            }

            id = R.id.tvEndValueTwo;
            AppCompatTextView tvEndValueTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvEndValueTwo == null) {
                break missingId;
            }

            // Idle, inactive, running and stop each pair a camelCase label id with a tv_ value id.
            // Only the value side is kept as a field.
            id = R.id.tvIdleLabel;
            TextView tvIdleLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvIdleLabel == null) {
                break missingId;
            }

            id = R.id.tv_idleValue;
            TextView tvIdleValue = ViewBindings.findChildViewById(rootView, id);
            if (tvIdleValue == null) {
                break missingId;
            }

            id = R.id.tvInactiveLabel;
            TextView tvInactiveLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvInactiveLabel == null) {
                break missingId;
            }

            id = R.id.tv_inactiveValue;
            TextView tvInactiveValue = ViewBindings.findChildViewById(rootView, id);
            if (tvInactiveValue == null) {
                break missingId;
            }

            // tv_maxValue is stored and tvMaxValueLabel is only checked, following the same
            // value/label split as the average pair.
            id = R.id.tv_maxValue;
            TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxValue == null) {
                break missingId;
            }

            id = R.id.tvMaxValueLabel;
            TextView tvMaxValueLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxValueLabel == null) {
                break missingId;
            }

            id = R.id.tvRunningLabel;
            TextView tvRunningLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRunningLabel == null) {
                break missingId;
            }

            id = R.id.tv_runningValue;
            TextView tvRunningValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRunningValue == null) {
                break missingId;
            }

            // Start location and its seven values follow the same alphabetical number-word order
            // as the end group.
            id = R.id.tvStartLocation;
            AppCompatTextView tvStartLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvStartLocation == null) {
                break missingId;
            }

            id = R.id.tvStartValueFive;
            AppCompatTextView tvStartValueFive = ViewBindings.findChildViewById(rootView, id);
            if (tvStartValueFive == null) {
                break missingId;
            }

            id = R.id.tvStartValueFour;
            AppCompatTextView tvStartValueFour = ViewBindings.findChildViewById(rootView, id);
            if (tvStartValueFour == null) {
                break missingId;
            }

            id = R.id.tvStartValueOne;
            AppCompatTextView tvStartValueOne = ViewBindings.findChildViewById(rootView, id);
            if (tvStartValueOne == null) {
                break missingId;
            }

            id = R.id.tvStartValueSeven;
            AppCompatTextView tvStartValueSeven = ViewBindings.findChildViewById(rootView, id);
            if (tvStartValueSeven == null) {
                break missingId;
            }

            id = R.id.tvStartValueSix;
            AppCompatTextView tvStartValueSix = ViewBindings.findChildViewById(rootView, id);
            if (tvStartValueSix == null) {
                break missingId;
            }

            id = R.id.tvStartValueThree;
            AppCompatTextView tvStartValueThree = ViewBindings.findChildViewById(rootView, id);
            if (tvStartValueThree == null) {
                break missingId;
            }

            id = R.id.tvStartValueTwo;
            AppCompatTextView tvStartValueTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvStartValueTwo == null) {
                break missingId;
            }

            // tvStopLabel and tv_stopValue close the status pairs. The stop value is the last
            // status field filled in the constructor.
            id = R.id.tvStopLabel;
            TextView tvStopLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvStopLabel == null) {
                break missingId;
            }

            id = R.id.tv_stopValue;
            TextView tvStopValue = ViewBindings.findChildViewById(rootView, id);
            if (tvStopValue == null) {
                break missingId;
            }

            id = R.id.tv_vehicle;
            TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
            if (tvVehicle == null) {
                break missingId;
            }

            // The four trailing plain Views are divider and round-shape views. They are the last
            // lookups, so any absence in the earlier 48 ids is reported before these are tried.
            id = R.id.viewCentreDivider;
            View viewCentreDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewCentreDivider == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            id = R.id.viewRoundBorder;
            View viewRoundBorder = ViewBindings.findChildViewById(rootView, id);
            if (viewRoundBorder == null) {
                break missingId;
            }

            id = R.id.viewRoundGray;
            View viewRoundGray = ViewBindings.findChildViewById(rootView, id);
            if (viewRoundGray == null) {
                break missingId;
            }

            // Reached only when all 52 lookups returned non-null. The cast to ConstraintLayout
            // happens here, after every child check, so a wrong root class surfaces only once the
            // children are complete.
            return new TravelSummaryBinding((ConstraintLayout) rootView, cardEndOdometer, cardIdle,
                    cardInactive, cardRunning, cardStartOdometer, cardStop, idleBorder, imgVehicle,
                    inactiveBorder, ivNext, llEndOdometer, llStartOdometer, runningBorder,
                    statusBorder, stopBorder, tvAlertValue, tvAvgValue, tvAvgValueLabel, tvCompany,
                    tvDistanceUnit, tvDistanceValue, tvEndLocation, tvEndValueFive, tvEndValueFour,
                    tvEndValueOne, tvEndValueSeven, tvEndValueSix, tvEndValueThree, tvEndValueTwo,
                    tvIdleLabel, tvIdleValue, tvInactiveLabel, tvInactiveValue, tvMaxValue,
                    tvMaxValueLabel, tvRunningLabel, tvRunningValue, tvStartLocation,
                    tvStartValueFive, tvStartValueFour, tvStartValueOne, tvStartValueSeven,
                    tvStartValueSix, tvStartValueThree, tvStartValueTwo, tvStopLabel, tvStopValue,
                    tvVehicle, viewCentreDivider, viewDivider, viewRoundBorder, viewRoundGray);
        }
        // id still holds the value that was set just before the failing lookup. getResourceName
        // renders it as package:type/entry, so a missing round gray view produces a message ending
        // in id/viewRoundGray.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
