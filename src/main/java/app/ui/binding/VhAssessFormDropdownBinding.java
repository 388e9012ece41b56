/*
 * Binds the vh_assess_form_dropdown layout, which is rooted in a LinearLayout, to typed fields for
 * a dropdown built from a TextInputLayout and an AutoCompleteTextView, plus an answer text.
 * inflate builds the tree with the given parent and passes the root to bind, which requires all
 * three children and throws, naming the first missing one, otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VhAssessFormDropdownBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The TextInputLayout wrapping the dropdown; hint and error display go through it rather than
     * through the text view.
     */
    public final TextInputLayout layoutDropdown;

    public final TextViewCustom tvAnswer;

    /**
     * The field name, its id and the layout must all keep the spelling tvAutoCompeteDropdown,
     * while the constructor parameter is spelled differently.
     */
    public final AutoCompleteTextView tvAutoCompeteDropdown;

    private VhAssessFormDropdownBinding(LinearLayout rootView, TextInputLayout layoutDropdown,
            TextViewCustom tvAnswer, AutoCompleteTextView tvAutoCompleteDropdown) {
        this.rootView = rootView;
        this.layoutDropdown = layoutDropdown;
        this.tvAnswer = tvAnswer;
        this.tvAutoCompeteDropdown = tvAutoCompleteDropdown;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent with no attach lets the root take layout params from the parent; a caller can
     * attach later, or set attachToParent to have it added now.
     */
    public static VhAssessFormDropdownBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vh_assess_form_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VhAssessFormDropdownBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Checks run layoutDropdown, tvAnswer, then tvAutoCompeteDropdown; if, say, only tvAnswer
        // is absent, the message names tvAnswer.
        missingId: {
            id = R.id.layoutDropdown;
            TextInputLayout layoutDropdown = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDropdown == null) {
                break missingId;
            }
            id = R.id.tvAnswer;
            TextViewCustom tvAnswer = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer == null) {
                break missingId;
            }
            id = R.id.tvAutoCompeteDropdown;
            // The view under this id must be an AutoCompleteTextView or a subclass of it, or the
            // cast throws.
            AutoCompleteTextView tvAutoCompleteDropdown = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAutoCompleteDropdown == null) {
                break missingId;
            }

            // The root must be a LinearLayout, matching the type getRoot returns; any other root
            // fails the cast.
            return new VhAssessFormDropdownBinding((LinearLayout) rootView, layoutDropdown,
                    tvAnswer, tvAutoCompleteDropdown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
