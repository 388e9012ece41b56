/*
 * Tracks dragging and drives paging and read reporting for the chat list. Scroll-state callbacks
 * keep the fragment's isDragging flag current. On each scroll, if the view model is neither
 * loading nor loading more and the fragment is not at the bottom, an upward swipe near the top
 * sends an "up" MessageRequest dated from nextMessage, and a downward swipe near the end sends a
 * "down" one dated from lastMessage, unless isSelected or isEnrolled blocks that direction.
 * Whatever the load state, the last list item is then reported as read once it is fully visible.
 */
package com.talsazo.hrd.ui.commo.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.request.commo.MessageRequest
import com.talsazo.socket.model.message.ReadMessagePayload
import app.ui.binding.FragmentChatBinding

class ChatScrollListener(private val binding: FragmentChatBinding, private val fragment: ChatFragment) :
    RecyclerView.OnScrollListener() {
    /**
     * Only idle and dragging change the flag; the settling state leaves isDragging as it was, so
     * after a fling it stays true until the list stops.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                fragment.isDragging = false
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> {
                fragment.isDragging = true
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        //Get the target layout manager
        val manager = binding.rvChat.layoutManager as LinearLayoutManager

        //If nothing is being loaded, request more messages.
        if (
            fragment.chatViewModel.isLoading.value != true &&
            !fragment.chatViewModel.isLoadingMore &&
            !fragment.scrollAtBottom
        ) {

            val firstVisibleItem = manager.findFirstVisibleItemPosition()
            val lastVisibleItem = manager.findLastVisibleItemPosition()
            if (dy < 0 && !fragment.chatViewModel.isSelected) {//Swipe Up
                // For example, positions 3 and 9 give 3 <= 6, so a request is sent.
                if (firstVisibleItem <= lastVisibleItem - firstVisibleItem) {
                    fragment.initialLoad = true
                    fragment.chatViewModel.actions.sendMessage(
                        fragment.chatViewModel.isTyping,
                        MessageRequest(
                            messageGroupId = fragment.chatViewModel.unreadCount,
                            scroll = "up",
                            datetime = fragment.chatViewModel.actions.nextMessage?.payload?.datetimeCreate
                        )
                    )
                }
            } else if (dy > 0 && !fragment.chatViewModel.isEnrolled) {//Swipe Down
                // The sum of the first and last visible positions is compared with the item count;
                // for example, positions 10 and 15 with 25 items give 25 >= 25, so a request is
                // sent.
                if ((lastVisibleItem + firstVisibleItem) >= (fragment.chatAdapter.itemCount)) {
                    fragment.initialLoad = true
                    fragment.chatViewModel.actions.sendMessage(
                        fragment.chatViewModel.isTyping,
                        MessageRequest(
                            messageGroupId = fragment.chatViewModel.unreadCount,
                            scroll = "down",
                            datetime = fragment.chatViewModel.actions.lastMessage?.payload?.datetimeCreate
                        )
                    )
                }
            }
        }
        // This runs on every scroll event, even while a load is in progress; -1 means no item is
        // fully visible.
        val targetPosition = manager.findLastCompletelyVisibleItemPosition()
        if (targetPosition > -1) {
            // replyText holds the id last reported, so each new final item is sent to
            // onReadMessage only once; a null id or a non-final target sends nothing.
            fragment.chatAdapter.currentList.getOrNull(targetPosition)?.payload?.id?.let { id ->
                if (id == fragment.chatAdapter.currentList.lastOrNull()?.payload?.id &&
                    fragment.chatViewModel.replyText != id
                ) {
                    fragment.chatViewModel.replyText = id
                    fragment.chatViewModel.actions.onReadMessage(
                        ReadMessagePayload(
                            fragment.chatViewModel.unreadCount,
                            id
                        )
                    )
                }
            }
        }
    }
}
