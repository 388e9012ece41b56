/*
 * Feeds a RecyclerView of quiz option rows from the values handed over in setData. The row count
 * is quizSize capped at five, and every row inflates the same flashcard layout. Each position is
 * bound by a QuizOptionViewHolder against the shared DataManager, answer map and click listener.
 * setData must run before the first bind, because the manager and listener are lateinit and would
 * throw UninitializedPropertyAccessException.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.QuizOptionViewHolder
import com.talsazo.kha.R
import timber.log.Timber

class FlashCardAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_SHORT = 1
        private const val VIEW_TYPE_LONG = 3
    }

    private lateinit var mDataManager: DataManager
    private lateinit var quizClickListener: QuizOptionViewHolder.QuizClickListener

    /**
     * setData replaces this with the caller's own map instance, not a copy, so the caller and
     * every bound holder work on one map.
     */
    private var formAnswer: HashMap<Int, String> = HashMap()

    private var quizSize = 3




    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is QuizOptionViewHolder) {

            holder.bind(
                position, mDataManager,
                quizSize,
                formAnswer,
                quizClickListener
            )

        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Both view types inflate the same layout. They differ only in the flag passed to
        // QuizOptionViewHolder: false for VIEW_TYPE_SHORT and true for any other type.
        val quizOptionViewHolder = if (viewType == VIEW_TYPE_SHORT) {

            val view = parent.inflateLayout(R.layout.vh_quiz_flashcard)
            QuizOptionViewHolder(view, false)

        } else {
            val view = parent.inflateLayout(R.layout.vh_quiz_flashcard)
            QuizOptionViewHolder(view, true)
        }

        return quizOptionViewHolder
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        quizSize: Int,
        formAnswer: HashMap<Int, String>,
        quizClickListener: QuizOptionViewHolder.QuizClickListener
    ){

        setContext(context)
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        setActivity(context as Activity)

        this.mDataManager = mDataManager
        this.quizSize = quizSize
        this.formAnswer = formAnswer
        this.quizClickListener = quizClickListener

        Timber.d("QuizSize" + quizSize)

    }


    override fun getItemCount(): Int {
        // quizSize 7 gives 5 rows, 5 gives 5, 3 gives 3, and 0 gives an empty list.
        if(quizSize > 5){return 5
        } else {
            return quizSize}

    }

    override fun getItemViewType(position: Int): Int {

        // The type depends only on quizSize, so all rows share it. quizSize 5 or more yields
        // VIEW_TYPE_LONG, and 4 or less yields VIEW_TYPE_SHORT.
        return   (if(quizSize >= 5 ) { VIEW_TYPE_LONG
        } else {VIEW_TYPE_SHORT })

    }

    fun setContext(context: Context) {

    }

    fun setActivity(activity: Activity) {

    }


}
