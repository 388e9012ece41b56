/*
 * Binds the views of the activity_likert_survey layout to typed fields. inflateInto inflates the
 * layout and hands its root to bind, which looks up five required child views by id and wraps the
 * included toolbar in its own ToolbarBinding before building the instance. A missing view aborts
 * with a NullPointerException that names its resource id. Once built, every field is final and
 * keeps pointing at the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAldeZoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustom btnNext;

    @NonNull
    public final ConstraintLayout clButton;

    @NonNull
    public final FragmentContainerView navHost;

    /**
     * Nested binding for the included toolbar layout, created by ToolbarBinding.bind from the view
     * with id toolbar rather than holding that view directly.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextViewCustom tvSection;

    private ActivityAldeZoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustom btnNext, @NonNull ConstraintLayout clButton,
            @NonNull FragmentContainerView navHost, @NonNull ToolbarBinding toolbar,
            @NonNull TextViewCustom tvSection) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.clButton = clButton;
        this.navHost = navHost;
        this.toolbar = toolbar;
        this.tvSection = tvSection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAldeZoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is inflated without a container's layout params and is left
        // unattached.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static ActivityAldeZoBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only uses parent to create layout
        // params; attaching is done by hand below and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_likert_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAldeZoBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, used in the error message
        int id;
        // Each failed lookup breaks out of this block to the throw below, and the block's last
        // statement returns, so reaching the throw means some view was missing; checks run in
        // field order and only the first missing id is reported.
        missingId: {
            id = R.id.btnNext;
            TextViewCustom btnNext = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.clButton;
            ConstraintLayout clButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clButton == null) {
                break missingId;
            }

            id = R.id.navHost;
            FragmentContainerView navHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (navHost == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tvSection;
            TextViewCustom tvSection = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvSection == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout, otherwise a
            // ClassCastException is thrown instead of the missing-view error.
            return new ActivityAldeZoBinding((ConstraintLayout) rootView, btnNext, clButton,
                    navHost, binding_toolbar, tvSection);
        }
        // Turns the numeric id into its package:type/name form for the message, so a missing
        // navHost is reported by name rather than as an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
