/*
 * Maps the fragment_external_training_information layout to typed view fields. Both inflate
 * methods inflate without attaching, optionally add the result to a parent, and pass it to bind.
 * bind requires eight child ids to resolve in a fixed order before building the holder. Any
 * missing view ends binding with a NullPointerException naming its resource, so the layout and
 * this class must change together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnrollBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clEnroll;
    public final ConstraintLayout clEnrollView;
    public final AppCompatImageView ivEnrollLock;
    public final RecyclerView recyclerView;
    public final TextViewCustom tvEnroll;
    public final TextViewCustom tvEnrollSchedule;
    public final View viewEnroll;

    private EnrollBinding(ConstraintLayout rootView, ConstraintLayout clEnroll, ConstraintLayout clEnrollView, Group groupEnroll, AppCompatImageView ivEnrollLock, RecyclerView recyclerView, TextViewCustom tvEnroll, TextViewCustom tvEnrollSchedule, View viewEnroll) {
        this.rootView = rootView;
        this.clEnroll = clEnroll;
        this.clEnrollView = clEnrollView;
        this.ivEnrollLock = ivEnrollLock;
        this.recyclerView = recyclerView;
        this.tvEnroll = tvEnroll;
        this.tvEnrollSchedule = tvEnrollSchedule;
        this.viewEnroll = viewEnroll;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut for a detached view: passes a null parent and false, so nothing is added anywhere
     * and the caller attaches the root itself.
     */
    public static EnrollBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static EnrollBinding inflateInto(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // Inflated with attachment off so the returned view is the layout root rather than the
        // parent; attachToParent decides separately whether it is added.
        View rootView = inflater.inflate(R.layout.fragment_external_training_information, root, false);
        if (attachToParent) {
            // A null root with attachToParent true fails here with a NullPointerException.
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static EnrollBinding bind(View rootView) {
        String missingId;
        // Lookups run in this order, and id is updated before each one. When several views
        // are missing, the exception names the first; reordering changes which id is reported.
        int id = R.id.clEnroll;
        ConstraintLayout clEnroll = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clEnroll);
        if (clEnroll != null) {
            id = R.id.clEnrollView;
            ConstraintLayout clEnrollView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clEnrollView);
            if (clEnrollView != null) {
                id = R.id.groupEnroll;
                // groupEnroll must be present for bind to succeed, like every other id in this
                // chain.
                Group groupEnroll = (Group) ViewBindings.findChildViewById(rootView, R.id.groupEnroll);
                if (groupEnroll != null) {
                    id = R.id.ivEnrollLock;
                    AppCompatImageView ivEnrollLock = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivEnrollLock);
                    if (ivEnrollLock != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                        if (recyclerView != null) {
                            id = R.id.tvEnroll;
                            TextViewCustom tvEnroll = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvEnroll);
                            if (tvEnroll != null) {
                                id = R.id.tvEnrollSchedule;
                                TextViewCustom tvEnrollSchedule = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvEnrollSchedule);
                                if (tvEnrollSchedule != null) {
                                    id = R.id.viewEnroll;
                                    // viewEnroll is taken as a plain View, so any view type under
                                    // that id satisfies the lookup.
                                    View viewEnroll = ViewBindings.findChildViewById(rootView, R.id.viewEnroll);
                                    if (viewEnroll != null) {
                                        // Reached only when all eight lookups succeeded; the root
                                        // cast requires the layout's top element to be a
                                        // ConstraintLayout, else a ClassCastException is thrown.
                                        return new EnrollBinding((ConstraintLayout) rootView, clEnroll, clEnrollView, groupEnroll, ivEnrollLock, recyclerView, tvEnroll, tvEnrollSchedule, viewEnroll);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returned null; getResourceName turns the recorded id into its full
        // resource name for the message, for example the clEnroll entry when the very first lookup
        // fails.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
