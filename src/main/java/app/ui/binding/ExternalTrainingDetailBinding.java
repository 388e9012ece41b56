/*
 * Gives typed access to the activity_external_training_detail screen: an action bar, tabs and a
 * ViewPager2 under a ConstraintLayout root. The one-argument inflate delegates to the
 * three-argument one with no parent. That overload inflates the tree and passes it to bind, which
 * checks actionBarView, progressBar, tabLayout and viewPager in that order and throws on the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.kha.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExternalTrainingDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionBarView actionBarView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private ExternalTrainingDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBarView actionBar, @NonNull ProgressBar progressBar,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionBarView = actionBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExternalTrainingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root takes its layout params only from the layout
        // file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExternalTrainingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than parent, so bind gets
        // the view it expects; when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_external_training_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExternalTrainingDetailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // If actionBarView and progressBar are found but tabLayout is not, id equals
        // R.id.tabLayout at the break and the message names that entry. viewPager is then never
        // looked up.
        missingId: {
            id = R.id.actionBarView;
            ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws.
            return new ExternalTrainingDetailBinding((ConstraintLayout) rootView, actionBar,
                    progressBar, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
