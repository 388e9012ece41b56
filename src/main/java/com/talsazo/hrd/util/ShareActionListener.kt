package com.talsazo.hrd.util

/**
 * "See more" callbacks of the home sections; each section reports its own kind with the section
 * title and its filter.
 */
interface ShareActionListener {
    fun onTitleChanged(title: String, filter: String)
    fun onMessageSent(title: String, filter: String)
    fun onUrlOpened(title: String, filter: String)
    fun onFileSelected(title: String, filter: String)
    fun onTagAdded(title: String, filter: String)
    fun onProgressUpdated(title: String, filter: String, progress: Int)
    fun onTagRemoved(title: String, filter: String)
    fun onLinkCopied(title: String, filter: String)
    fun onNameChanged(title: String, filter: String)
    fun onNoteSaved(title: String, filter: String)
}
