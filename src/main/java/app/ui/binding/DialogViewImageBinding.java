/*
 * Binds the dialog_view_image layout: a ConstraintLayout with back and next frames, two image
 * views, a RecyclerView and two plain views. bind looks up all seven children in a fixed order and
 * throws naming the first one that is missing. The two image views are required for binding but
 * are not kept, so only the frames, the list and the two plain views are reachable through this
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class DialogViewImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flBack;

    @NonNull
    public final FrameLayout flNext;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View viewBack;

    @NonNull
    public final View viewNext;

    private DialogViewImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout backFrame, @NonNull FrameLayout nextFrame,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivNext,
            @NonNull RecyclerView recyclerView, @NonNull View viewBack, @NonNull View viewNext) {
        this.rootView = rootView;
        this.flBack = backFrame;
        this.flNext = nextFrame;
        this.recyclerView = recyclerView;
        this.viewBack = viewBack;
        this.viewNext = viewNext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogViewImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the root gets no parent layout params and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogViewImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root keeps parent layout params. It is added only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_view_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogViewImageBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the view it was looking
        // for, so the code after the block can report it. Example: if flBack and flNext exist but
        // ivBack does not, id is R.id.ivBack when the break runs, the message names that resource,
        // and no later view is looked up.
        missingId: {
            id = R.id.flBack;
            FrameLayout backFrame = ViewBindings.findChildViewById(rootView, id);
            if (backFrame == null) {
                break missingId;
            }

            id = R.id.flNext;
            FrameLayout nextFrame = ViewBindings.findChildViewById(rootView, id);
            if (nextFrame == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivNext;
            AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.viewBack;
            View viewBack = ViewBindings.findChildViewById(rootView, id);
            if (viewBack == null) {
                break missingId;
            }

            id = R.id.viewNext;
            View viewNext = ViewBindings.findChildViewById(rootView, id);
            if (viewNext == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed.
            return new DialogViewImageBinding((ConstraintLayout) rootView, backFrame, nextFrame,
                    ivBack, ivNext, recyclerView, viewBack, viewNext);
        }
        // getResourceName returns the package:type/entry form of the id, which shows exactly which
        // layout entry is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
