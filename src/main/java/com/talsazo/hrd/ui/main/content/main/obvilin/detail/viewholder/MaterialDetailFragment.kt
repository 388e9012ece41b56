/*
 * Hosts one RecyclerView that shows a single material's detail through ObviLinDetailAdapter.
 * Factory.create puts the material, criteria, review, standalone flag and competency list into the
 * arguments bundle, but assigns preview, premium and related materials straight onto the new
 * instance. readArguments unpacks the bundle in onCreateView, restoreState reads the same keys
 * from saved state in onCreate, and onSaveInstanceState writes them out again. Adapter callbacks
 * go to listeners that onAttach takes from the host, and review submissions are passed on to the
 * host's ReviewListener.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.learning.adapter.LearningContentViewHolder
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.RefreshCallback
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.view_recyclerview.*

class MaterialDetailFragment : BaseMvpFragment(), MultiTypeItemClickListener, ReviewDialog.ReviewClickListener {
    // The host activity implements this. onAttach casts the context to it, and onReviewSubmit
    // forwards each dialog submission to it unchanged.
    interface ReviewListener {
        fun onReviewSubmit(dialog: Dialog, message: String, rating: Int, isPublic: Boolean)
    }

    // This can be null. create leaves the key out of the bundle when no criteria is given, so
    // readArguments then reads nothing for it.
    private var criteria: Criteria? = null
    lateinit var dataManager: DataManager
    lateinit var obviLin: ObviLin
    lateinit var adapter: ObviLinDetailAdapter
    private var review :BaseResponseList? = null
    private lateinit var reviewListener :ReviewListener
    private lateinit var tagClickListener: TagViewHelper.OnLearningTagClickListener
    private lateinit var filterClickListener: LearningContentViewHolder.OnFilterClickListener
    private lateinit var playListener :ActionViewHolder.PlayListener
    private lateinit var enrollClickedListener :SimpleCallback
    private lateinit var addToPlaylistListener :PlaylistActionHelper.AddToPlaylistListener
    private lateinit var materialListener :RefreshCallback
    // This is nullable because the bundle entry may be absent. restoreState turns a missing saved
    // list into an empty list instead.
    private var competencyList :ArrayList<NewCompetency>? = null
    // preview and premium are not kept in the arguments bundle. Only create sets them, so any
    // instance built without create keeps the default false.
    private var preview: Boolean = false
    private var premium: Boolean = false
    private var standalone: Boolean = false
    // create assigns this directly, not through the bundle. readArguments, restoreState and
    // onSaveInstanceState never touch it.
    private var relatedMaterials: ArrayList<ObviLin> = ArrayList()

    companion object Factory {
        // readArguments, restoreState and onSaveInstanceState use these same string keys. A key
        // renamed here must be renamed in all four places.
        fun create(
            obviLin: ObviLin,
            criteria: Criteria?,
            review :BaseResponseList?,
            preview: Boolean,
            premium: Boolean,
            standalone: Boolean,
            competencyList: ArrayList<NewCompetency>?,
            relatedMaterials: ArrayList<ObviLin>
        ): MaterialDetailFragment {
            val fragment = MaterialDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("STATE_CONTENT", obviLin)
            if (criteria != null) {
                bundle.putParcelable("STAT_GAMI", criteria)
            }
            bundle.putParcelable("STAT_REVIEW", review)
            bundle.putBoolean("ARG_IS_STANDALONE", standalone)
            bundle.putParcelableArrayList("ARG_COMPETENCY_LIST",competencyList)
            fragment.arguments = bundle
            fragment.preview = preview
            fragment.relatedMaterials = relatedMaterials
            fragment.premium = premium
            return fragment
        }
    }

    // Needs the inflated view for rv, so call it only from onViewCreated or later.
    // obviLin must already be set by readArguments.
    fun setupView() {
        // The transaction progress is passed on its own and is null when obviLin has no
        // transaction. The fragment itself goes into setListeners in two positions.
        adapter.setData(hostActivity, dataManager, obviLin, obviLin.transaction?.progress, relatedMaterials, criteria,review,  preview, premium, standalone, competencyList)
        adapter.setListeners(tagClickListener, this, filterClickListener, playListener,  enrollClickedListener, addToPlaylistListener, materialListener, this)
        val layoutManager = LinearLayoutManager(hostActivity)
        rv.layoutManager = layoutManager
        rv.adapter = adapter
    }

    fun readArguments() {
        arguments?.let {
            // The !! throws NullPointerException if the bundle lacks STATE_CONTENT. create always
            // stores it, because obviLin is non-null there.
            obviLin = it.getParcelable("STATE_CONTENT")!!
            criteria = it.getParcelable("STAT_GAMI")
            review = it.getParcelable("STAT_REVIEW")

            standalone = it.getBoolean("ARG_IS_STANDALONE")
            competencyList = it.getParcelableArrayList("ARG_COMPETENCY_LIST")
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // When the saved bundle lacks a value, each field keeps what it already holds, except
        // competencyList, which becomes an empty list.
        obviLin = savedInstanceState.getParcelable("STATE_CONTENT") ?: obviLin
        criteria = savedInstanceState.getParcelable("STAT_GAMI") ?: criteria
        review = savedInstanceState.getParcelable("STAT_REVIEW") ?: review
        competencyList = savedInstanceState.getParcelableArrayList("ARG_COMPETENCY_LIST") ?: ArrayList()
    }

    override fun onMultiTypeItemClicked(id: Int, contentType: ContentTypeLite, isReadOnly: Boolean, position: Int) {
        // Hands the tapped item's type code, id, read-only flag and list position to
        // ContentTypeHelper, which opens its detail screen.
        ContentTypeHelper.openContentDetail(requireActivity(), false, contentType.code, id, isReadOnly, position)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each cast throws ClassCastException unless the host context implements that interface,
        // so the hosting activity must implement all seven.
        reviewListener = context as ReviewListener
        tagClickListener = context as TagViewHelper.OnLearningTagClickListener
        filterClickListener  = context as LearningContentViewHolder.OnFilterClickListener
        enrollClickedListener = context as SimpleCallback
        addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
        materialListener = context as RefreshCallback
        playListener = context as ActionViewHolder.PlayListener
    }

    override fun onReviewSubmit(dialog: Dialog, message: String, rating: Int, isPublic: Boolean) {
        reviewListener.onReviewSubmit(dialog, message, rating, isPublic)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first so that dataManagerUtils is ready on the next line.
        fragmentComponent.inject(this)
        dataManager = dataManagerUtils.getDataManager()
        
        // This runs only on recreation. On first creation the fields are filled by readArguments
        // in onCreateView.
        savedInstanceState?.let {
            restoreState(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataManager = dataManagerUtils.getDataManager()
        // Runs before super so that obviLin and the other fields are set before
        // onViewCreated calls setupView.
        readArguments()
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    // This layout supplies the rv RecyclerView that setupView reaches through the synthetic
    // import.
    override fun getLayoutId(): Int =
        R.layout.view_recyclerview

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the keys that restoreState reads. The standalone, preview, premium and
        // related-material values are not written here.
        outState.putParcelable("STATE_CONTENT", obviLin)
        outState.putParcelable("STAT_GAMI", criteria)
        outState.putParcelable("STAT_REVIEW", review)
        outState.putParcelableArrayList("ARG_COMPETENCY_LIST", competencyList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }
}
