/*
 * Shows a date separator row: bindDate parses the payload value and writes it as a chat room date
 * label formatted with the dictionary and the dateFormat preference.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ChatDateItemBinding
import com.talsazo.core.utils.extension.formatChatRoomDate
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.hrd.data.model.ui.MessageModel

class DateViewHolder(
    private val binding: ChatDateItemBinding,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root) {

    private fun onViewClick(view: View) {
        listener?.onRetry()
    }

    /**
     * The click listener is set first, so it is bound in every case. Returns null and leaves
     * tvDate unchanged when the payload or its value is null or parseDateAnyFormat returns null.
     */
    fun bindDate(data: MessageModel): Unit? {
        binding.root.setOnClickListener(::onViewClick)
        return data.payload?.value?.let { dateValue ->
            parseDateAnyFormat(dateValue, true)?.let { date ->
                binding.tvDate.text = formatChatRoomDate(
                    date = date,
                    dict = dictionary,
                    lang = preferences.dateFormat()
                )
            }
        }
    }

    companion object FACTORY {
        fun create(
            parent: ViewGroup,
            preferences: Preferences,
            dictionary: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?
        ): DateViewHolder {
            val binding =
                ChatDateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DateViewHolder(binding, preferences, dictionary, listener)
        }
    }
}
