/*
 * Shows the content provider behind a class, a course or a bare provider as one RecyclerView row:
 * image, name, an optional description with tappable web links, and a send-message link that opens
 * a coordinators chat. Each bind method stores its source in the provider, classes or course
 * fields and calls refresh. refresh either collapses the row or runs bindProviderInfo and
 * bindImageClick. Those methods, updateChatButton and the two openers all read the same three
 * fields, so the chat visibility and the chat payload depend on which bind method set them.
 */
package contentprovider

import android.app.Activity
import android.content.Context
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.ui.CoordinatorsModel
import com.talsazo.hrd.data.model.ui.EnrollmentModel
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.ClickableLinkMovementMethod
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ActionType
import de.hdodenhof.circleimageview.CircleImageView

class ProviderViewHolder(private val context: Context, itemView: View, private val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    private var provider: ContentProvider? = null
    private var classes: Classes? = null
    private var course: Course? = null

    /**
     * The cast runs at construction, so building this holder with a Context that is not an
     * Activity throws ClassCastException.
     */
    private val activity: Activity = context as Activity

    fun bindClass(mClass: Classes) {
        this.classes = mClass
        this.provider = mClass.provider
        refresh()
    }

    fun bindCourse(mCourse: Course) {
        this.course = mCourse
        this.provider = mCourse.provider
        refresh()
    }

    fun bindLearningPath(mLearningPath: LearningPath) {
    }

    fun bindProvider(provider: ContentProvider?) {
        this.provider = provider

        refresh()
    }

    fun refresh() {
        // A null provider or disabled providers collapse the row to zero height. The row stays in
        // the adapter; it just takes no space. A shown provider sets the height back to
        // wrap_content.
        if (provider == null || !dataManager.providerIsEnabled) {
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindProviderInfo()
            bindImageClick()
        }
    }

    /**
     * Lets the anonymous link handler in bindProviderInfo reach the host Activity when it starts
     * WebviewActivity.
     */
    fun getActivity(): Activity {
        return this.activity
    }

    fun bindImageClick() {
        // refresh installs this listener only when provider is non-null.
        itemView.findViewById<ImageView>(ViewIds.imgProviderDetail).setOnClickListener {
            openProviderDetail(this@ProviderViewHolder)
        }
    }

    fun bindProviderInfo() {
        // Inside this block, bare image, name and desc are the provider's own properties.
        provider?.apply {
            itemView.findViewById<TextViewCustom>(ViewIds.tvProviderTitle).text = dataManager.getDict("provider")
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).loadWithBlankPlaceholder(image)
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).apply {
                this.text = name
                setTextColorHex(this, dataManager.primaryColor)
            }
            // A null or empty description sets the view to GONE. Visibility is set on both
            // branches, so a recycled row never keeps the previous item's description.
            if (!desc.isNullOrEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).apply {
                    visibility = View.VISIBLE
                    text = desc
                    autoLinkMask = Linkify.WEB_URLS
                    // A tapped link reaches onLinkClicked, which opens that URL in
                    // WebviewActivity.
                    movementMethod = object : ClickableLinkMovementMethod() {
                        override fun onLinkClicked(url: String) {
                            WebviewActivity.start(getActivity(), url)
                        }
                    }
                }
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).visibility = View.GONE
            }

            // The provider button is hidden on every bind.
            itemView.findViewById<ButtonCustom>(ViewIds.btnProvider).visibility = View.GONE

            // Commo Chat
            itemView.findViewById<TextViewCustom>(ViewIds.tvSendMessage).apply {
                text = dataManager.getDict("chat_send_message")
                setTextColorHex(this, dataManager.primaryColor)
            }

            // Classes has its own provider, so the holder's field is named with
            // this@ProviderViewHolder. If both classes and course are set, both blocks run and the
            // course block sets the chat button last.
            classes?.apply {
                val status = transaction?.status
                val ids: List<Int?> = this@ProviderViewHolder.provider?.account_id_list ?: emptyList()
                updateChatButton(status, ids)
            }

            course?.apply {
                val status = transaction?.status
                val ids: List<Int?> = this@ProviderViewHolder.provider?.account_id_list ?: emptyList()
                updateChatButton(status, ids)
            }
        }
    }

    private fun updateChatButton(status: Int?, accountIdList: List<Int?>) {
        // The link shows only when all four conditions hold. For example, status 0 with ids [5]
        // and chat enabled shows it, while status 1 or an empty id list hides it.
        itemView.findViewById<TextViewCustom>(ViewIds.tvSendMessage).visibility = if (status != null && status == 0 && accountIdList.isNotEmpty() && dataManager.isEnabledCommoChat()) View.VISIBLE else View.GONE

        // Each bind replaces the previous listener. The chat opens from itemView, not from the
        // clicked view.
        itemView.findViewById<TextViewCustom>(ViewIds.tvSendMessage).setOnClickListener { view ->
            openChat(itemView)
        }
    }

    private fun openChat(view: View) {
        // The provider id string goes through toIntOrNull, so a non-numeric id is sent as null.
        // The provider image fills both image slots. Each enrollment field takes the class value
        // first and falls back to the course value.
        ChatActivity.navigator.launchCoordinatorsChat(
                view.context as Activity,
                MessageGroupType.Coordinators.value,
                canBack = false,
                CoordinatorsModel(
                        provider?.id?.toIntOrNull(),
                        ActionType.ContentProvider,
                        provider?.name,
                        provider?.image,
                        provider?.image,
                        enrollmentModel = EnrollmentModel(
                                classes?.id ?: course?.id,
                                classes?.content_type?.external_code ?: course?.content_type?.external_code,
                                classes?.name ?: course?.name,
                                classes?.image ?: course?.image,
                                classes?.provider?.name ?: course?.provider?.name)
                ),
                ActionType.Normal,
                ActionType.ContentProvider
        )
    }

    private fun openProviderDetail(holder: ProviderViewHolder) {
        ContentProviderDetailActivity.start(holder.activity, holder.provider!!.id!!.toInt())
    }
}
