/*
 * Binds the vh_learning_request_header_summary layout, rooted at a ConstraintLayout, into typed
 * fields for a RecyclerView and six text views. inflate creates the layout and passes its root to
 * bind; bind looks up each child in a fixed order and constructs the binding only after all seven
 * are found. A missing child raises a NullPointerException carrying its resource name, and a child
 * of an unexpected type a ClassCastException.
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

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The private constructor is called only from bind, so every public field is non-null for any
 * instance.
 */
public final class WelreTroHeaderBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only the RecyclerView view is bound here; this class sets no adapter or layout manager on
     * it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextViewCustom tvDate;

    @NonNull
    public final TextViewCustom tvDateTitle;

    @NonNull
    public final TextViewCustom tvExpenseTitle;

    @NonNull
    public final TextViewCustom tvName;

    @NonNull
    public final TextViewCustom tvNameTitle;

    @NonNull
    public final TextViewCustom tvTitle;

    private WelreTroHeaderBinding3(@NonNull ConstraintLayout rootView,
                                          @NonNull RecyclerView recyclerView, @NonNull TextViewCustom tvDate,
                                          @NonNull TextViewCustom tvDateTitle,
                                          @NonNull TextViewCustom tvExpenseTitle, @NonNull TextViewCustom tvName,
                                          @NonNull TextViewCustom tvNameTitle,
                                          @NonNull TextViewCustom tvTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvDate = tvDate;
        this.tvDateTitle = tvDateTitle;
        this.tvExpenseTitle = tvExpenseTitle;
        this.tvName = tvName;
        this.tvNameTitle = tvNameTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelreTroHeaderBinding3 inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root, and attachToRoot false makes inflate
        // return the root rather than the parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.vh_learning_request_header_summary, parent, false);
        // A null parent together with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelreTroHeaderBinding3 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break skips the return and falls through to the error path with id left at the failed
        // lookup; if tvName is missing, for instance, recyclerView and the three text views before
        // it were found and the message names tvName.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextViewCustom tvDate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDateTitle;
            TextViewCustom tvDateTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvDateTitle == null) {
                break missingId;
            }

            id = R.id.tvExpenseTitle;
            TextViewCustom tvExpenseTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvExpenseTitle == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNameTitle;
            TextViewCustom tvNameTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvNameTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
            // ClassCastException here after every child lookup has passed.
            return new WelreTroHeaderBinding3((ConstraintLayout) rootView, recyclerView, tvDate,
                    tvDateTitle, tvExpenseTitle, tvName, tvNameTitle, tvTitle);
        }
        // The numeric ID becomes its package-qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
