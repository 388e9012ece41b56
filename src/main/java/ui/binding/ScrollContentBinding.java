/*
 * Binds a layout rooted at a NestedScrollView to typed fields, so screens reach its title, button,
 * two inputs, images, containers and seven labels without id lookups. inflate builds the view tree
 * and hands it to bind; bind looks up every required child by id in a fixed order and constructs
 * the binding only once all are found. Six looked-up layouts are checked for presence but not
 * stored, so removing them from the layout still breaks binding. A missing child raises
 * NullPointerException naming the first absent resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.example.ExampleResIds;
import com.talsazo.example.ExampleResIdsC;

/**
 * Instances come only from bind, because the constructor is private; once built, every public
 * field is final and non-null.
 */
public final class ScrollContentBinding implements ViewBinding {
    /**
     * The whole inflated tree, cast from the view given to bind and returned by getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextViewCustom titleView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final EditText confirmInputField;

    @NonNull
    public final FrameLayout containerFirst;

    @NonNull
    public final FrameLayout containerSecond;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final TextViewCustom labelFirst;

    @NonNull
    public final TextViewCustom labelSecond;

    @NonNull
    public final TextViewCustom labelThird;

    @NonNull
    public final TextViewCustom labelFourth;

    @NonNull
    public final TextViewCustom labelFifth;

    @NonNull
    public final TextViewCustom labelSixth;

    @NonNull
    public final TextViewCustom labelSeventh;

    /**
     * Accepts six layout containers it never stores; they are parameters only because bind
     * requires them to exist, and they are dropped here.
     */
    private ScrollContentBinding(@NonNull NestedScrollView rootView,
                                 @NonNull TextViewCustom titleView,
                                 @NonNull Button submitButton,
                                 @NonNull ImageView iconImage,
                                 @NonNull EditText inputField,
                                 @NonNull EditText confirmInputField,
                                 @NonNull LinearLayout extraLayoutFirst,
                                 @NonNull FrameLayout containerFirst,
                                 @NonNull FrameLayout containerSecond,
                                 @NonNull ImageView imageFirst,
                                 @NonNull ImageView imageSecond,
                                 @NonNull ConstraintLayout extraConstraintFirst,
                                 @NonNull LinearLayout extraLayoutSecond,
                                 @NonNull ConstraintLayout extraConstraintSecond,
                                 @NonNull LinearLayout extraLayoutThird,
                                 @NonNull LinearLayout extraLayoutFourth,
                                 @NonNull TextViewCustom labelFirst,
                                 @NonNull TextViewCustom labelSecond,
                                 @NonNull TextViewCustom labelThird,
                                 @NonNull TextViewCustom labelFourth,
                                 @NonNull TextViewCustom labelFifth,
                                 @NonNull TextViewCustom labelSixth,
                                 @NonNull TextViewCustom labelSeventh) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.submitButton = submitButton;
        this.iconImage = iconImage;
        this.inputField = inputField;
        this.confirmInputField = confirmInputField;
        this.containerFirst = containerFirst;
        this.containerSecond = containerSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelSeventh = labelSeventh;
    }

    /**
     * Returns the scroll view itself, the object callers attach to a window or a parent.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * The result is detached from any parent; the caller adds getRoot to a hierarchy itself.
     */
    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, so the view is added at most once,
        // by the explicit addView below.
        View view = inflater.inflate(ExampleResIdsC.id, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after attaching, so a missing child still throws with the view already
        // added to parent.
        return bind(view);
    }

    /**
     * Works on any view whose tree holds the required ids, including one inflated elsewhere;
     * rootView must also be a NestedScrollView, or the final cast throws ClassCastException.
     */
    @NonNull
    public static ScrollContentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its value is still readable after a break; it is
        // reassigned before each lookup.
        int id;
        // Leaving this block early keeps the id of the first view that was not found.
        missingId:
        {
            // Lookups run in this fixed order and stop at the first null, so if both titleView and
            // labelSeventh are absent, the error names only titleView's resource.
            id = ExampleResIds.titleView;
            // The generic result is cast to the assignment's type, so a view with the right id but
            // the wrong class fails here with ClassCastException, not NullPointerException.
            final TextViewCustom titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;

            id = ExampleResIds.submitButton;
            final Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;

            id = ExampleResIds.iconImage;
            final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = ExampleResIds.inputField;
            final EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) break missingId;

            id = ExampleResIds.confirmInputField;
            final EditText confirmInputField = ViewBindings.findChildViewById(rootView, id);
            if (confirmInputField == null) break missingId;

            // Looked up only to confirm presence; the constructor receives it but keeps no field,
            // so it stays required although no caller can reach it through this binding.
            id = ExampleResIds.extraLayoutFirst;
            final LinearLayout extraLayoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (extraLayoutFirst == null) break missingId;

            id = ExampleResIds.containerFirst;
            final FrameLayout containerFirst = ViewBindings.findChildViewById(rootView, id);
            if (containerFirst == null) break missingId;

            id = ExampleResIds.containerSecond;
            final FrameLayout containerSecond = ViewBindings.findChildViewById(rootView, id);
            if (containerSecond == null) break missingId;

            id = ExampleResIds.imageFirst;
            final ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) break missingId;

            id = ExampleResIds.imageSecond;
            final ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) break missingId;

            // This and the next four containers follow the same rule: required to exist, passed to
            // the constructor, never stored.
            id = ExampleResIds.extraConstraintFirst;
            final ConstraintLayout extraConstraintFirst = ViewBindings.findChildViewById(rootView, id);
            if (extraConstraintFirst == null) break missingId;

            id = ExampleResIds.extraLayoutSecond;
            final LinearLayout extraLayoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (extraLayoutSecond == null) break missingId;

            id = ExampleResIds.extraConstraintSecond;
            final ConstraintLayout extraConstraintSecond = ViewBindings.findChildViewById(rootView, id);
            if (extraConstraintSecond == null) break missingId;

            id = ExampleResIds.extraLayoutThird;
            final LinearLayout extraLayoutThird = ViewBindings.findChildViewById(rootView, id);
            if (extraLayoutThird == null) break missingId;

            id = ExampleResIds.extraLayoutFourth;
            final LinearLayout extraLayoutFourth = ViewBindings.findChildViewById(rootView, id);
            if (extraLayoutFourth == null) break missingId;

            // The seven labels are checked in order from labelFirst to labelSeventh; each is
            // required like the views above.
            id = ExampleResIds.labelFirst;
            final TextViewCustom labelFirst = ViewBindings.findChildViewById(rootView, id);
            if (labelFirst == null) break missingId;

            id = ExampleResIds.labelSecond;
            final TextViewCustom labelSecond = ViewBindings.findChildViewById(rootView, id);
            if (labelSecond == null) break missingId;

            id = ExampleResIds.labelThird;
            final TextViewCustom labelThird = ViewBindings.findChildViewById(rootView, id);
            if (labelThird == null) break missingId;

            id = ExampleResIds.labelFourth;
            final TextViewCustom labelFourth = ViewBindings.findChildViewById(rootView, id);
            if (labelFourth == null) break missingId;

            id = ExampleResIds.labelFifth;
            final TextViewCustom labelFifth = ViewBindings.findChildViewById(rootView, id);
            if (labelFifth == null) break missingId;

            id = ExampleResIds.labelSixth;
            final TextViewCustom labelSixth = ViewBindings.findChildViewById(rootView, id);
            if (labelSixth == null) break missingId;

            id = ExampleResIds.labelSeventh;
            final TextViewCustom labelSeventh = ViewBindings.findChildViewById(rootView, id);
            if (labelSeventh == null) break missingId;

            // Reached only when all 22 lookups succeeded; the rootView cast happens here, so a
            // wrong root type surfaces only after every id has been confirmed.
            return new ScrollContentBinding((NestedScrollView) rootView,
                    titleView,
                    submitButton,
                    iconImage,
                    inputField,
                    confirmInputField,
                    extraLayoutFirst,
                    containerFirst,
                    containerSecond,
                    imageFirst,
                    imageSecond,
                    extraConstraintFirst,
                    extraLayoutSecond,
                    extraConstraintSecond,
                    extraLayoutThird,
                    extraLayoutFourth,
                    labelFirst,
                    labelSecond,
                    labelThird,
                    labelFourth,
                    labelFifth,
                    labelSixth,
                    labelSeventh);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message and throws Resources.NotFoundException itself if the id is
        // unknown.
        final String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null: it either returns a complete binding or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
