/*
 * View binding for a layout whose ConstraintLayout root holds a radar chart. inflate builds the
 * view tree from the layout resource and passes it to bind, which finds the chart by id and wraps
 * the root and chart in a new instance. If the chart is absent, bind throws a NullPointerException
 * naming that id, so callers get either a complete binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.github.mikephil.charting.charts.RadarChart;

public final class AldeZoResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RadarChart chart;

    private AldeZoResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadarChart chart) {
        this.root = rootView;
        this.chart = chart;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AldeZoResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params;
        // attaching is done in a separate step and only when the caller asks for it.
        View root = inflater.inflate(R.layout.vh_likert_survey_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AldeZoResultBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return straight to the error path,
        // with id still holding the id that was not found.
        missingId: {
            id = R.id.radarChart;
            RadarChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            return new AldeZoResultBinding((ConstraintLayout) rootView, chart);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
