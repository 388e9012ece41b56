/*
 * Shows a paged list of the messages shared in one chat room, as files, links or media, using the
 * shared type and room id taken from the hosting activity's intent. initViews stores those extras
 * and then builds the toolbar and list, while observeErrors subscribes to the view model's paging
 * data and room updates and sends the fetch request built from the stored fields. Loaded pages go
 * into MessageAdapter. Tapping a file or link opens its URL, and tapping media opens
 * PreviewActivity over the loaded items. Room updates close the screen once they show the current
 * user leaving.
 */
package com.talsazo.hrd.ui.commo.shared

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.launchInScope
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.openUri
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.toHttpUri
import com.talsazo.hrd.data.model.request.commo.SharedRequest
import com.talsazo.hrd.data.model.ui.SharedType
import com.talsazo.hrd.ui.commo.preview.PreviewActivity
import com.talsazo.hrd.ui.commo.shared.adapter.MessageAdapter
import com.talsazo.hrd.ui.commo.shared.viewmodel.SharedViewModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.room.MessageGroupPayload
import app.ui.binding.SharedBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary

class SharedFragment : BaseBindingFragment<SharedBinding>() {

    companion object {
        const val KEY_SHARED_TYPE = "SHARED_TYPE"
        const val KEY_MESSAGE_GROUP_ID = "MESSAGE_GROUP_ID"
    }

