/*
 * Android view extensions: hiding the soft keyboard, dropping repeated clicks, styling the first
 * or every case-insensitive match of a substring in a TextView with spans, smooth-scrolling a
 * RecyclerView to a snapped item, and exposing EditText edits as a Flow. highlightClickableText
 * and clearTagOnPress share the view's tag. A non-null tag makes the next span click be skipped
 * and cleared, and each new press clears the tag first. The text flows feed each edit through the
 * watcher classes into the channel of a callbackFlow.
 */
package com.talsazo.core.utils.extension

import android.content.Context
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import fonts.FontDefaults
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import spans.CustomTypefaceSpan
import app.theme.ContentTypeGroups

fun View.hideKeyboard() {
    // The window token of this view tells the input method manager which window's keyboard to
    // close; flags 0 hides it with no condition.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
        windowToken,
        0
    )
}

/**
 * Throttles multiple clicks on any view so it respond only to FIRST per given [interval].
 *
 * @property interval time in ms to throttle click listener.
 */
fun View.setOnThrottledClickListener(interval: Long = 1000L, onClick: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        // This value belongs to this listener object, so each call keeps its own clock. Starting
        // at 0 against elapsedRealtime lets the first click through. With interval 1000, a click
        // at 5000 ms runs, one at 5800 is dropped, and one at 6000 runs.
        var lastClickTime = 0L
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime >= interval) {
                onClick.invoke()
                // The time is taken after onClick returns, so time spent inside the callback also
                // extends the blocked window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    })
}

/**
 * 防止多次点击
 *
 * @param block (T) -> Unit 函数
 * @receiver View
 */
fun <T : View> T?.setOnDelayClickListener(block: (T) -> Unit) {
    this?.setOnClickListener {
        val delay = 600L //时间间隔
        // The last accepted time lives on ContentTypeGroups and is shared by every view set up
        // this way, so a click on any of them within 600 ms of an accepted one is ignored.
        if (SystemClock.elapsedRealtime() - ContentTypeGroups.lastDelayClickTime > delay) {
            ContentTypeGroups.lastDelayClickTime = SystemClock.elapsedRealtime()
            // The unchecked cast yields the same view this listener was set on.
            block(it as T)
        }
    }
}

/**
 * Clears the view's tag when a new press starts, so a tag that an earlier long click left for the
 * click after it is not read by a later click.
 */
fun View.clearTagOnPress() = setOnTouchListener { v, event ->
    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
        v.tag = null
    }
    // Returning false passes the event on to the view's own handling, so normal clicks and span
    // clicks still fire.
    false
}

fun TextView.highlightClickableText(
    highlight: String,
    underline: Boolean,
    onClick: () -> Unit
): TextView {
    if (highlight.isEmpty()) {
        return this
    }
    val originalText = text
    // Span clicks only arrive through LinkMovementMethod; it is set even when no match is found.
    movementMethod = LinkMovementMethod.getInstance()

    if (originalText.contains(highlight, ignoreCase = true)) {
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(originalText)

        // 查找 highlight 文本的位置
        val startIndex = originalText.toString().lowercase(Locale.ROOT).indexOf(highlight.lowercase(Locale.ROOT))
        val endIndex = startIndex + highlight.length

        // Only the first case-insensitive match gets the span. For text "Read Terms" and highlight
        // "terms", the span covers 5 until 10, exclusive at both ends, so text typed at its edges
        // stays outside.
        if (startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
            spannableBuilder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A non-null tag marks one click to swallow: this click is skipped and the
                        // tag cleared, so the following click reaches onClick.
                        if (this@highlightClickableText.tag != null) {
                            this@highlightClickableText.tag = null
                            return
                        }
                        onClick.invoke() // 调用回调
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // The base call applies the link colour, and only the underline is then
                        // set from the parameter.
                        ds.isUnderlineText = underline // 动态控制下划线
                    }
                },
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }

        // 应用 SpannableStringBuilder，保留原样式
        text = spannableBuilder
    }
    return this
}


fun TextView.highlightTypeface(
    highlight: String, typefaceRes: Int = FontDefaults.DEFAULT_FONT
): TextView {
    if (highlight.isEmpty()) {
        return this
    }

    val originalText = text // 保留原文本
    if (originalText.contains(highlight, ignoreCase = true)) {
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(originalText) // 保留原始文本

        val typeface = ResourcesCompat.getFont(context, typefaceRes)

        // 找到高亮文本的起始和结束位置
        val startIndex =
            originalText.toString().lowercase(Locale.ROOT).indexOf(highlight.lowercase(Locale.ROOT))
        // Appending originalText copies its existing spans, so the new font applies only to the
        // first match and earlier styling survives.
        val endIndex = startIndex + highlight.length

        // 设置自定义字体样式
        spannableBuilder.setSpan(
            CustomTypefaceSpan(typeface), // 使用自定义的 TypefaceSpan
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        text = spannableBuilder // 保留其他样式并更新文本
    }
    return this
}

fun TextView.highlightTextColor(
    highlight: String, color: Int, allOccurrences: Boolean = false
): TextView {
    if (highlight.isEmpty()) {
        return this
    }
    val originalText = text
    if (originalText.contains(highlight, ignoreCase = true)) {
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(originalText)

        if (allOccurrences) {
            var startIndex = 0
            while (true) {
                val index = originalText.toString().lowercase(Locale.ROOT)
                    .indexOf(highlight.lowercase(Locale.ROOT), startIndex)
                if (index == -1) {
                    break
                }
                val endIndex = index + highlight.length
                spannableBuilder.setSpan(
                    ForegroundColorSpan(color),
                    index,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The search resumes at the end of each match, so matches never overlap: in "aaa"
                // with highlight "aa", only 0 until 2 is coloured.
                startIndex = endIndex
            }
        } else {
            val startIndex =
                originalText.toString().lowercase(Locale.ROOT).indexOf(highlight.lowercase(Locale.ROOT))
            val endIndex = startIndex + highlight.length
            spannableBuilder.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        text = spannableBuilder
    }
    return this
}

fun RecyclerView.scrollToPositionSnapped(position: Int, offset: Int = -1) {
    // Snap preferences follow LinearSmoothScroller: -1 is SNAP_TO_START, 1 SNAP_TO_END and 0
    // SNAP_TO_ANY, with the same value used on both axes.
    val smoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getHorizontalSnapPreference(): Int {
            return offset
        }

        override fun getVerticalSnapPreference(): Int {
            return offset
        }
    }
    smoothScroller.targetPosition = position
    // With no layout manager set, the call does nothing.
    layoutManager?.startSmoothScroll(smoothScroller)
}

fun EditText.textChanges(): Flow<CharSequence> = callbackFlow {
    // The watcher pushes each edit into this flow's channel.
    val listener = EditTextChangesWatcher(this)
    addTextChangedListener(listener)

    // The flow suspends until the collector stops, then removes the watcher so the view no longer
    // feeds a closed channel.
    awaitClose { removeTextChangedListener(listener) }
}.onStart { emit(text) }

/**
 * @return a Flow of text changes.
 *
 * @see textChanges
 */
fun TextInputEditText.textChanges(): Flow<CharSequence> = callbackFlow {
    // This works like the EditText version, but null text starts the flow with an empty string, so
    // collectors get the current text first and then every edit.
    val listener = TextInputChangesWatcher(this)
    addTextChangedListener(listener)

    awaitClose { removeTextChangedListener(listener) }
}.onStart { emit(text ?: "") }
