/*
 * Runs the screen for creating a group chat: the user picks people from a recent list and a paged,
 * searchable people list, sees the picks as a member row and up to six avatars, and may set a
 * group image from the gallery or camera. Selection and image state live in the activity-shared
 * CreateChatViewModel (selectedPeople, avatarUri, description, chatName, keyword), so every
 * handler reads and writes the same lists. An image goes through uploadFile, then the
 * uploadSuccess observer asks for a pre-signed URL, then the avatarUploadResult observer stores
 * the URL and path. Pressing create calls proceed, which either launches ChatActivity with a
 * GroupModel or first snapshots the profile layout, uploads it with uploadPending set, and
 * re-enters proceed once the URL arrives.
 */
package com.talsazo.hrd.ui.commo.create.chat

import app.people.PeopleAdapter
import app.people.PeopleAdapter2
import app.people.PeopleSelectionAdapter
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.applyWindowInsets
import com.talsazo.core.utils.extension.captureImage
import com.talsazo.core.utils.extension.clearFocusAndHideKeyboard
import com.talsazo.core.utils.extension.click
import com.talsazo.core.utils.extension.collectFlow
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.firstTwoCharacters
import com.talsazo.core.utils.extension.gotoSettingsApplicationDetail
import com.talsazo.core.utils.extension.isImageFile
import com.talsazo.core.utils.extension.loadImage
import com.talsazo.core.utils.extension.openGallery
import com.talsazo.core.utils.extension.requestPermission
import com.talsazo.core.utils.extension.saveToFile
import com.talsazo.core.utils.extension.saveToImageFile
import com.talsazo.core.utils.extension.setBackgroundTintColor
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setRoundColorRandom
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.core.utils.extension.textChanges
import com.talsazo.core.utils.extension.toFile
import com.talsazo.hrd.data.model.ui.GroupModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.model.ui.SelectorModel
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.commo.create.chat.viewmodel.CreateChatViewModel
import com.talsazo.hrd.ui.commo.dialog.SelectorDialog
import com.talsazo.hrd.util.PermissionUtils
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.storage.model.response.GetPreSignedUrlResponse
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.config2.Preferences
import app.ui.binding.NewGroupChatBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dictionary.Dictionary
import java.util.UUID

/**
 * Fragment cho Group Chat
 */
class CreateGroupChatFragment : BaseBindingFragment<NewGroupChatBinding>() {

    /**
     * Set only by proceed when it uploads a snapshot; handleUploadStatus and handlePreSignedUrl
     * read it to carry on to launching the chat, and an upload failure clears it.
     */
    private var uploadPending: Boolean = false
    /**
     * True while a non-empty query is active; the paging load-state listener uses it so the
     * not-found panel appears only for searches.
     */
    private var isSearching = false
    /**
     * Last query sent to fetchPeople, compared in debouncedSearch so the same text arriving from
     * both the debounce and the keyboard search action fetches only once.
     */
    private var searchQuery: String = ""

    private val themeManager: Preferences by inject()
    private val translator: Dictionary by inject()
    /**
     * sharedViewModel scopes the view model to the host activity, so its selection and image
     * fields outlive this fragment's views and are shared with the activity.
     */
    private val viewModel: CreateChatViewModel by sharedViewModel()

