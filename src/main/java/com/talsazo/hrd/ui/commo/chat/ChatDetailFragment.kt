/*
 * Builds a room detail screen as one RecyclerView whose ConcatAdapter stacks a profile block, an
 * about block, three shared-content sections (media, files, links), a group info section and a
 * settings row. Each shared section has a header adapter and an empty-state adapter. Data comes
 * through the observers registered in observeErrors. Account and room info go to handleInfo, and
 * shared lists go to handleShared. Each emission of the chat view model's message group flow is
 * merged with the lists already shown by applyMessageGroup. chatViewModel is shared with the host
 * activity, while roomViewModel belongs to this fragment and backs the fetch, delete and member
 * update actions.
 */
package com.talsazo.hrd.ui.commo.chat

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.utils.extension.launchInScope
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.openUri
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.core.utils.extension.toHttpUri
import com.talsazo.hrd.data.model.mapper.mapToRoomInfo
import com.talsazo.hrd.data.model.request.commo.SharedRequest
import com.talsazo.hrd.data.model.request.commo.UpdateRoomMemberRequest
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.RoomDetailAboutModel
import com.talsazo.hrd.data.model.ui.RoomDetailFileModel
import com.talsazo.hrd.data.model.ui.RoomDetailGroupModel
import com.talsazo.hrd.data.model.ui.RoomDetailLinkModel
import com.talsazo.hrd.data.model.ui.RoomDetailMediaModel
import com.talsazo.hrd.data.model.ui.RoomDetailProfileModel
import com.talsazo.hrd.data.model.ui.RoomDetailSettingModel
import com.talsazo.hrd.data.model.ui.RoomDetailShardModel
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.hrd.data.model.ui.SharedModel
import com.talsazo.hrd.data.model.ui.SharedType
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.ui.commo.chat.adapter.ChatHeaderAdapter
import com.talsazo.hrd.ui.commo.chat.adapter.MediaAdapter
import com.talsazo.hrd.ui.commo.chat.adapter.RoomAboutAdapter
import com.talsazo.hrd.ui.commo.chat.adapter.RoomDetailGroupAdapter
import com.talsazo.hrd.ui.commo.chat.adapter.RoomDetailLinkAdapter
import com.talsazo.hrd.ui.commo.chat.adapter.RoomDetailProfileAdapter
import com.talsazo.hrd.ui.commo.chat.adapter.RoomDetailSettingAdapter
import com.talsazo.hrd.ui.commo.chat.adapter.RoomDetailShardAdapter
import com.talsazo.hrd.ui.commo.chat.adapter.RoomFileAdapter
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.SharedChatViewModel
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.commo.preview.PreviewActivity
import com.talsazo.hrd.ui.commo.shared.SharedActivity
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.receiver.ActionType
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.socket.model.room.MessageGroupPayload
import app.config2.Preferences
import app.ui.binding.RoomDetailBinding
import util.download.DownloadHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class ChatDetailFragment : BaseBindingFragment<RoomDetailBinding>() {

    private val strings: Dictionary by inject()

    private val session: Preferences by inject()

    /**
     * Obtained with Koin's sharedViewModel, so this is the activity-scoped instance rather than
     * one created for this fragment, unlike roomViewModel below.
     */
    private val chatViewModel: ChatViewModel by sharedViewModel()

    private val roomViewModel: SharedChatViewModel by viewModel()

    /**
     * Downloads a tapped file through DownloadHelper. From API 33 (Tiramisu) it enqueues directly.
     * On older versions it first requests PermissionHelper's storage permissions and downloads
     * only in the allow callback. A denial shows a snackbar whose action opens the app settings.
     */
    private val fileDownloader = fileDownloader@{ file: RoomDetailFileModel ->
        val activity = requireActivity()
        // A local function, so the direct branch and the permission-granted callback run the same
        // steps.
        fun download() {
            // A missing file name or URL stops here with the failure snackbar, so nothing is
            // enqueued unless both are present.
            val fileName = file.fileName ?: return activity.showSnackbar("Download failed.", -1)
            val fileUrl = file.url?.toUri() ?: return activity.showSnackbar("Download failed.", -1)
            DownloadHelper.enqueueDownload(requireActivity(), fileUrl, fileName)
        }
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> download()
            else -> activity.requestPermissions(
                PermissionHelper.getStoragePermissionList().toList(),
                allow = { download() },
                deny = {
                    activity.showSnackbar(
                        message = strings.text("android_deny_permission_storage_msg"),
                        actionText = strings.text("android_setting_msg"),
                        action = { activity.openAppSettings() }
                    )
                }
            )
        }
    }

    /**
     * Both start empty and are filled only by handleInfo; aboutAdapter gets a row only for Person
     * rooms.
     */
    private val profileAdapter by lazy { RoomDetailProfileAdapter(session, strings) }
    private val aboutAdapter by lazy { RoomAboutAdapter(strings) }

    /**
     * The header click opens SharedActivity for the media type, passing
     * chatViewModel.getUnreadCount() as its second argument. The file and link sections below
     * follow the same pattern with their own SharedType.
     */
    private val mediaSection by lazy {
        ChatHeaderAdapter(strings.text("chat_detail_shared_media_title"), strings) {
            SharedActivity.launchSharedActivity(
                requireActivity(),
                chatViewModel.getUnreadCount(),
                SharedType.Media.value
            )
        }
    }

    /**
     * Holds one placeholder row with the not-found text and icon. It is built around mediaAdapter,
     * so creating this adapter also forces mediaAdapter's lazy creation. handleShared drives it
     * through setExpanded and setSelfRead.
     */
    private val mediaEmptyAdapter by lazy {
        RoomDetailShardAdapter(mediaAdapter).apply {
            submitList(
                listOf(
                    RoomDetailShardModel(
                        SharedType.Media,
                        strings.text("chat_detail_shared_media_not_found"),
                        R.drawable.ic_image_fill
                    )
                )
            )
        }
    }

    /**
     * On a tap, the tapped item's index is taken within the image and video items only. Example: a
     * list of Image A, Audio B and Video C with C tapped gives the filtered list A, C and position
     * 1. Audio items also reach this list through applyMessageGroup; tapping one makes indexOf
     * return -1, and that value is passed on.
     */
    private val mediaAdapter: MediaAdapter by lazy {
        MediaAdapter {
            // Reading mediaAdapter inside its own lazy initializer works because this block runs
            // only on a tap, after the lazy value exists.
            val currentList = mediaAdapter.currentList
            val position = currentList
                .filter { message -> message.type == MessageType.Image.value || message.type == MessageType.Video.value }
                .indexOf(it)
            // The preview gets only the image and video items. The position passed along is the
            // tapped item's index among those image and video items.
            val previewMessages = currentList
                .filter { message -> message.type == MessageType.Image.value || message.type == MessageType.Video.value }
                .map { message -> Triple(message.type, message.fileName, Triple(null, message.url, message.key)) }

            // Each preview entry is a Triple of type and file name, plus a nested Triple of null,
            // URL and key.
            PreviewActivity.start(requireActivity(), previewMessages, position)
        }
    }

    private val fileSection by lazy {
        ChatHeaderAdapter(strings.text("chat_detail_shared_file_title"), strings) {
            SharedActivity.launchSharedActivity(
                requireActivity(),
                chatViewModel.getUnreadCount(),
                SharedType.File.value
            )
        }
    }

    private val fileEmptyAdapter by lazy {
        RoomDetailShardAdapter(fileAdapter).apply {
            submitList(
                listOf(
                    RoomDetailShardModel(
                        SharedType.File,
                        strings.text("chat_detail_shared_file_not_found"),
                        R.drawable.ic_desc_detail
                    )
                )
            )
        }
    }

    /**
     * Audio items open in PreviewActivity as a one-item list at index 0 with a null key. Every
     * other type goes through fileDownloader.
     */
    private val fileAdapter by lazy {
        RoomFileAdapter {
            if (it.type == MessageType.Audio.value) {
                val preview = Triple(it.type, it.fileName, Triple(null, it.url, null))
                PreviewActivity.start(requireActivity(), listOf(preview), 0)
            } else fileDownloader(it)
        }
    }

    private val linkSection by lazy {
        ChatHeaderAdapter(strings.text("chat_detail_shared_link_title"), strings) {
            SharedActivity.launchSharedActivity(
                requireActivity(),
                chatViewModel.getUnreadCount(),
                SharedType.Link.value
            )
        }
    }

    private val linkEmptyAdapter by lazy {
        RoomDetailShardAdapter(linkAdapter).apply {
            submitList(
                listOf(
                    RoomDetailShardModel(
                        SharedType.Link,
                        strings.text("chat_detail_shared_link_not_found"),
                        R.drawable.ic_link_cross
                    )
                )
            )
        }
    }

    private val linkAdapter by lazy {
        // A null URL, or a null result from toHttpUri, makes the tap do nothing.
        RoomDetailLinkAdapter {
            it.url?.toHttpUri()?.let { uri ->
                requireActivity().openUri(uri)
            }
        }
    }

    private val groupInfoSection by lazy {
        // This header's click handler is empty. The group info section has no see-all action.
        ChatHeaderAdapter(strings.text("chat_detail_group_info_title"), strings) {

        }.apply {
            // Passes true for every group type other than Person, including a null group type.
            setLoadingVisible(chatViewModel.getGroupType() != MessageGroupType.Person)
        }
    }

    private val groupAdapter by lazy {
        RoomDetailGroupAdapter {
            // Navigates to the member screen with the tapped row's value under the "mode" key.
            navigateWithAction(R.id.action_chatDetailFragment_to_chatMemberFragment, bundleOf("mode" to it))
        }
    }

    private val settingAdapter by lazy {
        // The first callback confirms deleting the message history and the second confirms
        // leaving. Each opens a MessageDialog and acts only in its confirm listener.
        RoomDetailSettingAdapter(strings, {
            MessageDialog(
                titleText = strings.text("chat_detail_warning_delete_title"),
                detail = strings.text("chat_detail_warning_delete_msg"),
                cancelText = strings.text("chat_cancel"),
                confirmText = strings.text("chat_delete"),
                confirmListener = onSubmitClicked@{
                    // The confirm does something only when getDraftText returns non-null; that
                    // value is the argument passed to deleteMessageHistory.
                    chatViewModel.getDraftText()?.let(roomViewModel.getActions()::deleteMessageHistory)
                }
            ).show(parentFragmentManager, MessageDialog::class.java.name)
        }, {
            MessageDialog(
                titleText = strings.text("chat_detail_warning_leave_title"),
                detail = strings.text("chat_detail_warning_leave_msg"),
                cancelText = strings.text("chat_cancel"),
                confirmText = strings.text("chat_detail_warning_leave_btn"),
                confirmListener = onSubmitClicked@{
                    // When getDraftText is null, leaving just finishes the activity. Otherwise it
                    // sends an UpdateRoomMemberRequest built from getUnreadCount, a list holding
                    // only the current user id, and -1.
                    if (chatViewModel.getDraftText() == null) {
                        requireActivity().finish()
                    } else {
                        val request = UpdateRoomMemberRequest(
                            chatViewModel.getUnreadCount(), listOf(session.getCurrentUserId()), -1
                        )
                        roomViewModel.getActions().updateMember(request)
                    }
                }
            ).show(parentFragmentManager, MessageDialog::class.java.name)
        })
    }

    /**
     * The argument order here is the on-screen order, top to bottom. The first access, from
     * setupRecyclerView, creates every lazy adapter listed.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            profileAdapter,
            aboutAdapter,
            mediaSection, mediaEmptyAdapter,
            fileSection, fileEmptyAdapter,
            linkSection, linkEmptyAdapter,
            groupInfoSection, groupAdapter,
            settingAdapter
        )
    }

    private fun setupToolbar() {
        // Only a left chevron icon is set, with no title. Its delayed click listener forwards to
        // the activity's onBackPressed.
        viewBinding.toolBar.setupActionBar(requireActivity(), iconLeft = {
            setImageResource(R.drawable.ic_chevron_left)
            setOnDelayClickListener { requireActivity().onBackPressed() }
            show()
        }, textTitle = null, pref = session)
    }

    private fun setupRecyclerView() {
        viewBinding.rvRoomDetail.adapter = concatAdapter
    }

    private fun handleAccount(model: AccountModel?) {
        // A null account maps to null, which handleInfo ignores. Otherwise the account takes the
        // same rendering path as room info.
        handleInfo(model?.mapToRoomInfo())
    }

    /**
     * A non-null model maps each source list into row models and sets the section flags from
     * whether each list is empty. A null model clears all three lists and sets the flags from
     * isNotifyEnabled instead.
     */
    private fun handleShared(model: SharedModel?) {
        if (model != null) {
            val medias = model.media?.map {
                // Media rows use the payload's thumbnail URL and key. A missing type falls back to
                // Image.
                RoomDetailMediaModel(
                    it.id,
                    it.payload?.fileName,
                    it.payload?.media?.thumbnail?.url,
                    it.payload?.media?.thumbnail?.key,
                    it.type ?: MessageType.Image.value
                )
            }

            val files = model.file?.map {
                // A missing type falls back to Files.
                RoomDetailFileModel(
                    it.id,
                    it.payload?.fileName,
                    it.payload?.size,
                    it.payload?.url,
                    it.type ?: MessageType.Files.value
                )
            }

            val links = model.link?.map {
                RoomDetailLinkModel(
                    it.id,
                    it.payload?.title,
                    it.payload?.url,
                    it.payload?.media?.thumbnail?.url
                )
            }

            // A null source list in the model stays null here and is submitted as null.
            mediaAdapter.submitList(medias)
            fileAdapter.submitList(files)
            linkAdapter.submitList(links)

            mediaSection.setLoadingVisible(loadingVisible = true)
            // See-all is shown only when the mapped list has at least one item; a null list counts
            // as empty.
            mediaSection.setSeeAllVisible(seeAllVisible = !medias.isNullOrEmpty())

            fileSection.setLoadingVisible(loadingVisible = true)
            fileSection.setSeeAllVisible(seeAllVisible = !files.isNullOrEmpty())

            linkSection.setLoadingVisible(loadingVisible = true)
            linkSection.setSeeAllVisible(seeAllVisible = !links.isNullOrEmpty())

            mediaEmptyAdapter.setExpanded(true)
            // The same emptiness test as the see-all flag, inverted. Example: model.file as an
            // empty list gives files empty, so the file header hides see-all and fileEmptyAdapter
            // gets setSelfRead(true).
            mediaEmptyAdapter.setSelfRead(medias.isNullOrEmpty())

            fileEmptyAdapter.setExpanded(true)
            fileEmptyAdapter.setSelfRead(files.isNullOrEmpty())

            linkEmptyAdapter.setExpanded(true)
            linkEmptyAdapter.setSelfRead(links.isNullOrEmpty())
        } else {
            mediaAdapter.submitList(emptyList())
            fileAdapter.submitList(emptyList())
            linkAdapter.submitList(emptyList())

            // In the null branch every loading and expanded flag is the negation of
            // isNotifyEnabled. When it returns true, all six are false.
            mediaSection.setLoadingVisible(loadingVisible = !chatViewModel.isNotifyEnabled())
            mediaSection.setSeeAllVisible(seeAllVisible = false)

            fileSection.setLoadingVisible(loadingVisible = !chatViewModel.isNotifyEnabled())
            fileSection.setSeeAllVisible(seeAllVisible = false)

            linkSection.setLoadingVisible(loadingVisible = !chatViewModel.isNotifyEnabled())
            linkSection.setSeeAllVisible(seeAllVisible = false)

            mediaEmptyAdapter.setExpanded(!chatViewModel.isNotifyEnabled())
            // With no shared data, every empty-state adapter gets setSelfRead(true), whatever
            // isNotifyEnabled returns.
            mediaEmptyAdapter.setSelfRead(true)

            fileEmptyAdapter.setExpanded(!chatViewModel.isNotifyEnabled())
            fileEmptyAdapter.setSelfRead(true)

            linkEmptyAdapter.setExpanded(!chatViewModel.isNotifyEnabled())
            linkEmptyAdapter.setSelfRead(true)
        }
        // Runs after either branch, so each shared update scrolls the list back to the top.
        viewBinding.rvRoomDetail.scrollToPosition(0)
    }

    private fun setupGroupItems() {
        // The same number always pairs with the same text key: 3 with content providers, 2 with
        // instructors, 1 with group info. Person rooms and a null group type fall to the else
        // branch and submit null.
        val models = when (chatViewModel.getGroupType()) {
            MessageGroupType.Group -> listOf(
                RoomDetailGroupModel(1, strings.text("chat_detail_group_info_desc"))
            )
            MessageGroupType.Enrollment -> listOf(
                RoomDetailGroupModel(3, strings.text("chat_detail_group_content_providers_desc")),
                RoomDetailGroupModel(2, strings.text("chat_detail_group_instructors_desc")),
                RoomDetailGroupModel(1, strings.text("chat_detail_group_info_desc")),
            )
            // With a Normal coordinator action type, the added row depends on the room info
            // sender's action type. ContentProvider and ContentInstructor add their own row
            // directly, and any other value adds nothing. The group info row is always appended
            // last. Example: Normal with a ContentInstructor sender gives rows 2 then 1.
            MessageGroupType.Coordinators -> buildList<RoomDetailGroupModel> {
                when (chatViewModel.getCoordinators()?.actionType) {
                    ActionType.Normal -> {
                        // This compares the sender's raw action type with the enum's value, while
                        // the branch above matches the enum itself.
                        if (chatViewModel.getRoomInfo()?.sender?.actionType == ActionType.ContentProvider.value) {
                            add(RoomDetailGroupModel(3, strings.text("chat_detail_group_content_providers_desc")))
                        }
                        if (chatViewModel.getRoomInfo()?.sender?.actionType == ActionType.ContentInstructor.value) {
                            add(RoomDetailGroupModel(2, strings.text("chat_detail_group_instructors_desc")))
                        }
                    }
                    ActionType.ContentProvider -> {
                        add(RoomDetailGroupModel(3, strings.text("chat_detail_group_content_providers_desc")))
                    }
                    ActionType.ContentInstructor -> {
                        add(RoomDetailGroupModel(2, strings.text("chat_detail_group_instructors_desc")))
                    }
                    else -> {}
                }
                add(RoomDetailGroupModel(1, strings.text("chat_detail_group_info_desc")))
            }
            else -> null
        }
        groupAdapter.submitList(models)
    }

    private fun setupSettingItems() {
        // A single settings row; a null group type is treated as Person.
        val model = RoomDetailSettingModel(chatViewModel.getGroupType() ?: MessageGroupType.Person)
        settingAdapter.submitList(listOf(model))
    }

    private fun handleInfo(model: RoomInfoModel?) {
        // A null model or a null receiver leaves the adapters and the scroll position unchanged.
        if (model == null) return
        val receiver = model.receiver ?: return
        when (model.messageGroupType) {
            MessageGroupType.Person -> {
                val profile = RoomDetailProfileModel(
                    id = receiver.omId,
                    name = receiver.name,
                    position = receiver.positionName,
                    imageUrl = receiver.url,
                    imageKey = receiver.key,
                    route = MessageGroupType.Person
                )
                // Only Person rooms fill the about block. The other branches submit null to
                // aboutAdapter.
                val about = RoomDetailAboutModel(
                    email = receiver.email,
                    organizationName = receiver.organizationName,
                    phoneNumber = receiver.phoneNumber,
                    position = receiver.positionName
                )
                profileAdapter.submitList(listOf(profile))
                aboutAdapter.submitList(listOf(about))
            }
            MessageGroupType.Group -> {
                profileAdapter.submitList(
                    listOf(
                        RoomDetailProfileModel(
                            name = receiver.name,
                            imageUrl = receiver.media?.thumbnail?.url,
                            imageKey = receiver.media?.thumbnail?.key,
                            route = MessageGroupType.Group
                        )
                    )
                )
                aboutAdapter.submitList(null)
            }
            MessageGroupType.Enrollment -> {
                profileAdapter.submitList(
                    listOf(
                        RoomDetailProfileModel(
                            name = receiver.name,
                            imageUrl = receiver.url,
                            imageKey = receiver.key,
                            nameSub = receiver.contentType,
                            route = MessageGroupType.Enrollment
                        )
                    )
                )
                aboutAdapter.submitList(null)
            }
            MessageGroupType.Coordinators -> {
                val name = receiver.name
                // For a Normal receiver, the subtitle joins the role text and the sender's
                // coordinator name. Example: a ContentProvider sender with coordinator name X
                // gives the chat_content_providers text, then " : X". Any other combination gives
                // an empty string.
                val nameSub = when (receiver.actionType) {
                    ActionType.Normal.value -> when (model.sender?.actionType) {
                        ActionType.ContentProvider.value -> {
                            "${strings.text("chat_content_providers")} : ${model.sender.coordinatorName}"
                        }
                        ActionType.ContentInstructor.value -> {
                            "${strings.text("chat_instructors")} : ${model.sender.coordinatorName}"
                        }
                        else -> ""
                    }
                    ActionType.ContentProvider.value -> strings.text("chat_content_providers")
                    ActionType.ContentInstructor.value -> strings.text("chat_instructors")
                    else -> ""
                }
                profileAdapter.submitList(
                    listOf(
                        RoomDetailProfileModel(
                            name = name,
                            nameSub = nameSub,
                            chatName = model.sender?.coordinatorName,
                            chatImage = model.sender?.coordinatorImage,
                            chatImageUrl = model.sender?.coordinatorImageUrl,
                            imageUrl = receiver.url,
                            imageKey = receiver.key,
                            route = MessageGroupType.Coordinators
                        )
                    )
                )
                aboutAdapter.submitList(null)
            }
            else -> {}
        }
        viewBinding.rvRoomDetail.scrollToPosition(0)
    }

    private fun applyMessageGroup(messageGroup: MessageGroupPayload?) {
        // Sorts the payloads into three buckets. Image, Audio and Video go to images, and each
        // ImageList entry becomes a new Image payload. Files and Link go to their own buckets, and
        // any other type is skipped.
        messageGroup ?: return
        val images = ArrayList<MessagePayload>()
        val files = ArrayList<MessagePayload>()
        val links = ArrayList<MessagePayload>()
        messageGroup.messagePayloads?.forEach { message ->
            when(message.type) {
                MessageType.Image.value, MessageType.Audio.value, MessageType.Video.value -> images.add(message)
                MessageType.ImageList.value -> message.payload?.imageList?.forEach {
                    // The thumbnail key and URL fill both the thumbnail and the original of the
                    // built payload.
                    val payload = ExternalPayload(
                        type = MessageType.Image.value,
                        media = ExternalPayload.MediaResponse(
                            thumbnail = ExternalPayload.FileResponse(
                                key = it.media?.thumbnail?.key,
                                url = it.media?.thumbnail?.url
                            ),
                            original = ExternalPayload.FileResponse(
                                key = it.media?.thumbnail?.key,
                                url = it.media?.thumbnail?.url
                            )
                        )
                    )
                    images.add(
                        MessagePayload(
                            type = MessageType.Image.value,
                            payload = payload
                        )
                    )
                }
                MessageType.Files.value -> files.add(message)
                MessageType.Link.value -> links.add(message)
            }
        }
        // The rows already shown are appended after the incoming ones, so new items come first
        // before the size limits below.
        images.addAll(mediaAdapter.toMessagePayloads())
        files.addAll(fileAdapter.toMessagePayloads())
        links.addAll(linkAdapter.toMessagePayloads())
        // Unsent messages are removed from the shared lists
        messageGroup.messagePayloads?.forEach { message ->
            if (message.type == MessageType.Unsend.value) {
                // firstOrNull removes at most one entry per list for each unsent id.
                images.firstOrNull { it.id == message.id }?.let(images::remove)
                files.firstOrNull { it.id == message.id }?.let(files::remove)
                links.firstOrNull { it.id == message.id }?.let(links::remove)
            }
        }
        // Caps the lists at 10 media, 4 files and 4 links. Example: 3 incoming images plus 9 shown
        // gives 12, and the last 2 of the previously shown ones are dropped.
        val shared = SharedModel(images.take(10), files.take(4), links.take(4))
        handleShared(shared)
    }

    private fun handleDeleteMessage(content: String?) {
        // A null content is ignored.
        content ?: return
        val resultIntent = Intent().apply { putExtra("IS_DELETE", true) }
        // The result is set before onBackPressed, so it is already in place if that back step
        // finishes the activity.
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        // The content value becomes the chat view model's search keyword before the chat refresh
        // is triggered.
        chatViewModel.setSearchKeyword(content)
        chatViewModel.getActions().onRefresh()
        requireActivity().onBackPressed()
    }

    /**
     * The Unit value carries nothing, so every emission of the status LiveData runs this.
     */
    private fun handleUpdateMember(unit: Unit) {
        // A null unreadCount is passed as -1. activity?.finish() does nothing once the fragment is
        // detached.
        chatViewModel.getActions().onPositionSelected(chatViewModel.unreadCount ?: -1)
        activity?.finish()
    }

    /**
     * Fills only the rows that depend on the group type, not on fetched data. Attaching the
     * adapter first creates every lazy adapter, so the submits below go to adapters already on
     * screen.
     */
    override fun initViews() {
        super.initViews()
        setupToolbar()
        setupRecyclerView()
        setupGroupItems()
        setupSettingItems()
    }

    override fun observeErrors() {
        super.observeErrors()

        observeLiveData(roomViewModel.observeAccount(), ::handleAccount)

        observeLiveData(roomViewModel.observeShared(), ::handleShared)

        observeLiveData(roomViewModel.observeSharedText(), ::handleDeleteMessage)

        observeLiveData(roomViewModel.observeStatus(), ::handleUpdateMember)

        observeLiveData(chatViewModel.observeRoomInfo(), ::handleInfo)

        // Each value from the message group flow, collected in lifecycleScope, goes to
        // applyMessageGroup.
        launchInScope(chatViewModel.getMessageGroupFlow(), lifecycleScope, ::applyMessageGroup)

        val text = chatViewModel.getDraftText()
        // The initial room info is loaded here only when getDraftText returns null. Otherwise this
        // fragment relies on the room info observer alone.
        if (text == null) when (chatViewModel.getGroupType()) {
            // The person's id is converted with toInt before fetchAccount. A null person or id
            // skips the call.
            MessageGroupType.Person -> chatViewModel.getPerson()?.id?.toInt()?.let(roomViewModel.getActions()::fetchAccount)
            MessageGroupType.Group -> {
                // Group details are built locally from the chat view model's group fields and
                // rendered directly, without a fetch.
                val detail = ReceiverPayload(
                    name = chatViewModel.getGroup()?.name,
                    type = MessageGroupType.Group.value,
                    key = chatViewModel.getGroup()?.imageKey,
                    url = chatViewModel.getGroup()?.imageUrl
                )
                // Only the group type and the receiver are set; the other positional arguments are
                // null.
                val info = RoomInfoModel(null, null, null, MessageGroupType.Group, null, detail)
                handleInfo(info)
            }
            else -> {}
        }

        val id = chatViewModel.getUnreadCount()
        // A null unread count shows the empty shared state at once. Otherwise it is the value used
        // to build the SharedRequest.
        if (id == null) handleShared(null) else roomViewModel.getActions().fetchShared(SharedRequest(id))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RoomDetailBinding.inflate(inflater, container, false)

    /**
     * Only roomViewModel is listed as an error source; chatViewModel is not.
     */
    override fun getErrorSources() = listOf(roomViewModel)
}
