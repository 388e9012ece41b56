/*
 * Wraps the view tree inflated from view_chat_delete_message and gives direct references to its
 * action icon and action text under a LinearLayout root. Both inflate overloads create the tree
 * and pass it to bind. bind looks up each required child by id, builds the holder only when all
 * are found, and throws otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatDeleteMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgAction;

    @NonNull
    public final TextViewCustom tvAction;

    private ChatDeleteMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionImage,
            @NonNull TextViewCustom actionText) {
        this.rootView = rootView;
        this.imgAction = actionImage;
        this.tvAction = actionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatDeleteMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params come from the layout file alone and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatDeleteMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than parent, which
        // bind then casts; parent still supplies layout params. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.view_chat_delete_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatDeleteMessageBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this block with id still set to that view's id. For
        // example, if imgAction is found but tvAction is not, id is R.id.tvAction at the break and
        // the message names tvAction.
        missingId: {
            id = R.id.imgAction;
            ImageView actionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionImage == null) {
                break missingId;
            }

            id = R.id.tvAction;
            TextViewCustom actionText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ChatDeleteMessageBinding((LinearLayout) rootView, actionImage, actionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
