/*
 * Binds the vh_pathway_detail_header layout. inflate produces the root, and bind resolves six
 * required child views by id, failing with a NullPointerException that names the first id not
 * found. Several public fields have names that differ from their layout ids: tvContent comes from
 * tvContentId, imgHeader from img_header and bgContentId from bgContentId. A search by field name
 * therefore does not always match the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VhPathwayDetailHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView bgContentId;

    @NonNull
    public final ImageView imgHeader;

    @NonNull
    public final TextViewCustom tvContent;

    @NonNull
    public final TextViewCustom tvName;

    @NonNull
    public final ConstraintLayout viewContentId;

    /**
     * Called only from bind, after every lookup has succeeded, so no argument is null.
     */
    private VhPathwayDetailHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView bgContent, @NonNull ImageView imgHeader,
            @NonNull LinearLayout layoutId, @NonNull TextViewCustom tvContent,
            @NonNull TextViewCustom tvName, @NonNull ConstraintLayout viewContent) {
        this.rootView = rootView;
        this.bgContentId = bgContent;
        this.imgHeader = imgHeader;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.viewContentId = viewContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VhPathwayDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so parent only supplies layout params; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.vh_pathway_detail_header, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VhPathwayDetailHeaderBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, used in the error message
        int id;
        // A null result from any lookup breaks out to the throw after this block; the return
        // inside is reached only when all six views exist.
        missingId: {
            id = R.id.bgContentId;
            ShapeableImageView bgContent = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgContent == null) {
                break missingId;
            }

            // The id is looked up as img_header but exposed as the field imgHeader, so a rename in
            // the layout must be matched here.
            id = R.id.img_header;
            ImageView imgHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgHeader == null) {
                break missingId;
            }

            // This view must also be present for bind to succeed; a missing one aborts with this
            // id in the message.
            id = R.id.layoutId;
            LinearLayout layoutId = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutId == null) {
                break missingId;
            }

            id = R.id.tvContentId;
            TextViewCustom tvContent = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.viewContentId;
            ConstraintLayout viewContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout, otherwise a ClassCastException is
            // thrown.
            return new VhPathwayDetailHeaderBinding((ConstraintLayout) rootView, bgContent,
                    imgHeader, layoutId, tvContent, tvName, viewContent);
        }
        // id holds the id of the failed lookup, because each step assigns it before searching; for
        // example, a missing tvName reports that name here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
