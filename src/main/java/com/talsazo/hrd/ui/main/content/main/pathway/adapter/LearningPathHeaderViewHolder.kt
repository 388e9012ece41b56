/*
 * Binds a learning path header: the image through loadWithBlank, the name, and the code in a
 * violet-styled badge. The colours, stroke and badge background are fixed resources applied again
 * on each bind, so the look does not depend on the item.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhPathwayDetailHeaderBinding
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class LearningPathHeaderViewHolder(
    private val binding: VhPathwayDetailHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: LearningPath) {
        binding.imgHeader.loadWithBlank(s = data.image)
        binding.tvName.text = data.name
        binding.tvContent.text = data.code
        // The text colour and the width-2 stroke share secondary_violet_600, while the badge fill
        // uses the lighter secondary_violet_50.
        binding.tvContent.setTextColorRes(R.color.secondary_violet_600)
        binding.viewContentId.setStrokeRes(
            width = 2,
            strokeColorRes = R.color.secondary_violet_600
        )
        binding.bgContentId.setBackgroundColorRes(R.color.secondary_violet_50)
    }

    companion object {
        fun create(parent: ViewGroup): LearningPathHeaderViewHolder {
            val binding = VhPathwayDetailHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return LearningPathHeaderViewHolder(binding)
        }
    }
}
