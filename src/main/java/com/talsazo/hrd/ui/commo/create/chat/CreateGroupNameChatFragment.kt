/*
 * Shows a screen where the user names a new group chat and picks its avatar, sharing
 * CreateChatViewModel with the next screen. Text typed into the name field goes through a watcher
 * into viewModel.keyword, which drives the hint counter, the initials avatar and whether the
 * add-user button is enabled. A picked or captured image is stored in avatarUri, copied to a file
 * and uploaded through callbacks.uploadFile under a random path. When uploadSuccess reports true,
 * getPreSignedUrl is called; its response loads the image and stores the returned url and path in
 * chatName and description.
 */
package com.talsazo.hrd.ui.commo.create.chat

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.camera.CameraActivity
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.getInitials
import com.talsazo.core.utils.extension.highlightTextColor
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.launchPicker
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.matchesMimeTypes
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.setupToolBar
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.hrd.data.model.ui.SelectorModel
import com.talsazo.hrd.ui.commo.create.chat.viewmodel.CreateChatViewModel
import com.talsazo.hrd.ui.commo.dialog.SelectorDialog
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import com.talsazo.storage.model.response.GetPreSignedUrlResponse
import app.config2.Preferences
import app.ui.binding.NewGroupNameBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dictionary.Dictionary
import java.util.UUID

class CreateGroupNameChatFragment : BaseBindingFragment<NewGroupNameBinding>() {

    private val federationPrefs: Preferences by inject()

    private val fedMessages: Dictionary by inject()

    /**
     * Scoped by Koin to the host activity rather than this fragment, so keyword, avatarUri and the
     * upload fields stay available after navigating to the next create-chat screen.
     */
    private val viewModel: CreateChatViewModel by sharedViewModel()

    /**
     * Registered as a field because the Activity Result API requires registration before the
     * fragment is started. A returned URI whose MIME type does not match images is dropped without
     * any message.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.data?.let { uri ->
                val mimeTypeMatches = uri.matchesMimeTypes(
                    requireContext(),
                    ContentType.IMAGE.value,
                )
                if (mimeTypeMatches) {
                    viewModel.avatarUri = uri
                    uploadProfileImage()
                }
            }
        }
    }

    /**
     * The camera screen returns the captured file's Uri in the "RESULT_FILE" extra. Unlike the
     * gallery path, no MIME check is done here.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it?.data?.getParcelableExtra<Uri>("RESULT_FILE")?.also { uri ->
                viewModel.avatarUri = uri
                uploadProfileImage()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = NewGroupNameBinding.inflate(inflater, container, false)

    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    /**
     * These first draw from the restored state; setupGroupNameInput then sets the default name when
     * none is kept, which runs them again through the watcher.
     */
    override fun initViews() {
        super.initViews()
        setupToolbar()
        updateHint()
        updateProfileImage()
        setupGroupNameInput()
        updateSubmitButton()
    }

    override fun observeErrors() {
        super.observeErrors()
        viewModel.run {
            // Together these complete the upload chain: uploadSuccess arrives first and triggers
            // the presigned URL request, whose response then comes back through
            // avatarUploadResult.
            observeLiveData(avatarUploadResult, ::handlePreSignedUrl)
            observeLiveData(uploadSuccess, ::handleUploadStatus)
        }
    }

    /**
     * Enabled only when keyword has at least one character. In the disabled branch the click
     * listener is replaced with an empty one, so the navigation listener set on an earlier call no
     * longer fires. For example, pressing clear makes keyword "" and turns the button grey.
     */
    private fun updateSubmitButton() = viewBinding.btnAddUser.apply {
        text = fedMessages.get("chat_create_room_btn_add_user")
        if (viewModel.keyword.isNullOrEmpty()) {
            isEnabled = false
            this.setBackgroundTintRes(R.color.global_color_neutral_grey_200)
            setTextColorRes(R.color.global_color_neutral_grey_600)
            setOnDelayClickListener { }
        } else {
            isEnabled = true
            this.setBackgroundTintHex(federationPrefs.primaryColorHex())
            setTextColorRes(R.color.white)
            setOnDelayClickListener {
                navigateWithAction(R.id.action_createGroupNameChatFragment_to_createGroupChatFragment)
            }
        }
    }

