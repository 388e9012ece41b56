/*
 * Shows the DataManager's language list as rows with a check box and checks the row whose short
 * name equals the profile's current language. initialize must run before any row binds, because
 * bind reads the lateinit dataManager for the tint colour and would throw otherwise. Tapping a row
 * or its box makes that language current, rebinds every row so the check moves, and then reports
 * the short name to the listener.
 */
package app.language

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.dictionary.model.LanguageModel
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setCheckBoxTintHex
import com.talsazo.kha.R

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private var languageList: ArrayList<LanguageModel> = arrayListOf()
    private var clickListener: ClickListener? = null
    private lateinit var dataManager: DataManager
    private var currentLanguage = ""

    override fun onBindViewHolder(holder: LanguageAdapter.LanguageViewHolder, position: Int) {
        holder.bind(languageList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = parent.inflateLayout(R.layout.vh_language_item)
        return LanguageViewHolder(view)
    }

    fun initialize(context: Context, mDataManager: DataManager) {
        setContext(context)
        // The cast throws ClassCastException unless the given context is an Activity, so callers
        // must pass one.
        setActivity(context as Activity)
        dataManager = mDataManager
        // The adapter keeps the list object from DataManager rather than a copy made here, and
        // getItemCount reads its size.
        languageList = dataManager.languageList
        currentLanguage = dataManager.currentProfileLanguage
    }

    fun setActivity(mActivity: Activity) {

    }

    fun setContext(mActivity: Context) {

    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    interface ClickListener {
        fun onLanguageSelected(language: String)
    }

    override fun getItemCount() = languageList.size

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: LanguageModel) {
            val checkBox = itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox)
            checkBox.setCheckBoxTintHex(dataManager.primaryColor)
            // currentLanguage starts empty, so no row is checked until initialize or a tap sets a
            // language.
            checkBox.isChecked = currentLanguage == data.shortLanguageName

            itemView.findViewById<TextViewCustom>(ViewIds.languageName).text = data.fullLanguageName

            // One listener serves both the row and its check box, so either tap gives the same
            // result.
            val listener = View.OnClickListener {
                currentLanguage = data.shortLanguageName
                // Refresh every row so only the selected language stays checked
                notifyItemRangeChanged(0, itemCount)
                // Rows are refreshed before the callback; with no listener set, a tap only moves
                // the check.
                clickListener?.onLanguageSelected(data.shortLanguageName)
            }

            itemView.setOnClickListener(listener)
            itemView.findViewById<AppCompatCheckBox>(ViewIds.checkBox).setOnClickListener(listener)
        }
    }
}
