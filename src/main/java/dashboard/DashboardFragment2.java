/*
 * Shows a fleet status dashboard. It fetches one row of vehicle counts per status from the API,
 * writes them into five status labels, an alert total and a donut chart of each status's share,
 * and turns taps on the tiles into navigation. Control runs from onViewCreated or a swipe refresh
 * into loadDashboard, whose RxJava observer stores the counts in the fragment's fields and calls
 * showCounts, which builds the text spans and then calls setupChart. onClick reads the same
 * fields, so a tile's navigation reflects the last loaded counts. The pending request is held in
 * requestDisposable and disposed when the view is destroyed.
 */
package dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;

import api.ApiResult;
import app.prefs.AppUtils;
import app.prefs.ExtraKeys;
import app.ui.binding.AnsDashboardBinding;
import app.ui.common.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.text.StringsKt;
import io.reactivex.schedulers.Schedulers;
import com.google.gson.JsonObject;
import com.github.mikephil.charting.animation.Easing;
import io.reactivex.Observer;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DashboardFragment2 extends BaseFragment<AnsDashboardBinding> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    /**
     * Counts from the first data row of the last successful response. They start at 0 and stay
     * unchanged when a response has no rows. They feed the labels and the chart, and they decide
     * which tiles may navigate.
     */
    private int totalCount;
    private int runningCount;
    private int inactiveCount;
    private int idleCount;
    private int stopCount;
    private int noDataCount;
    private int alertCount;
    /**
     * Subscription of the most recent dashboard request, replaced on each new subscribe and
     * disposed in onDestroyView.
     */
    private Disposable requestDisposable;

    /**
     * Hands BaseFragment the shared inflater instance, so getBinding() returns the views of the
     * AnsDashboardBinding layout.
     */
    public DashboardFragment2() {
        super(DashboardFragment2Inflater.INSTANCE);
    }

    /**
     * Starts an asynchronous dashboard request for the given status value: Open on first display,
     * Reset on swipe refresh. A progress bar shows until the answer arrives, and nothing happens
     * if the binding is not ready yet.
     */
    private void loadDashboard(String status) {
        if (!isBindingReady()) return;
        // Hides the five status labels while loading; the alert count label keeps its current
        // state.
        getBinding().tvRunning.setVisibility(View.INVISIBLE);
        getBinding().tvIdle.setVisibility(View.INVISIBLE);
        getBinding().tvInactive.setVisibility(View.INVISIBLE);
        getBinding().tvNoData.setVisibility(View.INVISIBLE);
        getBinding().tvStop.setVisibility(View.INVISIBLE);
        getBinding().progressBar.setVisibility(View.VISIBLE);
        try {
            // The request runs on the io scheduler and its callbacks run on the main thread,
            // because they touch views. The arguments are the action name, user id, null, false,
            // the status, project id, the screen name Overview, 0 and the language, in the order
            // the API method takes them.
            getApiService().getDashboardData(
                    "getDashboardData",
                    getPrefs().getUserId(), null, false, status, getPrefs().getProjectId(), "Overview", 0, getPrefs().getLanguage()
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ApiResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // A newer request replaces the one before; the latest is disposed in
                            // onDestroyView.
                            if (requestDisposable != null) {
                                requestDisposable.dispose();
                            }
                            requestDisposable = d;
                        }

                        @Override
                        public void onNext(ApiResult apiResult) {
                            // Any exception while reading the row lands in the catch below and
                            // shows a generic error. One example is a missing key, which makes
                            // JsonObject.get return null.
                            try {
                                getBinding().progressBar.setVisibility(View.GONE);
                                if ("SUCCESS".equals(apiResult.getResult())) {
                                    ArrayList<JsonObject> rows = apiResult.getData();
                                    // With a null or empty row list, the fields keep their
                                    // previous counts and showCounts still redraws with them.
                                    if (rows != null) {
                                        if (rows.size() > 0) {
                                            // Only the first row is read, and each key must hold a
                                            // number for getAsInt to succeed.
                                            JsonObject item = rows.get(0);
                                            runningCount = item.get("RUNNING").getAsInt();
                                            stopCount = item.get("STOP").getAsInt();
                                            inactiveCount = item.get("INACTIVE").getAsInt();
                                            idleCount = item.get("IDLE").getAsInt();
                                            noDataCount = item.get("NODATA").getAsInt();
                                            totalCount = item.get("TOTAL").getAsInt();
                                            alertCount = item.get("ALERTS").getAsInt();
                                        }
                                    }
                                    showCounts();
                                } else {
                                    // Any result other than SUCCESS shows the server error message
                                    // and leaves the counts untouched.
                                    showError(getString(R.string.oops_something_wrong_server));
                                }
                            } catch (Exception e) {
                                Log.e("dashboard", "msg", e);
                                showError("error");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request hides the progress bar and shows the same server
                            // error as a non-success result.
                            getBinding().progressBar.setVisibility(View.GONE);
                            Log.e("getDashboardData", e.getMessage() + "");
                            showError(getString(R.string.oops_something_wrong_server));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building or subscribing to the request, not the
            // asynchronous ones delivered to onError.
            e.printStackTrace();
        }
    }

    /**
     * Converts a count to a pie slice size in percent. For example, 3 of 12 gives 25.0. A total
     * of 0 gives 0.
     */
    private float percentOf(int value, int total) {
        return total == 0 ? 0f : (value * 100f) / total;
    }

    /**
     * Shows all labels again, saves the total to preferences, and fills each status label, the
     * alert count and its caption. It then draws the chart from the current fields.
     */
    private void showCounts() {
        getBinding().tvRunning.setVisibility(View.VISIBLE);
        getBinding().tvIdle.setVisibility(View.VISIBLE);
        getBinding().tvInactive.setVisibility(View.VISIBLE);
        getBinding().tvNoData.setVisibility(View.VISIBLE);
        getBinding().tvStop.setVisibility(View.VISIBLE);
        getBinding().tvAlertCount.setVisibility(View.VISIBLE);
        getPrefs().setTotalVehicles(totalCount);
        setCountText(getBinding().tvRunning, String.valueOf(runningCount), getString(R.string.running));
        setCountText(getBinding().tvInactive, String.valueOf(inactiveCount), getString(R.string.inactive));
        setCountText(getBinding().tvIdle, String.valueOf(idleCount), getString(R.string.idle));
        setCountText(getBinding().tvStop, String.valueOf(stopCount), getString(R.string.stop));
        setCountText(getBinding().tvNoData, String.valueOf(noDataCount), getString(R.string.no_data));

        // The alert count is drawn at size 40, bold and underlined over its whole length. The same
        // bold span object is then applied to the caption.
        Spannable spannable = new SpannableString(String.valueOf(alertCount));
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(
                new AbsoluteSizeSpan(40),
                0,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        getBinding().tvAlertCount.setText(spannable);

        Spannable captionSpannable = new SpannableString(getString(R.string.total_alert));
        captionSpannable.setSpan(span, 0, captionSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getBinding().tvTotalAlert.setText(captionSpannable);

        // Entries are added in the same order as the colors in setupChart (running, stop, idle,
        // inactive, no data), because the data set colors slices by index. Each value is a percent
        // of the total; for example, 6 running out of 24 gives a 25.0 slice. The Integer is stored
        // as the entry's data.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(percentOf(runningCount, totalCount), Integer.valueOf(1))); // Moving

        entries.add(new PieEntry(percentOf(stopCount, totalCount), Integer.valueOf(2))); // Stop

        entries.add(new PieEntry(percentOf(idleCount, totalCount), Integer.valueOf(3))); // Idle

        entries.add(new PieEntry(percentOf(inactiveCount, totalCount), Integer.valueOf(4))); // Inactive

        entries.add(new PieEntry(percentOf(noDataCount, totalCount), Integer.valueOf(5))); // NoData

        setupChart(entries, totalCount);
    }

    /**
     * Builds a two-line label with the number above the name and styles only the number.
     * trimIndent drops the leading and trailing blank lines and the shared four-space indent, so
     * number 7 and name Idle become 7, a newline, then Idle. The number therefore occupies indices
     * 0 to number.length(), which is the range given size 40 and bold.
     */
    private void setCountText(TextView count, String number, String name) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("    ").append(number)
                .append("\n");
        builder.append("    ").append(name)
                .append("\n");
        builder.append("    ");
        Spannable spannable = new SpannableString(StringsKt.trimIndent(builder.toString()));
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(
                new AbsoluteSizeSpan(40),
                0,
                number.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannable.setSpan(span, 0, number.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        count.setText(spannable);
    }

    /**
     * Draws the donut chart. The centre shows the total above the upper-cased total label, and
     * five colored slices are drawn without values, legend, description or tap highlight, animated
     * on the Y axis over 1400 ms.
     */
    private void setupChart(ArrayList<PieEntry> entries, int totalCount) {
        getBinding().pieChart.removeAllViews();

        String total = "" + totalCount;
        String totalText = getString(R.string.total);
        String upperCase = getString(R.string.total).toUpperCase(Locale.getDefault());
        // After trimIndent, the summary is the total, a newline and the upper-cased label. A total
        // of 24 with label TOTAL gives 24, a newline, then TOTAL, which is 8 characters.
        String summary = "\n    " + total + "\n    " + upperCase + "\n    ";
        Spannable spannable = new SpannableString(StringsKt.trimIndent(summary));
        ForegroundColorSpan totalSpan = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan labelSpan = new ForegroundColorSpan(Color.WHITE);
        spannable.setSpan(totalSpan, 0, total.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Colors the text from the end of the number across the newline and the label, which is
        // why the end index adds 1.
        spannable.setSpan(
                labelSpan,
                total.length(),
                total.length() + totalText.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        // The number is drawn at size 100, and everything after it (the newline and the label) at
        // 50. In the 24 example, that is indices 0 to 2 and 2 to 8.
        spannable.setSpan(
                new AbsoluteSizeSpan(100),
                0,
                total.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannable.setSpan(
                new AbsoluteSizeSpan(50),
                total.length(),
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        getBinding().pieChart.setCenterText(spannable);
        getBinding().pieChart.setHoleColor(Color.parseColor("#454444"));
        getBinding().pieChart.getDescription().setEnabled(false);
        getBinding().pieChart.getLegend().setEnabled(false);
        // The color order must match the entry order built in showCounts, since slice i takes
        // color i.
        List<Integer> colors = new ArrayList<>();
        colors.add(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.cMoving
                )
        );
        colors.add(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.cStop
                )
        );
        colors.add(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.cIdle
                )
        );
        colors.add(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.cInActive
                )
        );
        colors.add(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.cNoData
                )
        );
        PieDataSet dataSet = new PieDataSet(entries, null);
        getBinding().pieChart.setHighlightPerTapEnabled(false);
        dataSet.setColors(colors);

        getBinding().pieChart.setDrawHoleEnabled(true);
        // The hole radius is given as a percent of the chart radius, leaving a thin ring of slices
        // around the centre text.
        getBinding().pieChart.setHoleRadius(84f);
        PieData data = new PieData();
        data.setDataSet(dataSet);
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);
        getBinding().pieChart.setData(data);
        getBinding().pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        getBinding().pieChart.invalidate();
        getBinding().pieChart.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Disposing the pending request stops its callbacks from reaching the binding of a
        // destroyed view.
        super.onDestroyView();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    /**
     * Turns a tile tap into navigation, but only when the allowed codes contain 1243 and the
     * binding is ready; otherwise handleNotReady runs. Status tiles open the target screen with
     * status arguments, while the alert tile opens the alert report activity.
     */
    @Override
    public void onClick(View v) {
        if (!isBindingReady()) {
            handleNotReady();
            return;
        }
        ExtraKeys extraKeys = ExtraKeys.INSTANCE;
        if (extraKeys.getAllowedCodes().contains("1243")) {
            Fragment fragment = new StatusListFragment();
            // Clears the stored filter before the status screen is shown.
            getPrefs().setFilter("");
            Bundle args = new Bundle();

            // Every status navigation carries the status key set to true; the chosen status is
            // added after the switch.
            args.putBoolean(extraKeys.getStatusKey(), true);
            fragment.setArguments(args);
            String status;
            // Each status tile navigates only when its count from the last load is nonzero. A zero
            // count shows the no-data message and returns without navigating; for example, with
            // stopCount 0, a tap on the stop tile only shows the message.
            switch (v.getId()) {
                case R.id.iv_running:
                    if (runningCount != 0) {
                        status = "RUNNING";
                    } else {
                        AppUtils.helper.showMessage(
                                v,
                                getString(R.string.nodata_available)
                        );
                        return;
                    }
                    break;

                case R.id.iv_stop:
                    if (stopCount != 0) {
                        status = "STOP";
                    } else {
                        AppUtils.helper.showMessage(
                                v,
                                getString(R.string.nodata_available)
                        );
                        return;
                    }
                    break;

                case R.id.iv_no_data:
                    if (noDataCount != 0) {
                        status = "NODATA";
                    } else {
                        AppUtils.helper.showMessage(
                                v,
                                getString(R.string.nodata_available)
                        );
                        return;
                    }
                    break;

                case R.id.iv_inactive:
                    if (inactiveCount != 0) {
                        status = "INACTIVE";
                    } else {
                        AppUtils.helper.showMessage(
                                v,
                                getString(R.string.nodata_available)
                        );
                        return;
                    }
                    break;

                case R.id.iv_idle:
                    if (idleCount != 0) {
                        status = "IDLE";
                    } else {
                        AppUtils.helper.showMessage(
                                v,
                                getString(R.string.nodata_available)
                        );
                        return;
                    }
                    break;

                case R.id.iv_total:
                    if (totalCount != 0) {
                        status = "TOTAL";
                    } else {
                        AppUtils.helper.showMessage(
                                v,
                                getString(R.string.nodata_available)
                        );
                        return;
                    }
                    break;

                case R.id.iv_alert:
                    // The alert tile also needs code 1212 in the allowed codes. It returns in
                    // every case, so it never reaches the showScreen call below.
                    if (extraKeys.getAllowedCodes().contains("1212")) {
                        // The decision uses the text shown in the alert label, not alertCount, so
                        // before the first load it depends on whatever that label shows.
                        String s = getBinding().tvAlertCount.getText().toString();
                        if (s.trim().equals("0")) {
                            Snackbar.make(
                                    v,
                                    getString(R.string.nodata_available),
                                    Snackbar.LENGTH_SHORT
                            )
                                    .show();
                        } else {
                            if (isBindingReady()) {
                                Intent i = new Intent(getContext(), AlertReport.class);
                                startActivity(i);
                            } else {
                                handleNotReady();
                            }
                        }
                    }
                    return;

                // Taps on views not listed here do nothing.
                default:
                    return;
            }
            // The status string, such as STOP, is passed under the key status to the screen named
            // by ExtraKeys.
            args.putString("status", status);
            MainActivity.instanceHolder.get().showScreen(
                    extraKeys.getDashboardTarget(), args, true
            );
        }
    }

    /**
     * Sets the title and registers this fragment as listener for the swipe refresh and all seven
     * tiles. It then makes the first request with status Open.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.setToolbarTitle(getString(R.string.DASHBOARD));
        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().ivRunning.setOnClickListener(this);
        getBinding().ivStop.setOnClickListener(this);
        getBinding().ivIdle.setOnClickListener(this);
        getBinding().ivInactive.setOnClickListener(this);
        getBinding().ivNoData.setOnClickListener(this);
        getBinding().ivTotal.setOnClickListener(this);
        getBinding().ivAlert.setOnClickListener(this);
        loadDashboard("Open");
    }

    @Override
    public void onRefresh() {
        // Reloads with status Reset and clears the refresh spinner at once; the progress bar shown
        // by loadDashboard marks the wait instead.
        loadDashboard("Reset");
        getBinding().swipeRefresh.setRefreshing(false);
    }
}
