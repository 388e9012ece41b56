/*
 * Holds direct references to the four required child views of the question-item layout under a
 * ConstraintLayout root, so callers avoid repeated lookups. inflate creates the view tree and
 * hands it to bind, which looks up every child by id and builds the immutable holder; bind can
 * also be called on its own with an already inflated view. A missing child stops construction with
 * a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The type Assess question item binding.
 */
public final class AssessQuestionItemBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a ConstraintLayout because
     * bind casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Recycler view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The Tv desc.
     */
    @NonNull
    public final TextViewCustom tvDesc;

    /**
     * The Tv name.
     */
    @NonNull
    public final TextViewCustom tvName;

    /**
     * The Tv number.
     */
    @NonNull
    public final TextViewCustom tvNumber;

    private AssessQuestionItemBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull RecyclerView recyclerView,
                                      @NonNull TextViewCustom tvDesc, @NonNull TextViewCustom tvName,
                                      @NonNull TextViewCustom tvNumber) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate assess question item binding.
     *
     * @param inflater         the inflater
     * @param parent           the parent
     * @param attachToParent   the attach to parent
     * @return the assess question item binding
     */
    @NonNull
    public static AssessQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout parameters from
        // parent while still returning the inflated root rather than parent; attachment, when
        // asked for, happens on the next step, so bind always receives the item's own root.
        View root = inflater.inflate(R.layout.vh_assess_form_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind assess question item binding.
     *
     * @param rootView         the root view
     * @return the assess question item binding
     */
    @NonNull
    public static AssessQuestionItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this labeled block
        // leaves id naming the first view that was not found, in the order recyclerView, tvDesc,
        // tvName, tvNumber.
        missingId:
        {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextViewCustom tvDesc = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextViewCustom tvNumber = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
            return new AssessQuestionItemBinding((ConstraintLayout) rootView, recyclerView, tvDesc,
                    tvName, tvNumber);
        }
        // getResourceName turns the numeric id into its resource name so the exception message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
