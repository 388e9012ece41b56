package home

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import java.util.Locale

class ContinueLearningSectionViewHolder(
  private val context: Context,
  itemView: View,
  private val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

  private lateinit var adapter: ContinueLearningAdapter
  private lateinit var mContinueLearningList: ArrayList<ContinueLearning>
  /**
   * Set once setup has run. Each non-empty bind rebuilds the inner adapter from the list that
   * bindData() stored.
   */
  private var initialized = false

  init {
    // Fails fast when the context is not an Activity.
    context as Activity
  }

  private var typeName: String = ""

  fun bindData(typeName: String, mContinueLearningList: ArrayList<ContinueLearning>) {
    this.typeName = typeName
    this.mContinueLearningList = mContinueLearningList
    updateVisibility()
  }

  fun updateVisibility() {
    if (mContinueLearningList.isEmpty()) {
      // An empty list collapses the row to zero height. A later non-empty list sets the height
      // back to wrap_content.
      itemView.layoutParams.height = 0
    } else {
      itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
      setupRecyclerView()
      initialized = true
    }
  }

  fun setupRecyclerView() {
    itemView.findViewById<LinearLayout>(ViewIds.i_display_mode).visibility = View.GONE
    // Upper-casing uses the device's default locale, so results can differ between locales.
    itemView.findViewById<TextViewCustom>(ViewIds.rv_ct_tv_header).text = typeName.uppercase(Locale.getDefault())

    adapter = ContinueLearningAdapter()
    adapter.initialize(itemView.context, mDataManager, mContinueLearningList)

    itemView.findViewById<RecyclerView>(ViewIds.rv_ct_rv_list).run {
      layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
      // Inside run, a bare adapter would mean the RecyclerView's own property, so the holder's
      // field is qualified.
      adapter = this@ContinueLearningSectionViewHolder.adapter
    }
  }
}
