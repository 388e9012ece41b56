/*
 * Binds the choices of a matching question as lettered cards, each showing text or an image and
 * opening a larger view on tap. The adapter treats up to three choices as one horizontal line and
 * more as a two-row horizontal grid filled column by column. For the grid, onBindViewHolder maps
 * each adapter position to a list index so the grid reads in list order row by row, and it gives
 * edge cards outer margins. currentPosition is written just before each bind and read by the
 * holder to pick the letter. setAnswerGroup must run before the adapter is attached.
 */
package com.talsazo.hrd.custom.view.dynamic.exam.testing.matching.viewholder.answer

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import kotlin.math.roundToInt
import dialog.InfoDialog

class MatchingAnswerAdapter : RecyclerView.Adapter<MatchingAnswerAdapter.AnswerViewHolder>() {

    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var answerGroupList: List<Section.Question.Choice>

    /**
     * Index of the last item; it is lazy, so it is fixed by answerCount at the first bind and does
     * not follow a later setAnswerGroup on the same adapter.
     */
    private val centerIndex by lazy { this.answerCount - 1 }
    /**
     * Index of the first item; it is never reassigned here, so it stays 0.
     */
    private var splitIndex: Int = 0
    /**
     * Shared with AnswerViewHolder.bind, which turns it into the card letter; it only holds the
     * right value during the current bind.
     */
    private var currentPosition: Int = 0
    var answerCount: Int = 0
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view = parent.inflateLayout(R.layout.vh_exam_testing_matching_answer_item)
        return AnswerViewHolder(view)
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        var generatePosition = position
        val rowParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Only edge cards get margins, 16dp on the outer side and 8dp elsewhere; a card that
        // matches no branch gets no margin call.
        when {
            this.answerCount == 1 -> {
                DisplayUtil.setMarginsDp(
                    context = context,
                    rowParams = rowParams,
                    marginDpLeft = 16,
                    marginDpTop = 8,
                    marginDpRight = 8,
                    marginDpBottom = 8,
                    controller = holder.itemView
                )
            }

            // Single line: position 0 gets the left edge margin and the last position the right
            // one; with three choices the middle card matches neither.
            this.answerCount == 2 || this.answerCount == 3 -> {
                when (position) {
                    splitIndex -> {
                        DisplayUtil.setMarginsDp(
                            context = context,
                            rowParams = rowParams,
                            marginDpLeft = 16,
                            marginDpTop = 8,
                            marginDpRight = 8,
                            marginDpBottom = 8,
                            controller = holder.itemView
                        )
                    }

                    centerIndex -> {
                        DisplayUtil.setMarginsDp(
                            context = context,
                            rowParams = rowParams,
                            marginDpLeft = 8,
                            marginDpTop = 8,
                            marginDpRight = 16,
                            marginDpBottom = 8,
                            controller = holder.itemView
                        )
                    }
                }
            }

            else -> {
                // Two-row grid: positions 0 and 1 form the first column, and both get the left
                // edge margin.
                when {
                    position == splitIndex -> {
                        DisplayUtil.setMarginsDp(
                            context = context,
                            rowParams = rowParams,
                            marginDpLeft = 16,
                            marginDpTop = 8,
                            marginDpRight = 8,
                            marginDpBottom = 8,
                            controller = holder.itemView
                        )
                    }

                    position == splitIndex + 1 -> {
                        DisplayUtil.setMarginsDp(
                            context = context,
                            rowParams = rowParams,
                            marginDpLeft = 16,
                            marginDpTop = 8,
                            marginDpRight = 8,
                            marginDpBottom = 8,
                            controller = holder.itemView
                        )
                    }

                    position == centerIndex -> {
                        DisplayUtil.setMarginsDp(
                            context = context,
                            rowParams = rowParams,
                            marginDpLeft = 8,
                            marginDpTop = 8,
                            marginDpRight = 16,
                            marginDpBottom = 8,
                            controller = holder.itemView
                        )
                    }

                    // The last column holds two cards only when the count is even: with 6 choices
                    // positions 4 and 5 both get the right margin, but with 5 only position 4
                    // does, because position 3 sits in the second-to-last column.
                    position == centerIndex - 1 -> {
                        if (!this.answerCount.isOdd()) {
                            DisplayUtil.setMarginsDp(
                                context = context,
                                rowParams = rowParams,
                                marginDpLeft = 8,
                                marginDpTop = 8,
                                marginDpRight = 16,
                                marginDpBottom = 8,
                                controller = holder.itemView
                            )
                        }
                    }
                }
            }
        }

