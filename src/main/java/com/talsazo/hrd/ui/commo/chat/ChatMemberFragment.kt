package com.talsazo.hrd.ui.commo.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.RoomMemberBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.request.commo.RoomMemberRequest
import com.talsazo.hrd.data.model.ui.PersonModel
import com.talsazo.hrd.data.model.ui.RoomMemberModel
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.ui.commo.chat.adapter.RoomMemberPagingAdapter
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.RoomMemberViewModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The members of the open room, of the kind the room detail's row names: mode 1 the members,
 * 2 the instructors, 3 the content providers (sent as the request's type).
 */
class ChatMemberFragment : BaseBindingFragment<RoomMemberBinding>() {

    private val strings: Dictionary by inject()

    private val session: Preferences by inject()

    private val chatViewModel: ChatViewModel by sharedViewModel()

    private val memberViewModel: RoomMemberViewModel by viewModel()

    private val args by lazy { ChatMemberFragmentArgs.fromBundle(arguments ?: Bundle()) }

    private val memberAdapter by lazy {
        RoomMemberPagingAdapter(
            session,
            chatViewModel.getGroupType(),
            args.mode,
            ::onMemberSetting,
            chatViewModel.getCoordinators()?.actionType
        )
    }

    /**
     * The row's button is a chat icon in Coordinators and Enrollment rooms: it opens a person chat
     * with that member. In a Group room it is a "more" icon whose choices nothing here defines,
     * so it does nothing.
     */
    private fun onMemberSetting(member: RoomMemberModel) {
        when (chatViewModel.getGroupType()) {
            MessageGroupType.Coordinators, MessageGroupType.Enrollment -> ChatActivity.launchPersonChat(
                requireActivity(),
                MessageGroupType.Person.value,
                model = PersonModel(
                    id = member.id,
                    name = member.name,
                    image = member.imageUrl,
                    key = member.image,
                    position = member.position,
                    email = member.email
                )
            )
            else -> {}
        }
    }

    /** The title is the text of the room detail's row that opened this list. */
    private fun title() = when (args.mode) {
        2 -> strings.text("chat_detail_group_instructors_desc")
        3 -> strings.text("chat_detail_group_content_providers_desc")
        else -> strings.text("chat_detail_group_info_desc")
    }

    private fun setupToolbar() {
        viewBinding.toolBar.setupActionBar(requireActivity(), iconLeft = {
            setImageResource(R.drawable.ic_chevron_left)
            setOnDelayClickListener { requireActivity().onBackPressed() }
            show()
        }, textTitle = title(), pref = session)
    }

    private fun handleMembers(members: PagingData<RoomMemberModel>?) {
        // submitData suspends until the next PagingData arrives, so it runs in lifecycleScope.
        lifecycleScope.launch {
            members?.let { memberAdapter.submitData(it) }
        }
    }

    override fun initViews() {
        super.initViews()
        setupToolbar()
        viewBinding.rvRoomDetail.adapter = memberAdapter
    }

    override fun observeErrors() {
        super.observeErrors()
        observeLiveData(memberViewModel.observeRoomMembers(), ::handleMembers)
        memberViewModel.getActions().fetchRoomMembers(
            RoomMemberRequest(messageGroupId = chatViewModel.getUnreadCount(), type = args.mode)
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RoomMemberBinding.inflate(inflater, container, false)

    override fun getErrorSources() = listOf(memberViewModel)
}
