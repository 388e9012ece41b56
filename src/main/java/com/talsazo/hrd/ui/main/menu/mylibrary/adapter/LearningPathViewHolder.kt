/*
 * Binds one Transaction whose content is a learning path into a continue-item row. bind converts
 * the content into a LearningPath, picks a status color from Preferences, fills title, type label,
 * image, percent and progress bar, and routes clicks to the listener with the parsed LearningPath.
 * The hideProgressViews flag given to Factory.create hides the progress bar, status label and
 * percent on every bind.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.hrd.util.SharedConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.config2.Preferences
import app.ui.binding.ContinueItemBinding
import app.learningpath.TransactionViewHolder
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary

class LearningPathViewHolder(private val binding: ContinueItemBinding, private val hideProgressViews : Boolean) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Both are resolved lazily through Koin on first use inside bind.
     */
    private val dictionary: Dictionary by inject();
    private val statusFormatter: Preferences by inject();

    companion object Factory {
        fun create(parent: ViewGroup, hideProgressViews: Boolean): LearningPathViewHolder {
            val binding = ContinueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LearningPathViewHolder(binding, hideProgressViews)
        }
    }

    fun bind(data: Transaction, clickListener: TransactionViewHolder.LearningPathClickListener) {

        // When content is null only the visibility lines at the end of bind run.
        data.content?.let {
            val gsonInput = Gson()
            val mType = object : TypeToken<LearningPath>() {}.type
            // Round trip: the content is serialized to JSON, passed through JSONObject, which
            // throws if the JSON is not an object, and parsed back as a LearningPath.
            val obj: LearningPath = gsonInput.fromJson<LearningPath>(JSONObject(Gson().toJson(it)).toString(), mType)
            obj.let {
                // This placeholder is always overwritten by one of the two branches below.
                var progressStatusColor = " ";
                // Transaction status -2 takes its own color unless the progress status is -5 or 30
                if (data.status != null &&
                    data.status == -2 &&
                    data.progress?.status != -5 && data.progress?.status != 30
                )
                {
                    // Example: status -2 with progress status 10, or with no progress at all,
                    // takes the color for -2; status -2 with progress status 30 takes the color
                    // for 30.
                    progressStatusColor = ProgressStatusHelper.getColorFromPrefs(
                        statusFormatter,
                        data.status
                    )
                } else {
                    // With no progress the color is looked up for status 0.
                    progressStatusColor = ProgressStatusHelper.getColorFromPrefs(
                        statusFormatter,
                        data.progress?.status ?: 0
                    )
                }

                // The listener receives the parsed LearningPath, not the Transaction.
                itemView.setOnDelayClickListener {
                    clickListener.onSelect(obj)
                }
                binding.tvTitle.text = it.name
                var stringContentType = it.content_type?.code
                // This content type code is looked up under the "pathway" key instead; a null code
                // looks up "".
                if (it.content_type?.code == "learning_path.learningpath") {
                    stringContentType = "pathway"
                }
                binding.tvContentType.text = dictionary.get(stringContentType ?: "")

                Glide.with(itemView.context).load(it.image)
                    .apply(RequestOptions.placeholderOf(SharedConfig.instance.getConfig())).into(binding.imgPicture)

                // toInt truncates, so a percent of 67.9 shows " 67%" and a missing percent shows "
                // 0%".
                binding.tvPercent.text = " ${data.progress?.percent?.toInt() ?: 0}%"

                // The percent text takes the status color only when a percent is present.
                data.progress?.percent?.toInt()?.let {
                    binding.tvPercent.setTextColorHex(progressStatusColor)
                }
                // The label comes from the progress first, then from the learning path's own
                // transaction, then "".
                binding.tvInprogressTitle.text = dictionary.get(
                    data.progress?.status_label
                        ?: it.transaction?.status_label ?: ""
                )
                binding.progressBar.progress = data.progress?.percent?.toInt() ?: 0
                // progressStatusColor must be a string Color.parseColor accepts, such as
                // "#RRGGBB", or this line throws.
                binding.progressBar.progressTintList =
                    ColorStateList.valueOf(Color.parseColor(progressStatusColor))
            }
        }

        // Applied on every bind, whether or not content was present.
        binding.progressBar.visibility = if (hideProgressViews) View.GONE else View.VISIBLE
        binding.tvInprogressTitle.visibility = if (hideProgressViews) View.GONE else View.VISIBLE
        binding.tvPercent.visibility = if (hideProgressViews) View.GONE else View.VISIBLE

    }
}
