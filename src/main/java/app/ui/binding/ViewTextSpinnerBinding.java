/*
 * Wraps the view_text_spinner layout, whose root element is itself a TextViewCustom. rootView and
 * textView therefore refer to one object, and bind performs no child lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import java.util.Objects;
import androidx.viewbinding.ViewBinding;

public final class ViewTextSpinnerBinding implements ViewBinding {
    @NonNull
    private final TextViewCustom rootView;

    @NonNull
    public final TextViewCustom textView;

    private ViewTextSpinnerBinding(@NonNull TextViewCustom rootView,
            @NonNull TextViewCustom textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextViewCustom getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTextSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; attaching follows and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.view_text_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTextSpinnerBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView, before the cast is attempted.
        Objects.requireNonNull(rootView, "rootView");
        // Throws ClassCastException if the root is any other view class; this binding has no
        // missing-id error.
        TextViewCustom textView = (TextViewCustom) rootView;

        return new ViewTextSpinnerBinding((TextViewCustom) rootView, textView);
    }
}
