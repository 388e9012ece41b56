/*
 * A bottom sheet that shows a caller-supplied RecyclerView adapter, with an optional title and
 * subtitle. Factory.create sets the title, subtitle, adapter and sheet size on a new instance, and
 * initViews then attaches the adapter and fills in the header texts.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListSelectorBinding
import com.talsazo.core.base.BaseBottomSheetFragment
import com.talsazo.core.base.BaseBottomSheetFragment.SheetSize
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent.inject

class SectionFragment : BaseBottomSheetFragment<ListSelectorBinding>() {
    private val localizer: Dictionary by inject(Dictionary::class.java)
    /**
     * Only create assigns this, so initViews checks isInitialized first; a SectionFragment built
     * any other way shows its list without an adapter.
     */
    lateinit var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
    private var title : String? = null
    private var subtitle : String? = null

    /**
     * Backing value for peekRatio, default 0.9; setting peekRatio overwrites it.
     */
    private var dimAmount:Float = .9f

    override var peekRatio: Float
        get() = dimAmount
        set(value) { dimAmount = value }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ListSelectorBinding {
        return ListSelectorBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        if (::adapter.isInitialized){
            binding.selectorList.adapter = adapter
        }

        // Title and subtitle are dictionary keys. Each text view is made visible and filled only
        // when its key was given; otherwise it keeps the layout's own visibility.
        title?.let {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = localizer.translate(it)
        }
        subtitle?.let {
            binding.descText.visibility = View.VISIBLE
            binding.descText.text = localizer.translate(it)
        }


    }

    companion object Factory{
        fun create(
            title: String ?= null,
            subtitle: String ?= null,
            mAdapter : RecyclerView.Adapter<out RecyclerView.ViewHolder>,
            sizeMode :  SheetSize = SheetSize.FULL_SIZE,
        ) : SectionFragment{
            return SectionFragment().apply {
                this.title = title
                this.subtitle = subtitle
                adapter = mAdapter
                // Defaults to SheetSize.FULL_SIZE when the caller passes no size.
                this.sizeMode = sizeMode
            }
        }
    }
}