        // The two-row grid fills column by column, so map the adapter position back to the list order
        if (this.answerCount > 3) {
            // Example with 5 choices: round(2.5) is 3, so positions 0, 1, 2, 3 and 4 map to
            // indexes 0, 3, 1, 4 and 2, which puts items 0 to 2 on the top row and items 3 and 4
            // on the bottom row.
            generatePosition = if (generatePosition.isOdd()) {
                (this.answerCount / 2.0).roundToInt() + generatePosition/2
            } else {
                generatePosition/2
            }
        }

        currentPosition = generatePosition
        holder.bind(answerGroupList[currentPosition])
    }

    override fun getItemCount(): Int {
        return this.answerCount
    }

    /**
     * The context must be an Activity, because dialogs and the photo screen open from it, and the
     * cast throws otherwise; until this runs answerCount is 0, so no rows bind.
     */
    fun setAnswerGroup(context: Context, dataManager: DataManager, answerGroupList: List<Section.Question.Choice>) {
        this.context = context
        this.activity = this.context as Activity
        this.answerGroupList = answerGroupList
        this.answerCount = this.answerGroupList.size
    }

    private fun Int.isOdd(): Boolean = this % 2 != 0

    /**
     * An inner class, so bind and the click handlers can read currentPosition and activity from
     * the adapter.
     */
    inner class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textViewAnswer: TextViewCustom
            get() = itemView.findViewById(ViewIds.textViewChoiceLetter)
        private val textViewContent: TextViewCustom
            get() = itemView.findViewById(ViewIds.textViewContent)
        private val imageViewAnswerImage: ImageView
            get() = itemView.findViewById(ViewIds.imageViewAnswerImage)

        fun bind(answerItem: Section.Question.Choice) {
            // The letter comes from the mapped list index, so 0 gives "a" and 1 gives "b", and
            // letters follow list order rather than screen position.
            textViewAnswer.text = (currentPosition + 97).toChar().toString()

            with(answerItem) {
                // Only "text" and "material.image" are handled; any other type leaves the card's
                // visibility and click listener as they were.
                when (type) {
                    "text" -> {
                        textViewContent.visibility = View.VISIBLE
                        imageViewAnswerImage.visibility = View.GONE
                        textViewContent.text = desc

                        itemView.setOnClickListener { showDescriptionDialog(itemView, this, it) }
                    }

                    "material.image" -> {
                        textViewContent.visibility = View.GONE
                        imageViewAnswerImage.visibility = View.VISIBLE

                        // Requires material and its url to be non-null; the !! throws otherwise.
                        imageViewAnswerImage.loadWithBlank(material!!.url!!)

                        itemView.setOnClickListener { openImagePreview(this, it) }
                    }
                }
            }
        }

        /**
         * Reads the letter back from the card's view because currentPosition has moved on with
         * later binds by the time of the tap; a null description shows as an empty string.
         */
        private fun showDescriptionDialog(answerView: View, item: Section.Question.Choice, clickedView: View) {
            InfoDialog(activity).show(
                answerView.findViewById<TextViewCustom>(ViewIds.textViewChoiceLetter).text.toString(),
                item.desc ?: "",
                false
            )
        }

        private fun openImagePreview(item: Section.Question.Choice, clickedView: View) {
            PhotoDisplayActivity.start(activity, item.material!!.url!!)
        }
    }

}
