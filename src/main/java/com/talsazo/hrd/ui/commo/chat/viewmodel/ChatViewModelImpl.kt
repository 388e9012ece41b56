/*
 * Builds chat data for the UI and prepares outgoing messages. It groups messages under day
 * separators, creates pending message payloads, builds the type-specific external payload, fetches
 * Open Graph previews for links and uploads attached files. Two LiveData streams report when async
 * work is done. The link stream receives a LinkChatModel once every URL preview has come back. The
 * upload stream receives the message fid once every counted upload has finished. clearAttachments
 * and notifyAttachmentsChanged set these streams back to null.
 */
package com.talsazo.hrd.ui.commo.chat.viewmodel

import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.core.utils.extension.formatDate
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.data.model.ui.EnrollmentModel
import com.talsazo.hrd.data.model.ui.FileChatModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.LinkChatModel
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.listener.OpenGraphFetcher
import com.talsazo.listener.OpenGraphResult
import com.talsazo.listener.SettingLoadListener
import com.talsazo.socket.model.SocketInboundPayload
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageRefType
import com.talsazo.socket.model.message.MessageStatus
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.receiver.ActionType
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.socket.model.room.InitialRoom
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Implements both the base view model and its actions interface, so getActions hands out this same
 * instance.
 */
class ChatViewModelImpl(
    private val uploadFileUseCase: UploadFileDispatchUseCase
) : ChatAttachmentViewModel(), ChatAttachmentViewModel.ChatAttachmentActions {

    /**
     * Carries the fid of a message whose uploads all completed. It is written with postValue
     * because the write happens inside a coroutine's collect action.
     */
    private val uploadedFidMutable = MutableLiveData<String?>()
    override fun getLinkUrlLiveData(): LiveData<String?> = uploadedFidMutable

    /**
     * Filled only when every requested Open Graph fetch has called back, and reset to null by
     * clearAttachments.
     */
    private val linkChatMutable = MutableLiveData<LinkChatModel?>()
    override fun getLinkChatLiveData(): LiveData<LinkChatModel?> = linkChatMutable

    override fun getActions(): ChatAttachmentActions = this

    // -------------------------------------------------------------------------
    // Messages
    // -------------------------------------------------------------------------

    override fun buildMessages(
        uId: Int,
        list: List<MessageModel>
    ): List<MessageModel> {
        val oldList = arrayListOf<MessageModel>()
        // Holds the datetimeCreate of the message that opened the current day group, not of the
        // previous message, so each later message is compared against the group's first one.
        var dateString: String? = null
        list.forEach {
            var isNewDate = true
            // Days are compared as dd/MM/yyyy strings, so a 09:00 and a 23:00 message on the same
            // day share one separator. When both dates fail to parse, both strings are null and
            // count as equal.
            dateString?.also { dateRaw ->
                val date1 = dateRaw.parseDateAnyFormat(true)
                val simpleDate1 = date1?.formatDate("dd/MM/yyyy")
                val date2 = it.payload?.datetimeCreate?.parseDateAnyFormat(true)
                val simpleDate2 = date2?.formatDate("dd/MM/yyyy")
                if (simpleDate1 == simpleDate2) {
                    isNewDate = false
                }
            }
            // The first message always gets a separator because dateString starts null. If that
            // message has no payload, dateString stays null and the next message opens a group
            // too.
            if (isNewDate) {
                dateString = it.payload?.datetimeCreate
                // The separator repeats the raw date string in its two positional fields, value
                // and datetimeCreate. Only the Datetime type tells it apart from a real message.
                val messageCreateDatePayload = MessagePayload(
                    dateString,
                    dateString,
                    value = dateString,
                    datetimeCreate = dateString,
                    )
                val messageCreateDate = MessageModel(payload = messageCreateDatePayload, type = MessageType.Datetime)
                oldList.add(messageCreateDate)
            }
            // Sets the self flag on the caller's own model by matching owner omId to uId. A
            // message with no owner keeps whatever self value it already had.
            it.payload?.owner?.let { userOwner ->
                it.self = userOwner.omId == uId
            }
            // Each input message follows its optional separator, so the output size is the input
            // size plus one per new day.
            oldList.add(it)
        }
        return oldList
    }

    // -------------------------------------------------------------------------
    // Socket Payload
    // -------------------------------------------------------------------------

    override fun buildSocketPayload(
        uId: Int,
        messagePayload: List<MessagePayload>,
        room: InitialRoom?
    ): SocketInboundPayload = SocketInboundPayload(
        messagePayloads = messagePayload,
        initialRoom = room,
        ownerId = uId
    )

    override fun createMessagePayload(
        uId: Int?,
        type: MessageType,
        text: String?,
        external: ExternalPayload?,
        messageRef: MessagePayload.MessageRefPayload?
    ): MessagePayload {
        // A fresh random UUID becomes the fid of each new message, so two calls never share one.
        val uuid = UUID.randomUUID().toString()
        // Only Text and Emoji messages carry the typed text. Every other type sends an empty value
        // and puts its content in the external payload.
        val messageText = when (type) {
            MessageType.Text, MessageType.Emoji -> text
            else -> ""
        }
        // New messages start in Pending status. Their creation time is formatted with a pattern
        // that ends in a literal Z.
        return MessagePayload(
            owner = ReceiverPayload(omId = uId),
            fid = uuid,
            status = MessageStatus.Pending.value,
            value = messageText,
            type = type.value,
            ref = messageRef,
            payload = external,
            datetimeCreate = Date().formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true),
        )
    }

    override fun createMessageRef(
        type: MessageRefType,
        messagePayload: MessagePayload?
    ): MessagePayload.MessageRefPayload = MessagePayload.MessageRefPayload(type.value, messagePayload)

    /**
     * Returns null for unhandled types, and for Image, Video, Audio, Files, Sticker and GIF when
     * their source object or first data item is missing.
     */
    override fun createExternalPayload(
        type: MessageType,
        file: FileChatModel?,
        linkChat: OpenGraphResult?,
        belveRa: BelveRaModel?,
        stickerChat: StickerModel?,
        gifChat: GIFModel?,
        enrollment: EnrollmentModel?,
        enrollmentType: ActionType?,
        typeLeaderboard: ActionType?
    ): ExternalPayload? = when (type) {
        // Uses only the first data item. Original and thumbnail both point at the same local file,
        // and the duration becomes a Double length.
        MessageType.Image, MessageType.Video -> {
            file?.data?.firstOrNull()?.let {
                ExternalPayload(
                    type = type.value,
                    length = it.duration?.toDouble(),
                    media = ExternalPayload.MediaResponse(
                        original = ExternalPayload.FileResponse(fileName = it.fileName, key = it.key, uri = it.file.toUri()),
                        thumbnail = ExternalPayload.FileResponse(fileName = it.fileName, key = it.key, uri = it.file.toUri()))
                )
            }
        }
        // Same shape as Image and Video, plus a byte size from File.length, which is 0 for a file
        // that does not exist.
        MessageType.Audio -> {
            file?.data?.firstOrNull()?.let {
                ExternalPayload(
                    type = type.value,
                    length = it.duration?.toDouble(),
                    size = it.file.length(),
                    media = ExternalPayload.MediaResponse(
                        original = ExternalPayload.FileResponse(fileName = it.fileName, key = it.key, uri = it.file.toUri()),
                        thumbnail = ExternalPayload.FileResponse(fileName = it.fileName, key = it.key, uri = it.file.toUri()))
                )
            }
        }
        // Always returns a payload, with one entry per data item in order. When file or its data
        // is null, imageList is null.
        MessageType.ImageList -> {
            ExternalPayload(
                type = MessageType.ImageList.value,
                imageList = file?.data?.map {
                    ExternalPayload.MediaListResponse(
                        media = ExternalPayload.MediaResponse(
                            original = ExternalPayload.FileResponse(fileName = it.fileName, key = it.key, uri = it.file.toUri()),
                            thumbnail = ExternalPayload.FileResponse(fileName = it.fileName, key = it.key, uri = it.file.toUri())
                        )
                    )
                }
            )
        }
        // Sends the file's key, size, name and local uri, with image set to null.
        MessageType.Files -> {
            file?.data?.firstOrNull()?.let {
                ExternalPayload(
                    type = MessageType.Files.value,
                    key = it.key,
                    image = null,
                    size = it.file.length(),
                    fileName = it.fileName,
                    uri = it.file.toUri()
                )
            }
        }
        // Always builds a payload. Missing title or description become empty strings, and image is
        // set only when a preview image URL exists.
        MessageType.Link -> {
            ExternalPayload(
                type = MessageType.Link.value,
                image = linkChat?.imageUrl?.let { ExternalPayload.Content(url = it) },
                url = linkChat?.url,
                title = linkChat?.title.orEmpty(),
                subTitle = linkChat?.description.orEmpty()
            )
        }
        // enrollmentType fills senderType and typeLeaderboard fills receiverType. Thumbnail and
        // original share the content image URL.
        MessageType.InitialActivity -> {
            ExternalPayload(
                type = type.value,
                contentId = enrollment?.contentId,
                name = enrollment?.contentName,
                provider = enrollment?.contentProvider,
                contentType = enrollment?.contentType,
                senderType = enrollmentType?.value,
                receiverType = typeLeaderboard?.value,
                media = ExternalPayload.MediaResponse(
                    thumbnail = ExternalPayload.FileResponse(url = enrollment?.contentImage),
                    original = ExternalPayload.FileResponse(url = enrollment?.contentImage))
            )
        }
        // A missing provider name becomes an empty string, and contentType takes the content
        // type's externalCode.
        MessageType.MyActivity -> {
            ExternalPayload(
                type = MessageType.MyActivity.value,
                contentId = belveRa?.contentId,
                name = belveRa?.name,
                provider = belveRa?.provider?.name.orEmpty(),
                contentType = belveRa?.contentType?.externalCode,
                media = ExternalPayload.MediaResponse(
                    thumbnail = ExternalPayload.FileResponse(url = belveRa?.image),
                    original = ExternalPayload.FileResponse(url = belveRa?.image))
            )
        }
        MessageType.Sticker -> {
            if (stickerChat != null) {
                ExternalPayload(
                    type = type.value,
                    id = stickerChat.id,
                    collectionId = stickerChat.collectionId,
                    name = stickerChat.name,
                    media = ExternalPayload.MediaResponse(
                        thumbnail = ExternalPayload.FileResponse(key = stickerChat.image, url = stickerChat.imageUrl),
                        original = ExternalPayload.FileResponse(key = stickerChat.image, url = stickerChat.imageUrl))
                )
            } else null
        }
        // Unlike the sticker case, the GIF case copies width and height into both file responses.
        MessageType.GIF -> {
            if (gifChat != null) {
                ExternalPayload(
                    type = type.value,
                    media = ExternalPayload.MediaResponse(
                        thumbnail = ExternalPayload.FileResponse(key = gifChat.image, url = gifChat.imageUrl, width = gifChat.width, height = gifChat.height),
                        original = ExternalPayload.FileResponse(key = gifChat.image, url = gifChat.imageUrl, width = gifChat.width, height = gifChat.height))
                )
            } else null
        }
        else -> null
    }

    override fun sendMessageWithAttachments(
        fid: String,
        text: String,
        urls: List<String>
    ) {
        // The counter starts at the number of URLs, and each fetch callback lowers it by one. With
        // two URLs, the model is posted on the second callback. With an empty list nothing is
        // fetched and nothing is posted.
        var countFiles = urls.size
        val listOpenGraph = arrayListOf<OpenGraphResult>()
        // The model is posted only when the counter is zero. Previews are listed in callback
        // order, which can differ from the URL order.
        val sendLinkChat: () -> Unit = {
            if (countFiles == 0) {
                linkChatMutable.value = LinkChatModel(fid, MessageType.Link, text, listOpenGraph)
            }
        }
        urls.forEach { url ->
            val builder = OpenGraphFetcher(object : SettingLoadListener {
                // A fetch that never calls back leaves the counter above zero, so the link model
                // is never posted.
                override fun onSettingLoaded(openGraphResult: OpenGraphResult) {
                    listOpenGraph.add(openGraphResult)
                    countFiles -= 1
                    sendLinkChat()
                }
            })
            builder.fetch(url)
        }
    }

    override fun clearAttachments() {
        linkChatMutable.value = null
    }

    /**
     * Example: a Video with one item and an ImageList with three gives a counter of 4. The video
     * success takes it to 3, and the images take it to 2, 1 and 0, which posts the fid. Types
     * caught by the else branch add to the counter but never lower it. An empty list starts at 0
     * and posts nothing.
     */
    override fun uploadMultipleFile(fid: String, files: List<FileChatModel>) {
        // This is the total number of data items across all files. Each successful upload lowers
        // it by the number of items it covers, and the fid is posted when it reaches zero. A failed
        // upload never lowers it, so the fid is then never posted.
        var countFiles = 0
        files.forEach {
            countFiles += it.data.size
        }
        files.forEach {
            // Checks for zero or below after each decrement and posts the fid through postValue,
            // since it runs inside a coroutine.
            val sendFileChat: () -> Unit = {
                if (countFiles <= 0) {
                    uploadedFidMutable.postValue(fid)
                }
            }
            when (it.type) {
                // A single request is built from the first item's mime and key with a private ACL,
                // and only that item's file is sent. Its action still lowers the counter by the
                // model's full data size.
                MessageType.Video, MessageType.Image, MessageType.Audio, MessageType.Files -> {
                    val params = UploadUrlRequest(
                        acl = ACL.Private.value,
                        contentType = it.data.firstOrNull()?.mime,
                        filePath = it.data.firstOrNull()?.key
                    )
                    // Launched in viewModelScope, so any upload still running stops when the view
                    // model is cleared.
                    viewModelScope.launch {
                        uploadFileUseCase.execute(Pair(params, it.data.firstOrNull()?.file)).collectFlow(
                            action = { _ ->
                                countFiles -= it.data.size
                                sendFileChat.invoke()
                            }
                        )
                    }
                }
                MessageType.ImageList -> {
                    // Each ImageList item gets its own request and coroutine, and each completion
                    // lowers the counter by exactly one.
                    it.data.forEach { data ->
                        val params = UploadUrlRequest(
                            acl = ACL.Private.value,
                            contentType = data.mime,
                            filePath = data.key
                        )
                        viewModelScope.launch {
                            uploadFileUseCase.execute(Pair(params, data.file)).collectFlow(
                                action = { _ ->
                                    countFiles -= 1
                                    sendFileChat.invoke()
                                }
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Resets the uploaded fid with setValue, which LiveData requires to run on the main thread.
     */
    override fun notifyAttachmentsChanged() {
        uploadedFidMutable.value = null
    }

}