    // Gallery launcher cho image picker
    private var galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleGalleryResult(result)
        }

    // Camera launcher
    private var cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCameraResult(result)
        }

    /**
     * First section of concatAdapter: an optional header row followed by recent people, filled by
     * handleRecentList.
     */
    private val recentAdapter by lazy { PeopleAdapter2(themeManager, onPeopleSelected) }
    /**
     * Paged second section; its load-state listener acts only when a refresh has finished
     * (source.refresh is NotLoading).
     */
    private val peopleAdapter by lazy {
        PeopleSelectionAdapter(
            themeManager,
            true, onPeopleSelected
        ).also { adapter ->
            adapter.addLoadStateListener { loadState ->
                if (loadState.source.refresh is LoadState.NotLoading && adapter.itemCount < 1) {
                    // An empty result outside a search changes nothing, so the panel keeps
                    // whatever visibility it had.
                    if (isSearching) {
                        viewBinding.layoutSearchNotFound.apply {
                            root.visibility = View.VISIBLE
                            tvTitle.text = translator.translate("chat_search_not_found_title")
                            // The current text of the search field is the single format argument
                            // for the translated description.
                            tvDescription.text = String.format(
                                translator.translate("chat_search_not_found_desc"),
                                viewBinding.searchBox.layoutSearch.editText?.text.toString()
                            )
                        }
                    }
                } else if (loadState.source.refresh is LoadState.NotLoading) {
                    // Each refresh that yields rows re-applies viewModel.selectedPeople, so newly
                    // loaded rows show the right checked state, and hides the not-found panel.
                    adapter.syncSelection(viewModel.selectedPeople)
                    viewBinding.layoutSearchNotFound.root.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Member row in rvMember; tapping a member removes it through handleRemovedPerson.
     */
    private val selectedAdapter by lazy { PeopleAdapter { handleRemovedPerson(it) } }

    /**
     * With isolateViewTypes false the two child adapters share view types and the recycled view
     * pool, so their view type values must not clash.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        val config = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .build()
        ConcatAdapter(config, recentAdapter, peopleAdapter)
    }

    /**
     * Toggle handler for rows in either list: the new state is the inverse of the tapped model's
     * isSelect. For example, tapping an unselected person flags the matching row in both lists and
     * appends that person to selectedPeople, and tapping again removes the entry with the same id.
     */
    private val onPeopleSelected: (PeopleModel) -> Unit = { people ->
        val isSelected = !people.isSelect

        // Update recent adapter
        val recentIndex = recentAdapter.indexOf(people)
        if (recentIndex >= 0) {
            // The row object is changed in place and then redrawn; the lookup uses whatever
            // equality indexOf applies to PeopleModel.
            val recentPerson = recentAdapter.items()[recentIndex]
            recentPerson.isSelect = isSelected
            recentAdapter.notifyItemChanged(recentIndex)
        }

        // Update people adapter
        val peopleIndex = peopleAdapter.indexOf(people)
        if (peopleIndex >= 0) {
            // Paged rows are reached through the current snapshot and flagged in place the same
            // way.
            val peopleSearch = peopleAdapter.snapshot().items[peopleIndex]
            peopleSearch.isSelect = isSelected
            peopleAdapter.notifyItemChanged(peopleIndex)
        }

        // Update selected people list
        val indexOfTarget = viewModel.selectedPeople.firstOrNull { it.id == people.id }
        val index = viewModel.selectedPeople.indexOf(indexOfTarget)

        // Update selected people list
        if (isSelected) {
            // The tapped instance itself is flagged and stored, so later lookups by id find it.
            viewModel.selectedPeople.apply {
                people.isSelect = isSelected
                add(people)
            }
        } else {
            // index comes from the id match above, so the removed entry may be a different
            // instance with the same id.
            viewModel.selectedPeople.removeAt(index)
        }

        // Update UI
        updateSelectedAdapter()
        updateProfileImages()
        updateCreateButton()
    }

    /**
     * Removal path for the member row: selectedPeople is edited first, then updateMemberLists
     * pushes the new selection into both list adapters, instead of flagging rows directly as
     * onPeopleSelected does.
     */
    private fun handleSelectionItem(people: PeopleModel) {
        val indexOfTarget = viewModel.selectedPeople.firstOrNull { it.id == people.id }
        val index = viewModel.selectedPeople.indexOf(indexOfTarget)

        // Nếu người này đã được chọn
        if (index >= 0) {
            // The index test uses an id match, but the removal itself uses remove(people) and so
            // relies on equality of the passed instance.
            viewModel.selectedPeople.remove(people)
        }

        // Cập nhật UI
        updateSelectedAdapter()
        updateMemberLists()
        // Avatars and the create button are refreshed after every removal, so an empty selection
        // disables creation again.
        updateProfileImages()
        updateCreateButton()
    }

    /**
     * Callback for the member row; it only delegates.
     */
    private fun handleRemovedPerson(people: PeopleModel) {
        handleSelectionItem(people)
    }

    /**
     * Upload group image
     */
    private fun uploadGroupImage() {
        // Convert Uri to File
        val file = viewModel.avatarUri.toFile(requireContext())

        // If the URI cannot be turned into a file, nothing is uploaded and no status callback
        // follows.
        file?.let {
            val ext = it.extension // Get file extension
            // A random UUID makes each upload key unique while keeping the source file's
            // extension, e.g. a ".jpg" file gives "commo/groupProfile/<uuid>.jpg".
            val path = "commo/groupProfile/${UUID.randomUUID()}.$ext"
            // The path is stored before uploading so handleUploadStatus can request the pre-signed
            // URL for the same path.
            viewModel.description = path
            viewModel.callbacks.uploadFile(
                viewModel.description, it
            )
        }
    }

    /**
     * Only a successful pick whose URI passes the image content-type check is used; anything else
     * is dropped without feedback.
     */
    private fun handleGalleryResult(result: ActivityResult) {
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                if (uri.isImageFile(requireContext(), ContentType.IMAGE.value)) {
                    viewModel.avatarUri = uri
                    uploadGroupImage()
                }
            }
        }
    }

    private fun handleCameraResult(result: ActivityResult) {
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // Reads the Bitmap the camera result carries in its "data" extra; without one nothing
            // happens.
            val imageBitmap = result.data?.extras?.get("data") as Bitmap?
            imageBitmap?.let {
                // Save bitmap to file and get URI
                val uri = saveBitmapToFile(it)
                viewModel.avatarUri = uri
                uploadGroupImage()
            }
        }
    }

    private fun saveBitmapToFile(bitmap: Bitmap): Uri {
        val file = bitmap.saveToFile(requireContext())
        return Uri.fromFile(file)
    }

    private fun proceed() {

        // imagePath is assigned as soon as uploadGroupImage() starts an upload, before any result,
        // and cleared again when that upload fails. So any upload from gallery, camera or snapshot
        // that has not failed makes this branch apply.
        if (viewModel.description != null || viewModel.chatName != null) {
            // The chat is opened with keyword, chatName, description and the current selection,
            // and the activity then finishes so this screen is not left behind it.
            ChatActivity.launchGroupChat(
                requireActivity(),
                MessageGroupType.Group.value,
                true,
                GroupModel(
                    viewModel.keyword,
                    viewModel.chatName,
                    viewModel.description,
                    viewModel.selectedPeople
                )
            )
            dialogProgress.hide()
            requireActivity().finish()
        } else {
            // Without an uploaded image, a snapshot of the profile layout is used as the group image
            val onGrant = {
                dialogProgress.show()
                uploadPending = true
                val groupImg = viewBinding.layoutProfile.drawToBitmap()
                viewModel.avatarUri = Uri.fromFile(groupImg.saveToImageFile(requireContext()))
                uploadGroupImage()
            }
            // On Android 13 and later the snapshot path runs straight away; below that, the
            // storage permissions must be granted first and a denial shows a snackbar linking to
            // app settings. onGrant shows progress, sets uploadPending, renders layoutProfile to a
            // bitmap, saves it and uploads it, and the upload result later calls proceed again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onGrant()
            } else {
                requireActivity().apply {
                    requestPermission(
                        PermissionUtils.permissionsStorage.toList(),
                        onGrant = onGrant,
                        onDeny = {
                            showSnackbar(
                                translator.translate("needs_photos_access"),
                                actionText = translator.translate("android_setting_msg"),
                                action = {
                                    gotoSettingsApplicationDetail()
                                }
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * submitData suspends while the paging data stays current, so it runs in a child coroutine;
     * the parent then waits 200 ms and scrolls to the top so a new result set starts at its first
     * row. Null data only scrolls.
     */
    private fun handlePeopleList(data: PagingData<PeopleModel>?) {
        lifecycleScope.launch {
            data?.let {
                launch { peopleAdapter.submitData(it) }
            }
            delay(200)
            viewBinding.rvPeople.scrollToPosition(0)
        }
    }

    /**
     * Only the first result is used: chatName takes the URL and description the stored file path,
     * both of which proceed passes on.
     */
    private fun handlePreSignedUrl(response: GetPreSignedUrlResponse?) {
        response?.let {
            it.results?.firstOrNull()?.let { result ->
                viewModel.chatName = result.url
                viewModel.description = result.filePath
                // Update UI with image URL
                viewBinding.viewImageProfile.imgGroupProfile.loadImage(
                    result.url,
                    result.filePath
                )
                // For a snapshot upload this second proceed call finds description set and
                // launches the chat.
                if (uploadPending) proceed()
            }
        }
    }

    /**
     * The header row is added only when there are recent people, so a null or empty list clears
     * the section entirely.
     */
    private fun handleRecentList(list: List<PeopleModel>?) {
        val processedList = mutableListOf<PeopleModel>()

        if (!list.isNullOrEmpty()) {
            // The header reuses PeopleModel with only the translated title set; isHeader marks it
            // for the adapter.
            val header = PeopleModel(null, translator.translate("chat_create_room_section_recent"), null, null)
            header.isHeader = true
            processedList.add(header)
            processedList.addAll(list)
        }

        recentAdapter.apply {
            clearItems()
            addAll(processedList)
        }
    }

    /**
     * A null status is ignored; true requests the pre-signed URL for the stored path, and false
     * rolls back the image state.
     */
    private fun handleUploadStatus(status: Boolean?) {
        status?.let { result ->
            when {
                result && uploadPending -> {
                    val imagePath = viewModel.description
                    viewModel.callbacks.getPreSignedUrl(imagePath)
                }

                // For an image the user picked, the profile section is redrawn so the local image
                // replaces the initials.
                result -> {
                    val imagePath = viewModel.description
                    viewModel.callbacks.getPreSignedUrl(imagePath)
                    setupProfileSection()
                }

                else -> {
                    // Clearing description and avatarUri stops proceed from treating the failed
                    // image as uploaded, and uploadPending is reset so a later URL response does
                    // not launch the chat.
                    viewModel.avatarUri = null
                    viewModel.description = null
                    uploadPending = false
                    dialogProgress.hide()
                    requireActivity().showSnackbar("Upload image failed")
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NewGroupChatBinding {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        return NewGroupChatBinding.inflate(inflater, container, false)
    }

    /**
     * Errors from this view model are handled by the base fragment's error handling.
     */
    override fun getErrorSources(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    /**
     * Toolbar, profile and adapters are set up before updateUI, so the first button, member and
     * avatar refresh find the adapters in place.
     */
    override fun initViews() {
        super.initViews()

        setupToolbar()
        setupProfileSection()
        setupRecyclerViews()

        updateUI()
    }

    override fun observeErrors() {
        super.observeErrors()

        // Observers are registered before the fetches below, so the first people and recent
        // results go to these handlers.
        observeLiveData(viewModel.peoplePagingData, ::handlePeopleList)

        observeLiveData(viewModel.peopleList, ::handleRecentList)

        observeLiveData(viewModel.avatarUploadResult, ::handlePreSignedUrl)

        observeLiveData(viewModel.uploadSuccess, ::handleUploadStatus)

        // fetchPeople without a query is the same call used when a search is cleared, i.e. the
        // unfiltered list.
        viewModel.callbacks.fetchPeople()
        viewModel.callbacks.fetchRecent()
    }

    private fun setupToolbar() {
        val binding = viewBinding
        (requireActivity() as? AppCompatActivity)?.applyWindowInsets(
            binding.layoutToolbar,
            viewList = listOf(binding.btnBack),
            themeManager = themeManager,
            isFullScreen = false
        )
        // Back is forwarded to the activity's back handling.
        binding.btnBack.click {
            requireActivity().onBackPressed()
        }

        // A new non-empty query hides the avatar section, member row and recent rows and fetches
        // filtered people; a repeat of the same query does nothing. An empty query has no such
        // guard, so every empty emission restores the sections and refetches the full list.
        val debouncedSearch: (String?) -> Unit = { query ->
            // Lọc danh sách theo từ khóa tìm kiếm
            if (!query.isNullOrEmpty()) {
                if (searchQuery != query) {
                    isSearching = true
                    searchQuery = query
                    binding.viewImageProfile.root.visibility = View.GONE
                    binding.rvMember.visibility = View.GONE
                    recentAdapter.setItemsVisible(false)
                    viewModel.callbacks.fetchPeople(query)
                }
            } else {
                searchQuery = ""
                isSearching = false
                binding.rvMember.visibility = View.VISIBLE
                recentAdapter.setItemsVisible(true)
                binding.viewImageProfile.root.visibility = View.VISIBLE
                viewModel.callbacks.fetchPeople()
            }
        }

        // The clear icon empties the field, which reaches the empty-query branch through
        // textChanges after the debounce.
        binding.searchBox.layoutSearch.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        binding.searchBox.layoutSearch.setEndIconDrawable(com.talsazo.kha.R.drawable.ic_clear_text)

        binding.searchBox.etSearch.hint = translator.translate("chat_search_title")

        // Each change waits one second without further typing before the trimmed text is searched.
        binding.searchBox.etSearch
            .textChanges()
            .debounce(1_000)
            .onEach {
                val query = it.toString().trim()
                debouncedSearch(query)
            }
            .launchIn(lifecycleScope)

        // The keyboard search action skips the debounce; when the debounced emission of the same
        // text arrives later, the searchQuery check absorbs it.
        binding.searchBox.layoutSearch.editText?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                view?.clearFocusAndHideKeyboard()
                val query = v.text.toString().trim()
                debouncedSearch(query)
                // Returning true consumes the search action; other actions fall through to default
                // handling.
                true
            } else {
                false
            }
        }
    }

    private fun setupRecyclerViews() {
        viewBinding.apply {
            // Selected members and the combined recent and people list use separate RecyclerViews.
            rvMember.adapter = selectedAdapter
            rvPeople.adapter = concatAdapter
        }
    }

    /**
     * Also called after a successful upload of a picked image, which is how the local image
     * replaces the initials.
     */
    private fun setupProfileSection() {
        viewBinding.viewImageProfile.apply {
            viewModel.keyword?.let {
                // Initials are the first two characters of keyword when it is set.
                viewBinding.tvProfileText.text = it.firstTwoCharacters()
            }
            viewBinding.imgGroupProfile.setImageDrawable(null)
            viewBinding.imgGroupProfile.setRoundColorRandom("#686DFB")
            // With an avatar URI the local image is shown and the initials hidden; otherwise the
            // initials show over a round background set by setRoundColorRandom.
            viewModel.avatarUri?.let { imgGroupProfile.setImageURI(it); tvProfileText.visibility = View.GONE } ?: run {
                viewModel.keyword?.let { tvProfileText.text = it.firstTwoCharacters(); tvProfileText.visibility = View.VISIBLE }
                imgGroupProfile.setImageDrawable(null)
                imgGroupProfile.setRoundColorRandom("#686DFB")
            }
            // Each tap rebuilds the two-option selector; its callback dispatches on value, 7 for
            // the photo library and 6 for the camera, so those numbers must match the
            // SelectorModel values above.
            btnUploadImage.click {
                val list = listOf(
                    SelectorModel(icon = com.talsazo.kha.R.drawable.ic_image_outline, title = translator.translate("chat_photo_library"), value = 7, iconColor = com.talsazo.kha.R.color.global_color_neutral_grey_600),
                    SelectorModel(icon = com.talsazo.kha.R.drawable.ic_camera_outline, title = translator.translate("chat_camera"), value = 6, iconColor = com.talsazo.kha.R.color.global_color_neutral_grey_600)
                )
                SelectorDialog.create(list) {
                    // The camera needs the CAMERA permission; its result arrives in
                    // handleCameraResult through cameraLauncher.
                    if (it.value == 6) {
                        requireActivity().apply {
                            requestPermission(
                                listOf(Manifest.permission.CAMERA),
                                onGrant = { cameraLauncher.captureImage() },
                                onDeny = {
                                    showSnackbar(
                                        translator.translate("android_deny_permission_camera_msg"),
                                        actionText = translator.translate("android_setting_msg"),
                                        action = {
                                            gotoSettingsApplicationDetail()
                                        }
                                    )
                                }
                            )
                        }
                    } else if (it.value == 7) {
                        // The gallery needs the read-storage permissions; its result arrives in
                        // handleGalleryResult through galleryLauncher.
                        requireActivity().apply {
                            requestPermission(
                                PermissionUtils.permissionsReadStorage.toList(),
                                onGrant = { galleryLauncher.openGallery(ContentType.IMAGE.value) },
                                onDeny = {
                                    showSnackbar(
                                        translator.translate("android_deny_permission_storage_msg"),
                                        actionText = translator.translate("android_setting_msg"),
                                        action = {
                                            gotoSettingsApplicationDetail()
                                        }
                                    )
                                }
                            )
                        }
                    }
                }.show(childFragmentManager, SelectorDialog::class.java.name)
            }
        }
    }

    /**
     * Enabled state, colours and click handler all follow whether selectedPeople is empty, so this
     * must run after every selection change.
     */
    private fun updateCreateButton(): MaterialButton {
        val binding = viewBinding.btnCreate
        binding.text = translator.translate("chat_create_room_btn_new_group")
        if (viewModel.selectedPeople.isEmpty()) {
            binding.isEnabled = false
            binding.setBackgroundTintRes(com.talsazo.kha.R.color.global_color_neutral_grey_200)
            binding.setTextColorRes(com.talsazo.kha.R.color.global_color_neutral_grey_600)
            // The empty handler replaces the proceed handler set by the other branch.
            binding.click { }
        } else {
            // With at least one person the button takes the theme primary colour and runs proceed.
            binding.isEnabled = true
            binding.setBackgroundTintColor(themeManager.primaryColor)
            binding.setTextColorRes(com.talsazo.kha.R.color.white)
            binding.click {
                proceed()
            }
        }
        return binding
    }

    /**
     * Initial sync of button, member row and avatars from the shared view model, which may already
     * hold a selection.
     */
    private fun updateUI() {
        updateCreateButton()
        updateSelectedAdapter()
        updateProfileImages()
    }

    private fun updateMemberLists() {
        // Pushes the shared selection into both list adapters after a removal from the member row.
        recentAdapter.applySelection(viewModel.selectedPeople)
        peopleAdapter.syncSelection(viewModel.selectedPeople)
    }

    private fun updateSelectedAdapter() {
        // A copy is submitted, so the adapter never holds the view model's mutable list itself.
        val list = ArrayList<PeopleModel>()
        list.addAll(viewModel.selectedPeople)
        selectedAdapter.submitList(list)
    }

    private fun updateProfileImages() {
        // Only the first six selected people get an avatar slot; for example with two selected,
        // imgProfile1 and imgProfile2 show and slots three to six are hidden. Each image uses
        // thumb_user both while loading and on error.
        val list = viewModel.selectedPeople.take(6)
        viewBinding.viewImageProfile.apply {
            list.getOrNull(0)?.let { imgProfile1.visibility = View.VISIBLE; imgProfile1.loadImage(it.image, it.key, com.talsazo.kha.R.drawable.thumb_user, com.talsazo.kha.R.drawable.thumb_user) } ?: run { imgProfile1.visibility = View.GONE }
            list.getOrNull(1)?.let { imgProfile2.visibility = View.VISIBLE; imgProfile2.loadImage(it.image, it.key, com.talsazo.kha.R.drawable.thumb_user, com.talsazo.kha.R.drawable.thumb_user) } ?: run { imgProfile2.visibility = View.GONE }
            list.getOrNull(2)?.let { imgProfile3.visibility = View.VISIBLE; imgProfile3.loadImage(it.image, it.key, com.talsazo.kha.R.drawable.thumb_user, com.talsazo.kha.R.drawable.thumb_user) } ?: run { imgProfile3.visibility = View.GONE }
            list.getOrNull(3)?.let { imgProfile4.visibility = View.VISIBLE; imgProfile4.loadImage(it.image, it.key, com.talsazo.kha.R.drawable.thumb_user, com.talsazo.kha.R.drawable.thumb_user) } ?: run { imgProfile4.visibility = View.GONE }
            list.getOrNull(4)?.let { imgProfile5.visibility = View.VISIBLE; imgProfile5.loadImage(it.image, it.key, com.talsazo.kha.R.drawable.thumb_user, com.talsazo.kha.R.drawable.thumb_user) } ?: run { imgProfile5.visibility = View.GONE }
            list.getOrNull(5)?.let { imgProfile6.visibility = View.VISIBLE; imgProfile6.loadImage(it.image, it.key, com.talsazo.kha.R.drawable.thumb_user, com.talsazo.kha.R.drawable.thumb_user) } ?: run { imgProfile6.visibility = View.GONE }
        }
    }
}
