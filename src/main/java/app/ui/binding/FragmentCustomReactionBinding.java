/*
 * Binds the fragment_custom_reaction layout, with its apply, back and reset controls, hint and
 * title texts and an embedded reaction list, to typed fields. Its single inflate method builds the
 * tree with a caller-given parent and passes the root to bind. bind finds each required child by
 * id in a fixed order. It turns the reaction container into its own ReactionListBinding, so
 * callers reach that part's views through viewReaction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCustomReactionBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * btnApply and btnReset are MaterialButtons, while btnBack is a plain ImageView.
     */
    public final MaterialButton btnApply;

    public final ImageView btnBack;

    public final MaterialButton btnReset;

    public final TextViewCustom tvHint;

    public final TextViewCustom tvTitle;

    /**
     * A nested binding for the included reaction layout, not a view; its root is the view found
     * under id viewReaction.
     */
    public final ReactionListBinding viewReaction;

    /**
     * The constructor parameter is named reactionLayout but is stored as viewReaction.
     * layoutToolbar is also received here, and bind requires it to be present.
     */
    private FragmentCustomReactionBinding(ConstraintLayout rootView, MaterialButton btnApply,
            ImageView btnBack, MaterialButton btnReset, LinearLayout layoutToolbar,
            TextViewCustom tvHint, TextViewCustom tvTitle,
            ReactionListBinding reactionLayout) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnBack = btnBack;
        this.btnReset = btnReset;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
        this.viewReaction = reactionLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists, so callers must always say whether to attach and, if
     * they do, pass a non-null parent.
     */
    public static FragmentCustomReactionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout's own root, then attaches
        // by hand when asked.
        View root = inflater.inflate(R.layout.fragment_custom_reaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCustomReactionBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // The first null lookup ends the block, so later lookups are never tried and the error
        // names only that first miss.
        missingId: {
            id = R.id.btnApply;
            MaterialButton btnApply = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }
            id = R.id.btnBack;
            ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnReset;
            MaterialButton btnReset = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }
            // layoutToolbar must exist for bind to succeed, even though no field keeps it.
            id = R.id.layoutToolbar;
            LinearLayout layoutToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }
            id = R.id.tvHint;
            TextViewCustom tvHint = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.viewReaction;
            // Looked up as a plain View because its children are bound by ReactionListBinding
            // rather than here.
            View viewReaction = ViewBindings.findChildViewById(rootView, id);
            if (viewReaction == null) {
                break missingId;
            }
            // Runs only after the container is found. Any error thrown by the nested bind for a
            // missing inner view propagates out of this method unchanged.
            ReactionListBinding reactionLayout = ReactionListBinding.bind(viewReaction);

            return new FragmentCustomReactionBinding((ConstraintLayout) rootView, btnApply, btnBack,
                    btnReset, layoutToolbar, tvHint, tvTitle, reactionLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
