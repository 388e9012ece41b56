package chat

import com.talsazo.hrd.data.DataManager

/** Whether the chat feature is on, as the server's "commo-chat-display-is-enabled" config says. */
class ChatManager(private val dataManager: DataManager) {

    fun isChatEnabled(): Boolean = dataManager.isEnabledCommoChat()
}
