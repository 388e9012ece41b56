/*
 * Binds the vh_chat_date layout and exposes its root ConstraintLayout and its single tvDate text
 * view. inflate hands the inflated root to bind, which throws at once if tvDate is absent.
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

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ChatDateItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustom tvDate;

    private ChatDateItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustom tvDate) {
        this.rootView = rootView;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatDateItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the root gets layout params from parent without being added;
        // it is added below only when attachToParent is true.
        View root = inflater.inflate(R.layout.vh_chat_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatDateItemBinding bind(@NonNull View rootView) {
        int id = R.id.tvDate;
        TextViewCustom tvDate = ViewBindings.findChildViewById(rootView, id);
        if (tvDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
        // The cast assumes the layout's root is a ConstraintLayout.
        return new ChatDateItemBinding((ConstraintLayout) rootView, tvDate);
    }
}
