/*
 * Wraps the vh_external_training_information_tag layout, whose root is itself the tag text view,
 * so the binding has no children to look up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import java.util.Objects;
import androidx.viewbinding.ViewBinding;

public final class ExternalTrainingInformationTagBinding implements ViewBinding {
    @NonNull
    private final TextViewCustom rootView;

    @NonNull
    public final TextViewCustom tvTag;

    private ExternalTrainingInformationTagBinding(@NonNull TextViewCustom rootView,
            @NonNull TextViewCustom tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public TextViewCustom getRoot() {
        return rootView;
    }

    @NonNull
    public static ExternalTrainingInformationTagBinding bind(@NonNull View rootView) {
        // A null view fails here with a NullPointerException carrying the message "rootView".
        Objects.requireNonNull(rootView, "rootView");

        // The root must be a TextViewCustom. It serves both as the binding root and as tvTag, so
        // both fields refer to one object.
        TextViewCustom tvTag = (TextViewCustom) rootView;
        return new ExternalTrainingInformationTagBinding(
                tvTag,
                tvTag
        );
    }

    @NonNull
    public static ExternalTrainingInformationTagBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the tag itself; when attachToParent
        // is true, the code below adds it by hand.
        View rootView = inflater.inflate(
                R.layout.vh_external_training_information_tag,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
