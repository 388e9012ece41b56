/*
 * Binds the activity_plan_detail layout to typed fields for its action bar and its plan-item list.
 * inflate builds the view tree and passes its root to bind, which looks up each required child by
 * id. If any child is missing, bind throws and names the missing view's resource, so a partial
 * binding is never built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlanDetailBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ActionBarView actionBarView;

    public final RecyclerView rvItemPlanList;

    private ActivityPlanDetailBinding(ConstraintLayout rootView, ActionBarView actionBarView,
            RecyclerView rvItemPlanList) {
        this.rootView = rootView;
        this.actionBarView = actionBarView;
        this.rvItemPlanList = rvItemPlanList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no parent-derived layout
     * params.
     */
    public static ActivityPlanDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPlanDetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because with true LayoutInflater
        // returns the parent rather than the layout's root, and bind needs the root. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_plan_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPlanDetailBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor and
        // falls through to the throw below.
        missingId: {
            id = R.id.actionBarView;
            ActionBarView actionBarView = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
            if (actionBarView == null) {
                break missingId;
            }
            id = R.id.rvItemPlanList;
            RecyclerView rvItemPlanList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvItemPlanList == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException
            // instead of the missing-view error.
            return new ActivityPlanDetailBinding((ConstraintLayout) rootView, actionBarView,
                    rvItemPlanList);
        }
        // Turns the numeric id of the first missing view into its full resource name, so the
        // message says which view in the layout is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
