/*
 * A bottom sheet welcomes the user to a group chat, showing the group name, the group image or its
 * initials, and up to six member avatars. FACTORY.create copies data out of a GroupModel into
 * private fields. initViews later reads those fields to fill the views and sets the texts from the
 * Dictionary and the button tint from Preferences. Any dismissal is forwarded to the optional
 * callback through onDismiss.
 */
package com.talsazo.hrd.ui.commo.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.CreateGroupChatBinding
import com.talsazo.core.base.BaseBottomSheetFragment
import com.talsazo.core.base.BaseBottomSheetFragment.SheetSize
import com.talsazo.core.utils.extension.getInitials
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.hrd.data.model.ui.GroupModel
import com.talsazo.kha.R
import org.koin.android.ext.android.inject

class GroupInfoDialog : BaseBottomSheetFragment<CreateGroupChatBinding>() {

    /**
     * A null group leaves every field null. Then the initials view is shown with null text and all
     * six avatar slots are gone.
     */
    companion object FACTORY {
        fun create(
            group: GroupModel?,
            onDismiss: (() -> Unit)?
        ): GroupInfoDialog {
            return GroupInfoDialog().apply {
                groupName = group?.name
                imageUrl = group?.imageUrl
                imageKey = group?.imageKey
                // Each member is reduced to an (image, key) pair; the first value is loaded as the
                // URL and the second is used as the cache key.
                members = group?.member?.map {
                    Pair(it.image, it.key)
                }
                onDismissCallback = onDismiss
            }
        }
    }

    private var groupName: String? = null
    private var imageUrl: String? = null
    private var imageKey: String? = null
    private var members: List<Pair<String?, String?>>? = null
    private var onDismissCallback: (() -> Unit)? = null

    private val strings by inject<Dictionary>()
    private val settings by inject<Preferences>()

    override fun initViews() {
        binding.viewImageProfile.btnUploadImage.isVisible = false

        groupName?.let {
            binding.tvName.text = it
        }

        // Any non-null imageUrl, even an empty one, takes the load branch, with thumb_user as
        // placeholder and error image. The let block ends in an assignment and so returns Unit,
        // which means the run branch executes only when imageUrl is null.
        imageUrl?.let {
            binding.viewImageProfile.imgGroupProfile.loadUrl(
                url = it,
                cacheKey = imageKey,
                placeholder =  R.drawable.thumb_user,
                error = R.drawable.thumb_user
            )
            binding.viewImageProfile.tvProfileText.isVisible = false
        }?:run {
            // The fallback clears the image, paints a fixed purple hex background and shows the
            // group name's initials in white on top.
            binding.viewImageProfile.tvProfileText.isVisible = true
            binding.viewImageProfile.tvProfileText.text = groupName?.getInitials()
            binding.viewImageProfile.imgGroupProfile.setImageDrawable(null)
            binding.viewImageProfile.imgGroupProfile.setBackgroundColorHex("#686DFB")
            binding.viewImageProfile.tvProfileText.setTextColorRes(R.color.white)
        }

        // Avatar slot n shows members[n-1] when it exists and is otherwise gone. With three
        // members, slots 1–3 are visible and slots 4–6 are gone. Members past the sixth are never
        // shown. Each slot sets visibility explicitly both ways, so the result does not depend on
        // the layout's default.
        members?.getOrNull(0)?.let {
            binding.viewImageProfile.imgProfile1.isVisible = true
            binding.viewImageProfile.imgProfile1.loadUrl(
                url = it.first,
                cacheKey = it.second,
                placeholder =  R.drawable.thumb_user,
                error = R.drawable.thumb_user
            )
        } ?: run {
            binding.viewImageProfile.imgProfile1.isGone = true
        }

        members?.getOrNull(1)?.let {
            binding.viewImageProfile.imgProfile2.isVisible = true
            binding.viewImageProfile.imgProfile2.loadUrl(
                url = it.first,
                cacheKey = it.second,
                placeholder =  R.drawable.thumb_user,
                error = R.drawable.thumb_user
            )
        } ?: run {
            binding.viewImageProfile.imgProfile2.isGone = true
        }

        members?.getOrNull(2)?.let {
            binding.viewImageProfile.imgProfile3.isVisible = true
            binding.viewImageProfile.imgProfile3.loadUrl(
                url = it.first,
                cacheKey = it.second,
                placeholder =  R.drawable.thumb_user,
                error = R.drawable.thumb_user
            )
        } ?: run {
            binding.viewImageProfile.imgProfile3.isGone = true
        }

        members?.getOrNull(3)?.let {
            binding.viewImageProfile.imgProfile4.isVisible = true
            binding.viewImageProfile.imgProfile4.loadUrl(
                url = it.first,
                cacheKey = it.second,
                placeholder =  R.drawable.thumb_user,
                error = R.drawable.thumb_user
            )
        } ?: run {
            binding.viewImageProfile.imgProfile4.isGone = true
        }

        members?.getOrNull(4)?.let {
            binding.viewImageProfile.imgProfile5.isVisible = true
            binding.viewImageProfile.imgProfile5.loadUrl(
                url = it.first,
                cacheKey = it.second,
                placeholder =  R.drawable.thumb_user,
                error = R.drawable.thumb_user
            )
        } ?: run {
            binding.viewImageProfile.imgProfile5.isGone = true
        }

        members?.getOrNull(5)?.let {
            binding.viewImageProfile.imgProfile6.isVisible = true
            binding.viewImageProfile.imgProfile6.loadUrl(
                url = it.first,
                cacheKey = it.second,
                placeholder =  R.drawable.thumb_user,
                error = R.drawable.thumb_user
            )
        } ?: run {
            binding.viewImageProfile.imgProfile6.isGone = true
        }

        binding.tvTitle.text = strings["chat_room_group_welcome_title"]
        binding.tvDesc.text = strings["chat_room_group_welcome_desc"]
        binding.btnOk.text = strings["chat_got_it"]
        // The OK button is tinted with the primary color read from Preferences as a hex string.
        binding.btnOk.setBackgroundTintHex(settings.primaryColor())

        // The button only dismisses; the caller is told through onDismiss rather than here.
        binding.btnOk.setOnClickListener {
            dismiss()
        }

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CreateGroupChatBinding =
        CreateGroupChatBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // sizeMode is set in onCreate, before any views are created.
        sizeMode = SheetSize.WARP_CONTENT
    }

    /**
     * The callback fires on every dismissal of the dialog, whether from the OK button or any other
     * route.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
