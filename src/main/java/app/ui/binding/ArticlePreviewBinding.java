/*
 * View binding for an article preview screen: a rich-text editor, a profile image, an included
 * title bar, two text views and a plain view, all under a ConstraintLayout root. The one-argument
 * inflate forwards to the three-argument form, which inflates the layout and hands the tree to
 * bind. bind looks the children up in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. The included bar is wrapped in its own ArrowTitleBinding
 * built from the view found for it.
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
import com.google.android.material.imageview.ShapeableImageView;

import jp.wasabeef.richeditor.RichEditor;

public final class ArticlePreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RichEditor editor;

    @NonNull
    public final ShapeableImageView imgProfile;

    @NonNull
    public final ArrowTitleBinding layoutBar;

    @NonNull
    public final TextViewCustom tvCreateBy;

    @NonNull
    public final TextViewCustom tvTitleContent;

    @NonNull
    public final View view;

    private ArticlePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull RichEditor editor,
            @NonNull ShapeableImageView imgProfile, @NonNull ArrowTitleBinding layoutBar,
            @NonNull ConstraintLayout layoutProfile, @NonNull TextViewCustom tvCreateBy,
            @NonNull TextViewCustom tvTitleContent, @NonNull View view) {
        this.root = rootView;
        this.editor = editor;
        this.imgProfile = imgProfile;
        this.layoutBar = layoutBar;
        this.tvCreateBy = tvCreateBy;
        this.tvTitleContent = tvTitleContent;
        this.view = view;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ArticlePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticlePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and attaching separately below keeps attaching optional while the
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_article_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticlePreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before each lookup so that the shared failure branch reports the
            // exact child that was missing, not the last one tried.
            id = R.id.edtRich;
            RichEditor editor = ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }

            id = R.id.imgProfile;
            ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            id = R.id.layoutBar;
            // The included bar is found as a plain View because its type comes from the included
            // layout; ArrowTitleBinding.bind below then looks up the bar's own children.
            View layoutBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutBar == null) {
                break missingId;
            }
            ArrowTitleBinding binding_layoutBar = ArrowTitleBinding.bind(layoutBar);

            ConstraintLayout layoutProfile = (ConstraintLayout) rootView;

            id = R.id.tvCreateBy;
            TextViewCustom tvCreateBy = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateBy == null) {
                break missingId;
            }

            id = R.id.tvTitleContent;
            TextViewCustom tvTitleContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleContent == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            return new ArticlePreviewBinding((ConstraintLayout) rootView, editor, imgProfile,
                    binding_layoutBar, layoutProfile, tvCreateBy, tvTitleContent, view);
        }
        // Example: if tvCreateBy is absent, the lookups stop there with id still equal to
        // R.id.tvCreateBy, and the message carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
