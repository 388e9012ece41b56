/*
 * View binding for a review row with a LinearLayout root holding an icon and two text views. It
 * has only bind, which attaches to a view tree that already exists rather than inflating one. bind
 * resolves the three ids in order, and the first missing one throws a NullPointerException naming
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ReviewLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView icReview;

    private ReviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icReview,
            @NonNull TextViewCustom tvReview2, @NonNull TextViewCustom tvReview) {
        this.root = rootView;
        this.icReview = icReview;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReviewLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ids carry a _layoutReview suffix, so they are looked up under those names, not
            // as plain icReview or tvReview.
            id = R.id.icReview_layoutReview;
            ImageView icReview = ViewBindings.findChildViewById(rootView, id);
            if (icReview == null) {
                break missingId;
            }

            // Both text views must be present for bind to succeed.
            id = R.id.tvReview2_layoutReview;
            TextViewCustom tvReview2 = ViewBindings.findChildViewById(rootView, id);
            if (tvReview2 == null) {
                break missingId;
            }

            id = R.id.tvReview_layoutReview;
            TextViewCustom tvReview = ViewBindings.findChildViewById(rootView, id);
            if (tvReview == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, which the row's top-level element must be.
            return new ReviewLayoutBinding((LinearLayout) rootView, icReview, tvReview2, tvReview);
        }
        // Reached only through a break, with id still holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
