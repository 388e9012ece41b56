/*
 * Holds typed references into the vh_chat_gif tree: three image views plus five nested bindings
 * for included sub-layouts (detail, jump, pin, reaction count and read list). inflate builds the
 * tree and hands it to bind. bind walks the required ids in a fixed order and wraps each included
 * view with its own binding type's bind. It builds the holder only when every lookup succeeds, and
 * otherwise throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatGifBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView imgOther;

    @NonNull
    public final ShapeableImageView imgOtherProfile;

    @NonNull
    public final ShapeableImageView imgSelf;

    /**
     * The nested bindings are reached as binding objects rather than plain Views; each is built in
     * bind from the view found under the matching id.
     */
    @NonNull
    public final DateTimeItemBinding viewChatDetail;

    @NonNull
    public final JumpImageBinding viewChatJump;

    @NonNull
    public final RootFrameBinding viewChatPin;

    @NonNull
    public final ReactionCountBinding viewChatReaction;

    @NonNull
    public final ReadListBinding viewChatRead;

    private ChatGifBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView otherImage, @NonNull ShapeableImageView otherProfileImage,
            @NonNull ShapeableImageView selfImage, @NonNull TextViewCustom otherName,
            @NonNull DateTimeItemBinding chatDetail, @NonNull JumpImageBinding chatJump,
            @NonNull RootFrameBinding chatPin, @NonNull ReactionCountBinding chatReaction,
            @NonNull ReadListBinding chatRead) {
        this.rootView = rootView;
        this.imgOther = otherImage;
        this.imgOtherProfile = otherProfileImage;
        this.imgSelf = selfImage;
        this.viewChatDetail = chatDetail;
        this.viewChatJump = chatJump;
        this.viewChatPin = chatPin;
        this.viewChatReaction = chatReaction;
        this.viewChatRead = chatRead;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatGifBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root for bind to cast, while parent
        // still supplies layout params.
        View root = inflater.inflate(R.layout.vh_chat_gif, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatGifBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run from imgOther to viewChatRead. If the first eight succeed and viewChatRead
        // is absent, id holds R.id.viewChatRead at the break and the exception names it.
        missingId: {
            id = R.id.imgOther;
            ShapeableImageView otherImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (otherImage == null) {
                break missingId;
            }

            id = R.id.imgOtherProfile;
            ShapeableImageView otherProfileImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (otherProfileImage == null) {
                break missingId;
            }

            id = R.id.imgSelf;
            ShapeableImageView selfImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (selfImage == null) {
                break missingId;
            }

            id = R.id.tvOtherName;
            TextViewCustom otherName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (otherName == null) {
                break missingId;
            }

            id = R.id.viewChatDetail;
            // Included layouts are fetched as a plain View first, because the nested type's bind
            // takes the root view of that sub-layout.
            View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
            if (viewChatDetail == null) {
                break missingId;
            }
            // Sub-bindings are built as soon as their view is found. If a later id such as
            // viewChatReaction is missing, the bindings already built are dropped and the method
            // throws.
            DateTimeItemBinding binding_chatDetail = DateTimeItemBinding.bind(viewChatDetail);

            id = R.id.viewChatJump;
            View viewChatJump = ViewBindings.findChildViewById(rootView, id);
            if (viewChatJump == null) {
                break missingId;
            }
            JumpImageBinding binding_chatJump = JumpImageBinding.bind(viewChatJump);

            id = R.id.viewChatPin;
            View viewChatPin = ViewBindings.findChildViewById(rootView, id);
            if (viewChatPin == null) {
                break missingId;
            }
            RootFrameBinding binding_chatPin = RootFrameBinding.bind(viewChatPin);

            id = R.id.viewChatReaction;
            View viewChatReaction = ViewBindings.findChildViewById(rootView, id);
            if (viewChatReaction == null) {
                break missingId;
            }
            ReactionCountBinding binding_chatReaction = ReactionCountBinding.bind(viewChatReaction);

            id = R.id.viewChatRead;
            View viewChatRead = ViewBindings.findChildViewById(rootView, id);
            if (viewChatRead == null) {
                break missingId;
            }
            ReadListBinding binding_chatRead = ReadListBinding.bind(viewChatRead);

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ChatGifBinding((ConstraintLayout) rootView, otherImage, otherProfileImage,
                    selfImage, otherName, binding_chatDetail, binding_chatJump, binding_chatPin,
                    binding_chatReaction, binding_chatRead);
        }
        // getResourceName turns the int id into its package:id/entry name, which reads better in
        // the message than the number; it throws Resources.NotFoundException if the id has no
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