    private fun setupGroupNameInput() = with(viewBinding) {
        viewModel.keyword?.let { value ->
            edtGroupName.setText(value)
        }

        edtGroupName.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Stores the whole current text on every change. After clearing, keyword is
                    // therefore "" rather than null, so the default-name check in setup does not
                    // treat it as unset.
                    viewModel.keyword = text.toString()
                    updateHint()
                    updateProfileImage()
                    updateSubmitButton()
                }

                override fun afterTextChanged(s: Editable?) = Unit
            },
        )

        // Closes the soft keyboard as soon as the name field loses focus.
        edtGroupName.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) hideKeyboard(view)
        }

        btnClear.setOnDelayClickListener {
            // Goes through the watcher like typed input, so the hint, initials and button update
            // at once.
            edtGroupName.setText("")
        }

        val defaultGroupName = fedMessages.get(
            "chat_create_room_group_default_name",
        )

        // When no name is kept yet, this runs after the watcher is attached, so keyword, hint,
        // initials and the button all follow this default name.
        if (viewModel.keyword == null) edtGroupName.setText(defaultGroupName)
    }

    /**
     * A chosen avatarUri takes priority over the initials. When both avatarUri and keyword are
     * null, the initials text keeps its previous content and visibility.
     */
    private fun updateProfileImage() = with(viewBinding.viewImageProfile) {
        viewModel.avatarUri?.let { value ->
            imgGroupProfile.setImageURI(value)
            tvProfileText.isVisible = false
        } ?: run {
            viewModel.keyword?.let { value ->
                tvProfileText.text = value.getInitials()
                tvProfileText.isVisible = true
            }
            imgGroupProfile.setImageDrawable(null)
            imgGroupProfile.setBackgroundColorHex("#686DFB")
        }

        // This runs on every call, including each keystroke, and every call replaces the previous
        // listener with an identical one.
        btnUploadImage.setOnDelayClickListener {
            val items = listOf(
                SelectorModel(
                    icon = R.drawable.ic_image_outline,
                    title = fedMessages.get("chat_photo_library"),
                    value = 7,
                    iconColor = R.color.global_color_neutral_grey_600,
                ),
                SelectorModel(
                    icon = R.drawable.ic_camera_outline,
                    title = fedMessages.get("chat_camera"),
                    value = 6,
                    iconColor = R.color.global_color_neutral_grey_600,
                ),
            )
            SelectorDialog.FACTORY.create(selectorList = items) {
                // 6: camera, 7: photo library
                when (it.value) {
                    6 -> {
                        // Asks for camera permission before opening CameraActivity. On refusal, a
                        // snackbar offers a shortcut to the app's system settings, since the
                        // request may no longer show a prompt.
                        requireActivity().apply {
                            val permissions = listOf(Manifest.permission.CAMERA)
                            requestPermissions(
                                permissions = permissions,
                                allow = {
                                    CameraActivity.launch(requireActivity(), cameraLauncher, false)
                                },
                                deny = {
                                    showSnackbar(
                                        message = fedMessages.get("android_deny_permission_camera_msg"),
                                        actionText = fedMessages.get("android_setting_msg"),
                                        action = {
                                            openAppSettings()
                                        },
                                    )
                                },
                            )
                        }
                    }

                    7 -> {
                        requireActivity().apply {
                            // Uses whatever storage permissions PermissionHelper returns for
                            // reading images, then opens the image picker only once they are
                            // granted.
                            val permissions = PermissionHelper.getReadStoragePermissions()
                            requestPermissions(
                                permissions = permissions.toList(),
                                allow = {
                                    pickImageLauncher.launchPicker(
                                        fileType = ContentType.IMAGE.value,
                                    )
                                },
                                deny = {
                                    showSnackbar(
                                        message = fedMessages.get("android_deny_permission_storage_msg"),
                                        actionText = fedMessages.get("android_setting_msg"),
                                        action = {
                                            openAppSettings()
                                        },
                                    )
                                },
                            )
                        }
                    }
                }
            }.show(childFragmentManager, SelectorDialog::class.java.name)
        }
    }

    /**
     * For example, with keyword "Team" the count is 4 and is passed as the only format argument.
     * The result is wrapped in parentheses, appended after the label, and only that parenthesised
     * part gets the highlight colour. A null keyword counts as 0.
     */
    private fun updateHint() = with(viewBinding) {
        val count = viewModel.keyword?.length ?: 0
        val limitText = String.format(
            fedMessages.get(
                "chat_create_room_group_name_limit",
            ),
            count,
        )
        val numberText = "($limitText)"
        val text = "${fedMessages.get("chat_create_room_group_name")} $numberText"
        tvHint.text = text
        tvHint.highlightTextColor(numberText, Color.parseColor("#801F75FE"))
    }

    /**
     * If copying the URI to a file yields null, nothing is uploaded and no message is shown.
     * Otherwise the name is a random UUID plus the original extension, for example
     * "commo/groupProfile/<uuid>.jpg". That path is kept in description so the later presigned URL
     * request asks for the same object.
     */
    private fun uploadProfileImage() = viewModel.run {
        val imageFile = viewModel.avatarUri.copyUriToFile(requireContext())
        imageFile?.let {
            val imageFileName = "${UUID.randomUUID()}.${imageFile.extension}"
            viewModel.description = "commo/groupProfile/$imageFileName"
            callbacks.uploadFile(
                filePath = viewModel.description,
                file = imageFile,
            )
        }
    }

    /**
     * Only the first result is used, and a null or empty response is ignored. chatName receives
     * the returned URL and description is overwritten with the path the server returned.
     */
    private fun handlePreSignedUrl(
        response: GetPreSignedUrlResponse?,
    ) = response?.results?.firstOrNull()?.let {
        viewModel.apply {
            chatName = it.url
            description = it.filePath
            viewBinding.viewImageProfile.imgGroupProfile.loadUrl(it.url, it.filePath)
        }
    }

    /**
     * A null status is ignored. On true, the presigned URL is requested for the path saved in
     * description, and the avatar is redrawn from the local avatarUri while waiting. On false,
     * avatarUri is cleared so the next avatar refresh falls back to initials.
     */
    private fun handleUploadStatus(status: Boolean?) = status?.let {
        if (it) {
            viewModel.callbacks.getPreSignedUrl(
                filePath = viewModel.description,
            )
            updateProfileImage()
        } else {
            viewModel.avatarUri = null
            requireActivity().showSnackbar(
                message = "Upload image failed",
            )
        }
    }

    /**
     * The toolbar is only set up when the host is an AppCompatActivity. The back button is wired
     * in every case.
     */
    private fun setupToolbar() = with(viewBinding) {
        (requireActivity() as? AppCompatActivity)?.run {
            setupToolBar(
                toolbarContainer = layoutToolbar,
                tvToolbarTitle = tvTitle,
                toolbarIcons = listOf(btnBack),
                preferences = federationPrefs,
                toolbarConfigs = ToolBarConfigs(
                    nameToolbarConfigs = NameToolbarConfigs(
                        titleName = fedMessages.get("chat_create_room_group_title"),
                    ),
                    colorConfig = CustomColorToolbarConfigs(),
                ),
                isTransparent = false,
            )
        }

        btnBack.setOnDelayClickListener {
            requireActivity().onBackPressed()
        }
    }
}
