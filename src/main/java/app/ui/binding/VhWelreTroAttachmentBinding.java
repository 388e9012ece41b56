/*
 * Binds an attachment row with an upload button, a file-preview block, a delete icon, an image and
 * a file name. inflate builds the row from the vh_learning_request_attachment layout, attaches it
 * only when asked, and calls bind. bind requires all five IDs. The first one it cannot find ends
 * the method with an exception naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhWelreTroAttachmentBinding implements ViewBinding {
    /**
     * Root of the attachment row, returned by getRoot.
     */
    private final ConstraintLayout root;

    public final TextViewCustom btnUpload;

    public final ConstraintLayout clPreviewFile;

    public final AppCompatImageView ivDelete;

    public final TextViewCustom tvFileName;

    private VhWelreTroAttachmentBinding(ConstraintLayout root, TextViewCustom btnUpload,
            ConstraintLayout clPreviewFile, AppCompatImageView ivDelete,
            AppCompatImageView ivImage, TextViewCustom tvFileName) {
        this.root = root;
        this.btnUpload = btnUpload;
        this.clPreviewFile = clPreviewFile;
        this.ivDelete = ivDelete;
        this.tvFileName = tvFileName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VhWelreTroAttachmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout inflated here is vh_learning_request_attachment. bind then expects that
        // layout to contain all five IDs it searches for.
        View view = inflater.inflate(R.layout.vh_learning_request_attachment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VhWelreTroAttachmentBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the shared throw, with id holding that view's ID.
        missingId:
        {
            id = R.id.btnUpload;
            TextViewCustom btnUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnUpload == null) {
                break missingId;
            }

            // The preview block is a ConstraintLayout of its own, nested inside the root
            // ConstraintLayout.
            id = R.id.clPreviewFile;
            ConstraintLayout clPreviewFile = ViewBindings.findChildViewById(rootView, id);
            if (clPreviewFile == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivImage;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            TextViewCustom tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            // The arguments follow the lookup order, which matches the constructor's parameter
            // list.
            return new VhWelreTroAttachmentBinding((ConstraintLayout) rootView, btnUpload,
                    clPreviewFile, ivDelete, ivImage, tvFileName);
        }
        // Reached only through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
