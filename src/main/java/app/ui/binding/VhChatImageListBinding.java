/*
 * Binds one chat row that shows a list of images, with sender and own-message variants. The row
 * holds forward buttons, a profile image, two recycler views and five sub-views, each wrapped in
 * its own binding class. inflate creates the row detached, optionally attaches it, and then calls
 * bind. bind looks up the plain children first and then the five sub-views. Each sub-view is
 * passed to its binding's bind as soon as it is found, so the finished object carries fully
 * resolved nested bindings. Any missing ID stops the process with an exception that names it.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class VhChatImageListBinding implements ViewBinding {
    /**
     * Root of the row, the same view bind received, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;

    /**
     * The image view of other forward button.
     */
    public final ShapeableImageView btnOtherForward;

    /**
     * The image view of self forward button.
     */
    public final ShapeableImageView btnSelfForward;

    /**
     * The image view of other profile.
     */
    public final ShapeableImageView imgOtherProfile;

    /**
     * The recycler view of other image.
     */
    public final RecyclerView rvOtherImage;

    /**
     * The recycler view of self image.
     */
    public final RecyclerView rvSelfImage;

    /**
     * The view of chat detail.
     */
    public final DateTimeItemBinding viewChatDetail;

    /**
     * The view of chat jump.
     */
    public final JumpImageBinding viewChatJump;

    /**
     * The view of chat pin.
     */
    public final RootFrameBinding viewChatPin;

    /**
     * The view of chat reaction.
     */
    public final ReactionCountBinding viewChatReaction;

    /**
     * The view of chat read.
     */
    public final ReadListBinding viewChatRead;

    /**
     * The chat-prefixed parameters are the nested bindings built in bind, and they are stored in
     * the matching viewChat fields.
     */
    private VhChatImageListBinding(ConstraintLayout root, ShapeableImageView btnOtherForward,
            ShapeableImageView btnSelfForward, ShapeableImageView imgOtherProfile,
            RecyclerView rvOtherImage, RecyclerView rvSelfImage, TextViewCustom tvOtherName,
            DateTimeItemBinding chatDetail, JumpImageBinding chatJump, RootFrameBinding chatPin,
            ReactionCountBinding chatReaction, ReadListBinding chatRead) {
        this.root = root;
        this.btnOtherForward = btnOtherForward;
        this.btnSelfForward = btnSelfForward;
        this.imgOtherProfile = imgOtherProfile;
        this.rvOtherImage = rvOtherImage;
        this.rvSelfImage = rvSelfImage;
        this.viewChatDetail = chatDetail;
        this.viewChatJump = chatJump;
        this.viewChatPin = chatPin;
        this.viewChatReaction = chatReaction;
        this.viewChatRead = chatRead;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VhChatImageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false. With true, LayoutInflater returns the parent instead
        // of the new view, and bind would then search the wrong tree. The parent is still used to
        // build the row's layout params.
        View view = inflater.inflate(R.layout.vh_chat_image_list, parent, false);
        if (attachToParent) {
            // Attaching afterward adds the row as the parent's last child, with the layout params
            // set during inflation.
            parent.addView(view);
        }
        // Any missing ID in the fresh row surfaces here as an exception thrown out of inflate.
        return bind(view);
    }

    @NonNull
    public static VhChatImageListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed outer lookup breaks out of this block to the shared throw below. The id
        // variable still holds the ID that failed.
        missingId:
        {
            id = R.id.btnOtherForward;
            ShapeableImageView btnOtherForward = ViewBindings.findChildViewById(rootView, id);
            if (btnOtherForward == null) {
                break missingId;
            }

            id = R.id.btnSelfForward;
            ShapeableImageView btnSelfForward = ViewBindings.findChildViewById(rootView, id);
            if (btnSelfForward == null) {
                break missingId;
            }

            id = R.id.imgOtherProfile;
            ShapeableImageView imgOtherProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgOtherProfile == null) {
                break missingId;
            }

            id = R.id.rvOtherImage;
            RecyclerView rvOtherImage = ViewBindings.findChildViewById(rootView, id);
            if (rvOtherImage == null) {
                break missingId;
            }

            id = R.id.rvSelfImage;
            RecyclerView rvSelfImage = ViewBindings.findChildViewById(rootView, id);
            if (rvSelfImage == null) {
                break missingId;
            }

            id = R.id.tvOtherName;
            TextViewCustom tvOtherName = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherName == null) {
                break missingId;
            }

            id = R.id.viewChatDetail;
            // Found as a plain View because only its binding class knows its children.
            // DateTimeItemBinding.bind resolves them on the next line.
            View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
            if (viewChatDetail == null) {
                break missingId;
            }
            // The nested bind runs before the later outer lookups. If it throws, its exception
            // leaves this method unchanged, and the jump, pin, reaction and read views are never
            // searched.
            DateTimeItemBinding chatDetail = DateTimeItemBinding.bind(viewChatDetail);

            id = R.id.viewChatJump;
            View viewChatJump = ViewBindings.findChildViewById(rootView, id);
            if (viewChatJump == null) {
                break missingId;
            }
            // Same pattern as the detail view: find the subtree root, then let JumpImageBinding
            // resolve its contents before the pin lookup.
            JumpImageBinding chatJump = JumpImageBinding.bind(viewChatJump);

            id = R.id.viewChatPin;
            View viewChatPin = ViewBindings.findChildViewById(rootView, id);
            if (viewChatPin == null) {
                break missingId;
            }
            RootFrameBinding chatPin = RootFrameBinding.bind(viewChatPin);

            id = R.id.viewChatReaction;
            View viewChatReaction = ViewBindings.findChildViewById(rootView, id);
            if (viewChatReaction == null) {
                break missingId;
            }
            ReactionCountBinding chatReaction = ReactionCountBinding.bind(viewChatReaction);

            id = R.id.viewChatRead;
            View viewChatRead = ViewBindings.findChildViewById(rootView, id);
            if (viewChatRead == null) {
                break missingId;
            }
            // The read view is bound last, so at this point all five nested bindings exist.
            ReadListBinding chatRead = ReadListBinding.bind(viewChatRead);

            // Reached only when every lookup and nested bind succeeded. The cast fails if the root
            // is not a ConstraintLayout.
            return new VhChatImageListBinding((ConstraintLayout) rootView, btnOtherForward,
                    btnSelfForward, imgOtherProfile, rvOtherImage, rvSelfImage, tvOtherName,
                    chatDetail, chatJump, chatPin, chatReaction, chatRead);
        }
        // Only outer lookups reach this path. Failures inside a nested bind have already thrown
        // from that binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