    /**
     * Both lookups resolve from Koin only on first use and are then cached, with initialization
     * guarded by a lock.
     */
    private val accountLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<Preferences>() }
    private val localizerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<Dictionary>() }
    private val viewModelLazy = viewModel<SharedViewModel>()
    /**
     * sharedType is read when the adapter is first created and again on every click. The first
     * access is in setupRecyclerView, after initViews has set the type, so the adapter's mode
     * matches the chosen layout.
     */
    private val adapterLazy = lazy {
        MessageAdapter(sharedType ?: SharedType.Media) { payload, position ->
            when (sharedType) {
                SharedType.File, SharedType.Link -> {
                    // If the payload, its URL or the converted URI is null, the tap does nothing.
                    payload?.url?.let { it.toHttpUri()?.let { uri -> requireActivity().openUri(uri) } }
                }

                else -> {
                    // Only the items currently loaded in the adapter are passed. Each entry
                    // carries the message type (the Image value when the payload is null), the
                    // file name, and a nested triple of null, thumbnail URL and thumbnail key.
                    // Because the list comes from the same snapshot, position indexes straight
                    // into it.
                    PreviewActivity.launcher.start(requireActivity(), adapter.snapshot().items.map { it ->
                        Triple(
                            it.payload.let { external -> if (external != null) external.type else MessageType.Image.value },
                            it.payload?.fileName,
                            Triple(null, it.payload?.media?.thumbnail?.url, it.payload?.media?.thumbnail?.key)
                        )
                    }, position)
                }
            }
        }
    }
    private val adapter: MessageAdapter by adapterLazy
    private val localizer by localizerLazy
    private val appSettings by accountLazy
    private val viewModel: SharedViewModel by viewModelLazy
    private var messageGroupId: Int? = null
    private var sharedType: SharedType? = null


    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): SharedBinding
        = SharedBinding.inflate(inflater, group, false)

    override fun getErrorSources(): List<BaseViewModel>
        = listOf(viewModel)

    override fun initViews() {
        super.initViews()
        sharedType = SharedType.getByValue(requireActivity().intent.getStringExtra(KEY_SHARED_TYPE))
        // When the extra is absent, -1 is stored instead of null.
        messageGroupId = requireActivity().intent?.getIntExtra(KEY_MESSAGE_GROUP_ID, -1)
        setupToolbar()
        setupRecyclerView()
    }

    override fun observeErrors() {
        super.observeErrors()
        val viewModel = viewModel
        // Each new PagingData replaces the adapter's content, and room updates are collected in
        // the fragment's lifecycle scope.
        observeLiveData(viewModel.getMessagePagingData()) { handleShared(it) }
        launchInScope(viewModel.getMessageGroupFlow(), lifecycleScope) { handleRoomLeave(it) }

        // request
        val request = SharedRequest(messageGroupId, type = sharedType ?: SharedType.Media)
        // An unrecognized or missing type falls back to Media, the same default the adapter uses,
        // so the request and the list layout agree.
        viewModel.getRequestListener().fetchSharedByType(request)
    }

    // region Private
    private fun handleRoomLeave(payload: MessageGroupPayload?) {
        // Nothing happens when the update or its message list is null.
        if (payload != null && payload.messagePayloads != null) {
            // Handle own leave
            if (payload.messagePayloads!!.any {
                    // A single-leave message closes the screen only when its owner is the
                    // signed-in user.
                    it.type == MessageType.RoomLeave.value && it.owner?.omId == appSettings.getUserOmId()
                }) {
                requireActivity().finish()
                return
            }

            // Handle multiple leave
            if (payload.messagePayloads!!.any {
                    // The comparison with true treats a missing payload or sender list as no
                    // match.
                    it.type == MessageType.RoomLeaveMultiple.value && it.payload?.senderIdList?.any {
                        it == appSettings.getUserOmId()
                    } == true
                }) {
                requireActivity().finish()
                return
            }
        }
    }


    private fun handleShared(data: PagingData<MessagePayload>?) {
        // submitData suspends while the paging stream is active, so it runs in a coroutine tied to
        // the fragment lifecycle. A null value is ignored.
        lifecycleScope.launch {
            data?.let { adapter.submitData(it) }
        }
    }

    private fun setupRecyclerView() = binding.run {
        val adapter = adapter
        when (sharedType) {
            SharedType.File, SharedType.Link -> {
                // Setup recycler view
                rvShared.setPadding(0, 0, 0, 0)
                rvShared.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Dimension
                        var hPaddingItem = resources.getDimensionPixelSize(R.dimen.margin_16)

                        // First Item
                        if (parent.getChildAdapterPosition(view) == 0) {
                            // Only the item at adapter position 0 gets the margin_16 top offset,
                            // which spaces the list from the top edge.
                            outRect.top = hPaddingItem
                        }
                    }
                })

                val columns = 1
                // The second argument is the orientation. Here 1 equals
                // LinearLayoutManager.VERTICAL, and the list is not reversed.
                val gridLayoutManager = LinearLayoutManager(requireContext(), columns, false)
                rvShared.layoutManager = gridLayoutManager
                rvShared.adapter = adapter
            }

            else -> {
                // Setup recycler view
                val hPadding = resources.getDimensionPixelSize(R.dimen.margin_8)
                // The side padding adds to each item's half-gap. An edge item ends up with
                // margin_8 plus half of margin_8 from the border.
                rvShared.setPadding(hPadding, 0, hPadding, 0)
                rvShared.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Dimension
                        var hPaddingItem = resources.getDimensionPixelSize(R.dimen.margin_8)
                        var vPaddingItem = resources.getDimensionPixelSize(R.dimen.margin_16)

                        // First row item
                        if (parent.getChildLayoutPosition(view) < 4) {
                            // With four columns, positions 0 to 3 make up the first row. Position
                            // 3 gets the top offset and position 4 does not.
                            outRect.top = vPaddingItem
                        }

                        // Each item takes half the gap on each side, so two neighbouring cells are
                        // one full margin_8 apart.
                        outRect.left = hPaddingItem / 2
                        outRect.right = hPaddingItem / 2
                        outRect.bottom = hPaddingItem
                    }
                })

                // This count must match the less-than-4 first-row check in the decoration above.
                val columns = 4
                val gridLayoutManager = GridLayoutManager(requireContext(), columns)
                rvShared.layoutManager = gridLayoutManager
                rvShared.adapter = adapter
            }
        }
    }

    private fun setupToolbar() = binding.run {
        when (sharedType) {
            // Titles come from the dictionary by key. A null or unrecognized type uses the media
            // title.
            SharedType.File -> tvTitle.text = localizer.getString("chat_detail_shared_file_title")
            SharedType.Link -> tvTitle.text = localizer.getString("chat_detail_shared_link_title")
            else -> tvTitle.text = localizer.getString("chat_detail_shared_media_title")
        }
        // Navigation
        btnBack.setOnDelayClickListener { requireActivity().onBackPressed() }
    }
    // endregion

}
