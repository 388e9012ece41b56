/*
 * Binds a content provider's about card in a list: logo, description with clickable web links, and
 * a button that toggles between four lines and the full text. bind stores the provider, and
 * updateView either fills the card or collapses it to zero height when there is no provider or
 * providers are disabled. bindContent resets the collapsed state on every bind and registers a
 * one-shot pre-draw listener, which reveals the button only once the laid-out text exceeds four
 * lines. The click handler set in setupButton then flips the expanded flag and animates maxLines.
 */
package home.contentprovider

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.util.Linkify
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.ClickableLinkMovementMethod
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.DisplayUtil
import de.hdodenhof.circleimageview.CircleImageView

class ContentProviderViewHolder(private val context: Context, itemView: View, private val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    private var provider: ContentProvider? = null
    /**
     * The constructor requires an Activity context; any other Context fails this cast when the
     * holder is created.
     */
    private val hostActivity: Activity = context as Activity
    private var expanded = false
    // Runs at the first draw after a bind, then removes itself, so binds do not pile up listeners.
    private val seeMorePreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            itemView.findViewById<TextViewCustom>(ViewIds.mainTxt).viewTreeObserver.removeOnPreDrawListener(this)
            // Returning true lets the current draw go ahead.
            return showSeeMoreIfLong(itemView)
        }
    }

    fun bind(provider: ContentProvider?) {
        this.provider = provider
        updateView()
    }

    fun updateView() {
        // Both branches set the height because a recycled holder keeps its layout params, so a
        // card collapsed earlier must get WRAP_CONTENT back when rebound.
        if (provider != null && mDataManager.providerIsEnabled) {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindContent()
            setupButton()
        } else {
            (itemView.layoutParams as RecyclerView.LayoutParams).run {
                DisplayUtil.setMarginsDp(context, this, 0, 0, 0, 0, itemView)
            }
            // hide space
            itemView.layoutParams.height = 0
        }
    }

    fun getActivity() = hostActivity

    fun setupButton() {
        val v = itemView
        // setOnClickListener replaces the listener from an earlier bind, so rebinding does not
        // stack click handlers.
        v.findViewById<ButtonCustom>(ViewIds.btnViewProfile).setOnClickListener { onSeeMoreClick(v, it) }
    }

    private fun onSeeMoreClick(v: View, clickView: View) {
        if (!expanded) {
            expanded = true
            // 1000 lines is used as the expanded limit; both directions animate maxLines over 100
            // ms and swap the button label from the dictionary.
            ObjectAnimator.ofInt(v.findViewById<TextViewCustom>(ViewIds.mainTxt), "maxLines", 1000)
                    .setDuration(100).start()
            v.findViewById<ButtonCustom>(ViewIds.btnViewProfile).text = mDataManager.getDict("see_less")
        } else {
            expanded = false
            ObjectAnimator.ofInt(v.findViewById<TextViewCustom>(ViewIds.mainTxt), "maxLines", 4)
                    .setDuration(100).start()
            v.findViewById<ButtonCustom>(ViewIds.btnViewProfile).text = mDataManager.getDict("see_more")
        }
    }

    private fun showSeeMoreIfLong(v: View): Boolean {
        val l = v.findViewById<TextViewCustom>(ViewIds.mainTxt).layout
        // With a null layout the button stays hidden. For example, a lineCount of 5 shows the
        // button, while 4 keeps it hidden.
        if (l != null && l.lineCount > 4) {
            v.findViewById<ButtonCustom>(ViewIds.btnViewProfile).visibility = View.VISIBLE
        }
        return true
    }

    fun bindContent() {
        provider?.run {
            val v = itemView
            v.findViewById<TextViewCustom>(ViewIds.titleCompany).text = mDataManager.getDict("about")
            loadWithBlankPlaceholder(v.findViewById<CircleImageView>(ViewIds.imgContentProvider), image)
            v.findViewById<TextViewCustom>(ViewIds.mainTxt).text = desc
            // maxLines, the expanded flag, and the button's visibility and label are reset here
            // because a recycled holder may still be expanded from another provider.
            v.findViewById<TextViewCustom>(ViewIds.mainTxt).maxLines = 4
            expanded = false
            v.findViewById<TextViewCustom>(ViewIds.mainTxt).autoLinkMask = Linkify.WEB_URLS
            v.findViewById<TextViewCustom>(ViewIds.mainTxt).movementMethod = object : ClickableLinkMovementMethod() {
                override fun onLinkClicked(url: String) {
                    WebviewActivity.start(getActivity(), url)
                }
            }

            v.findViewById<TextViewCustom>(ViewIds.mainTitleTxt).visibility = View.GONE
            v.findViewById<ButtonCustom>(ViewIds.btnViewProfile).visibility = View.GONE
            v.findViewById<ButtonCustom>(ViewIds.btnViewProfile).text = mDataManager.getDict("see_more")
            // Removing before adding keeps a single registration when the same holder is bound
            // again before it draws.
            v.findViewById<TextViewCustom>(ViewIds.mainTxt).getViewTreeObserver().removeOnPreDrawListener(seeMorePreDrawListener)
            v.findViewById<TextViewCustom>(ViewIds.mainTxt).getViewTreeObserver().addOnPreDrawListener(seeMorePreDrawListener)

            v.findViewById<ButtonCustom>(ViewIds.btnViewProfile).setTextColorHex(mDataManager.primaryColor)
        }
    }
}
