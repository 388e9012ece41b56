/*
 * Fills a RecyclerView with at most two instructor rows for a class or a course. setData must run
 * before the list is shown, because it stores the DataManager and the list that onBindViewHolder
 * and the inner holder read, and it sets the row count. Each bound row shows the instructor's
 * photo, name and position in the primary color. When chat is allowed, the position is swapped for
 * a send-message link. A tap on the row goes to the registered listener, and a tap on the link
 * opens a coordinators chat built from the instructor and the enrollment.
 */
package app.instructor3

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.ui.CoordinatorsModel
import com.talsazo.hrd.data.model.ui.EnrollmentModel
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ActionType
import de.hdodenhof.circleimageview.CircleImageView

class InstructorAdapter(
    private val classes: Classes?,
    private val course: Course?
) :
    RecyclerView.Adapter<InstructorAdapter.InstructorViewHolder>() {
    /**
     * Set only in setData. The inner holder reads it for colors, dictionary text and the chat
     * switch, so binding a row before setData throws on the uninitialized lateinit.
     */
    private lateinit var dataManager: DataManager
    private lateinit var instructorList: List<Instructor>

    /**
     * Row cap. It starts at 2 and setData sets it from each list, so 5 instructors give 2
     * rows, 1 gives 1 and 0 gives 0.
     */
    private var visibleCount: Int = 2
    /**
     * Null until setClickListener runs, and until then row taps are dropped by the safe call in
     * onInstructorClicked.
     */
    private var clickListener: OnInstructorClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder =
        InstructorViewHolder(
            parent.inflateLayout(R.layout.vh_instructor_horizontal_item)
        )

    /**
     * Returns the cap rather than the list size, so only the first visibleCount instructors are
     * bound and onBindViewHolder never gets a position at or past it.
     */
    override fun getItemCount(): Int = visibleCount

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        holder.bind(instructorList[position], classes, course)
    }

    fun setContext(context: Context) {
        // The context is not kept.
    }

    fun setActivity(activity: Activity) {
        // The activity is not kept.
    }

    fun setData(
        context: Context,
        dataManager: DataManager,
        instructorList: List<Instructor>,
    ) {
        setContext(context)
        // The cast throws ClassCastException unless the context is an Activity, and it runs before
        // any field is assigned, so a failed call leaves the old data in place.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.instructorList = instructorList
        // Sets the cap from the current list. A longer list gets 2, it is never raised above 2.
        visibleCount = minOf(2, this.instructorList.size)
    }

    fun setClickListener(clickListener: OnInstructorClickListener) {
        this.clickListener = clickListener
    }

    interface OnInstructorClickListener {
        fun onInstructorClick(instructor: Instructor)
    }


    /**
     * Inner, so it can read the adapter's dataManager and clickListener. It keeps the last bound
     * instructor, class and course because openChat reads them when the link is tapped, not at
     * bind time.
     */
    inner class InstructorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var instructor: Instructor? = null
        private var classes: Classes? = null
        private var course: Course? = null

        fun bind(
            instructor: Instructor, classes: Classes?, course: Course?,
        ) {
            this.instructor = instructor
            this.classes = classes
            this.course = course

            // The chat icon is made visible on every bind, whatever updateChatButton decides
            // below.
            itemView.findViewById<ImageView>(ViewIds.imgIsChat).setVisibility(View.VISIBLE)
            itemView.findViewById<CircleImageView>(ViewIds.imgInstructor).loadWithBlankPlaceholder(instructor.image)
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = instructor.name
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).setTextColorHex(dataManager.primaryColor)
            itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).text = instructor.position
            itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).setTextColorHex(dataManager.primaryColor)

            itemView.findViewById<TextViewCustom>(ViewIds.tvSendMessage).text = dataManager.getDict("chat_send_message")
            itemView.findViewById<TextViewCustom>(ViewIds.tvSendMessage).setTextColorHex(dataManager.primaryColor)

            // Both blocks can run. With a class and a course present, the course's status is
            // applied second and sets the final visibility. With neither, the position and
            // send-message views keep the visibility the layout or this holder's previous row left
            // them with.
            classes?.let { classes ->
                updateChatButton(
                    status = classes.transaction?.status,
                    accountIds = instructor.account_id_list
                )
            }

            course?.let { course ->
                updateChatButton(
                    status = course.transaction?.status,
                    accountIds = instructor.account_id_list
                )
            }

            itemView.setOnClickListener { onInstructorClicked(instructor) }
        }

        /**
         * Chat is offered only when the status is exactly 0, the instructor has at least one
         * account id and commo chat is enabled, and a null status never matches. Example: status
         * 0, ids [7] and chat on give a shown link and a hidden position, while status 1 gives the
         * reverse. The link's click handler is set in either case.
         */
        private fun updateChatButton(status: Int?, accountIds: List<Int>) {
            val canChat = status == 0 && accountIds.isNotEmpty() && dataManager.isEnabledCommoChat()
            itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).visibility =
                if (canChat) View.GONE else View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSendMessage).visibility =
                if (canChat) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSendMessage).setOnClickListener { openChat() }
        }

        private fun openChat() {
            // The launcher needs an Activity, so the view's context is cast. The enrollment values
            // below take the class's value and fall back to the course's one field at a time, so a
            // class with a null name still gets the course's name.
            val activity = itemView.context as Activity
            val type = MessageGroupType.Coordinators.value
            val id = instructor?.id
            val actionType = ActionType.ContentInstructor
            val name = instructor?.name
            val original = instructor?.image
            // Original and thumb both take the instructor's single image.
            val thumb = instructor?.image
            val enrollmentId = classes?.id ?: course?.id
            val contentType = classes?.content_type?.external_code ?: course?.content_type?.external_code
            val title = classes?.name ?: course?.name
            val image = classes?.image ?: course?.image
            val providerName = classes?.provider?.name ?: course?.provider?.name

            // The same instructor action type goes inside the model and as the last argument, with
            // Normal passed between them.
            ChatActivity.navigator.launchCoordinatorsChat(
                activity,
                type,
                false,
                CoordinatorsModel(
                    id,
                    actionType,
                    name,
                    original,
                    thumb,
                    EnrollmentModel(
                        enrollmentId,
                        contentType,
                        title,
                        image,
                        providerName
                    )
                ),
                ActionType.Normal,
                actionType
            )
        }

        private fun onInstructorClicked(instructor: Instructor) {
            clickListener?.onInstructorClick(instructor)
        }
    }
}
