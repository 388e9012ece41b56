/*
 * Shows a titled text block, plain or HTML, whose length is toggled between 4 and 1000 max lines
 * by a see more/see less button. bindText stores the text and the html flag and calls bindContent,
 * which either collapses the row or renders it and wires the button. renderContent sets the title
 * from the title key and picks the link handling. It also registers a pre-draw check that reveals
 * the button once the text lays out to 4 or more lines. The expanded flag carries the toggle state
 * between clicks.
 */
package app.solvofen.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.util.Linkify
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.ClickableLinkMovementMethod
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import kotlinx.android.synthetic.main.vh_information_textview.view.*

class DescriptionViewHolder(
    private val context: Context,
    itemView: View,
    mDataManager: DataManager,
    private val title: String
) : RecyclerView.ViewHolder(itemView) {

    private val dataManager = mDataManager
    // Flipped only by onToggleClick, so each click alternates between expanding and collapsing.
    private var expanded = false
    private var text: String? = null
    private var html = false
    // Construction requires an Activity context, which is used to open WebviewActivity for HTML
    // links.
    private val activity = context as Activity

    fun bindText(text: String?, html: Boolean = false) {
        this.text = text
        this.html = html
        bindContent()
    }

    fun bindContent() {
        // Null or empty text collapses the row to zero height and skips the toggle setup. Text
        // sets the height back to wrap_content.
        if (text.isNullOrEmpty()){
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            renderContent()
            setupToggle()
        }
    }

    fun setupToggle(){
        // setOnClickListener replaces any earlier listener, so binding again does not stack click
        // handlers.
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).setOnClickListener {
            onToggleClick(it)
        }
    }

    private fun onToggleClick(view: View) {
        if (!expanded){
            expanded = true
            // Animates maxLines to 1000 over 100 ms. The button label comes from the dictionary
            // key see_less.
            ObjectAnimator.ofInt(itemView.findViewById<TextViewCustom>(R.id.informationText), "maxLines", 1000).setDuration(100).start()
            itemView.btnSeeMore.text = dataManager.getDict("see_less")
        } else {
            expanded = false
            ObjectAnimator.ofInt(itemView.findViewById<TextViewCustom>(R.id.informationText), "maxLines", 4).setDuration(100).start()
            itemView.btnSeeMore.text = dataManager.getDict("see_more")
        }
    }

    // Shows the button when the laid-out text has 4 or more lines and never hides it. While the
    // layout is still null the check does nothing and waits for a later draw. Returning true lets
    // the draw go ahead.
    private fun checkLineCountAndShowToggle(view: View): Boolean {
        if (view.findViewById<TextViewCustom>(R.id.informationText).layout != null){
            if (view.findViewById<TextViewCustom>(R.id.informationText).layout.lineCount >= 4){
                view.findViewById<ButtonCustom>(R.id.btnSeeMore).visibility = View.VISIBLE
            }
        }

        return true
    }

    fun renderContent(){
        // A title key outside these four leaves the title text unchanged.
        when(title){
            "INSTRUCTION" -> {
                itemView.titleText.text = dataManager.getDict("instruction")
            }
            "DESCRIPTION" -> {
                itemView.titleText.text = dataManager.getDict("description")
            }
            "CONTACT" -> {
                itemView.titleText.text = dataManager.getDict("contact")
            }
            "CONDITION" -> {
                itemView.titleText.text = dataManager.getDict("condition")
            }
        }

        itemView.btnSeeMore.text = dataManager.getDict("see_more")

        // The HTML path uses HtmlCompat in legacy mode on API 24 and above and Html.fromHtml below
        // that. Link clicks open WebviewActivity with the URL.
        if(html){
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // text is non-null here because bindContent calls renderContent only for non-empty
                // text.
                HtmlCompat.fromHtml(text!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(text)
            }
            itemView.informationText.text = result
            itemView.informationText.movementMethod= object : ClickableLinkMovementMethod(){
                override fun onLinkClicked(url: String) {
                    WebviewActivity.start(activity, url)
                }
            }
        } else {
            // Plain text auto-links every pattern Linkify.ALL covers, but DefaultLinkMovement
            // ignores the clicks.
            itemView.informationText.text = text
            itemView.informationText.autoLinkMask = Linkify.ALL
            itemView.informationText.movementMethod = DefaultLinkMovement()
        }

        // The listener runs before each draw, so the line count is checked once layout has
        // produced one.
        itemView.informationText.viewTreeObserver.addOnPreDrawListener {
            checkLineCountAndShowToggle(itemView)
        }
        itemView.btnSeeMore.setTextColorHex(dataManager.primaryColor)
    }

    class DefaultLinkMovement: ClickableLinkMovementMethod(){
        override fun onLinkClicked(url: String) {
            // Do nothing
        }
    }
}
