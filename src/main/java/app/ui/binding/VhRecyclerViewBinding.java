/*
 * Binds the vh_recyclerview layout, whose ConstraintLayout root must contain a RecyclerView with
 * id rvViewHolder. inflate creates the root, and bind looks the list up and wraps both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VhRecyclerViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvViewHolder;

    private VhRecyclerViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvViewHolder) {
        this.rootView = rootView;
        this.rvViewHolder = rvViewHolder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VhRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater only borrows parent's layout params; attaching,
        // if requested, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.vh_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VhRecyclerViewBinding bind(@NonNull View rootView) {
        int id = R.id.rvViewHolder;
        RecyclerView rvViewHolder = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        // With one required view no labeled block is needed; a missing list throws right away with
        // its resource name in the message.
        if (rvViewHolder == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new VhRecyclerViewBinding((ConstraintLayout) rootView, rvViewHolder);
    }
}
