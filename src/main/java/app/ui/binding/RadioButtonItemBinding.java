/*
 * Binds a layout made of a single RadioButton. That view serves both as the root and as the public
 * radioButton field, so getRoot() and radioButton return the same object. inflate builds the view
 * detached, attaches it on request and calls bind, which rejects a null root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsazo.kha.R;

public final class RadioButtonItemBinding implements ViewBinding {
    @NonNull
    private final RadioButton root;
    @NonNull
    public final RadioButton radioButton;

    private RadioButtonItemBinding(@NonNull RadioButton rootView, @NonNull RadioButton radioButton) {
        this.root = rootView;

        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return root;
    }

    @NonNull
    public static RadioButtonItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The view is inflated detached, and a true flag requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.vh_assess_form_radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioButtonItemBinding bind(@NonNull View rootView) {
        // Casting null would succeed and leave both fields null, so null is rejected explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done; this is the root itself.
        RadioButton radioButton = (RadioButton) rootView;


        return new RadioButtonItemBinding((RadioButton) rootView, radioButton);

    }
}
