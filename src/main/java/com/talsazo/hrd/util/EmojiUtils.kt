package com.talsazo.hrd.util

import android.content.Context
import android.text.Spannable
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan
import com.talsazo.core.utils.extension.isDigitsOnly
import com.talsazo.hrd.data.model.ui.EmojiModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object EmojiUtils {

    fun loadEmojiMap(context: Context): Map<String, List<EmojiModel>> {
        val json = context.assets.open("emoji.json").use { stream ->
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            String(bytes, Charsets.UTF_8)
        }
        val type = object : TypeToken<Map<String, List<EmojiModel>>>() {}.type
        // Gson returns null for empty input, so an empty asset yields an empty map rather than
        // null.
        return Gson().fromJson(json, type) ?: emptyMap()
    }

    fun countEmojiSpans(charSequence: CharSequence): Int {
        val sequence: CharSequence? = EmojiCompat.get()
            .process(charSequence, 0, charSequence.length, Integer.MAX_VALUE, 1)
        return if (sequence is Spannable) {
            // Counts only the EmojiSpan objects that EmojiCompat attached, not raw characters.
            sequence.getSpans(/* queryStart = */ 0, /* queryEnd = */
                sequence.length,
                EmojiSpan::class.java).size
        } else 0
    }

    /**
     * Loads all emojis from the asset file as a single list.
     */
    fun loadEmojiList(context: Context): List<EmojiModel> {
        val json = context.assets.open("emoji.json").use { stream ->
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            String(bytes, Charsets.UTF_8)
        }
        val type = object : TypeToken<Map<String, List<EmojiModel>>>() {}.type
        val emojiMap = Gson().fromJson<Map<String, List<EmojiModel>>>(json, type) ?: emptyMap()
        // Flatten all lists into a single list
        return emojiMap.values.flatten()
    }

    /**
     * Check if the string contains only emojis
     *
     * @param list The emojis to match against
     * @return true if the text contains only emojis, false otherwise
     */
    fun String.isEmojiOnly(list: List<EmojiModel>): Boolean {
        // Walks UTF-16 chars, so each half of a surrogate pair is looked up alone in the emoji
        // strings; an empty string returns true.
        for (char in this) {
            val exists = list.any { emoji ->
                emoji.emoji?.contains(char) == true &&
                        !char.toString().isDigitsOnly()
            }
            if (!exists) return false
        }
        return true
    }
}
