/*
 * View binding for a reaction detail dialog whose ConstraintLayout root holds a list, a tab bar
 * and a top bar view. inflate builds the tree from the dialog layout and calls bind, which
 * resolves the three children in order and builds the instance from them. A missing child stops
 * bind at that point and raises a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.tabs.TabLayout;

public final class ChatReactionDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvReaction;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View viewTopBar;

    private ChatReactionDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvReaction, @NonNull TabLayout tabLayout,
            @NonNull View viewTopBar) {
        this.root = rootView;
        this.rvReaction = rvReaction;
        this.tabLayout = tabLayout;
        this.viewTopBar = viewTopBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatReactionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is not attached during inflation; it is added to the parent afterwards only
        // when attachToParent is set.
        View root = inflater.inflate(R.layout.dialog_chat_reaction_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatReactionDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides which id is reported when several views are missing: the first
            // absent one in this sequence wins.
            id = R.id.rvReaction;
            RecyclerView rvReaction = ViewBindings.findChildViewById(rootView, id);
            if (rvReaction == null) {
                break missingId;
            }

            // The tabLayout field is filled from the view with id tlReaction, so a rename on
            // either side has to be mirrored on the other.
            id = R.id.tlReaction;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewTopBar;
            View viewTopBar = ViewBindings.findChildViewById(rootView, id);
            if (viewTopBar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top-level element must be one
            // or the cast throws ClassCastException.
            return new ChatReactionDetailBinding((ConstraintLayout) rootView, rvReaction, tabLayout,
                    viewTopBar);
        }
        // The resource name resolves the numeric id to a readable package:type/entry form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
