package app.ui.chat

import androidx.lifecycle.ViewModel

/** The view model ChatScreenBinding binds; Koin makes it with no arguments (AppModules). */
class ChatListener : ViewModel() {
    /** The texts and image that MaterialInfoBinding shows; null (empty views) until set. */
    var titleText: String? = null
    var subtitle: String? = null
    var description: String? = null
    var status: String? = null
    var defaultText: String? = null
    var imageUrl: String? = null
    var hint: String? = null
}
