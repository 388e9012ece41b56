/*
 * Drives a bottom sheet whose header, title and panels are switched by selectTab, with setupViews
 * wiring five menu buttons to tabs 1 to 5 and opening tab 0. The background and graphic grids are
 * built the first time their tabs open, tracked by backgroundLoaded and graphicLoaded, and grid
 * clicks forward the adapters' item values to Listener. The quiz tab flips quizEnabled and its
 * icon on each visit and reports the new state. Label and title texts come from
 * DataManager.getDict, so mDataManager must be set before the view is created.
 */
package app.flashcard.tools

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.ShapeList
import com.talsazo.kha.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout

/**
 * Bottom sheet with background, media, text, graphic and quiz tools. Every choice is reported
 * through Listener, and calls are dropped while listener is null. It keeps its collaborators in
 * fields, so it must be built through create(); a sheet the framework recreates is closed.
 */
class EditToolsSheet: BottomSheetDialogFragment() {



    companion object {
        /**
         * Fields are assigned directly on the new instance, before it is attached, and the
         * arguments are an empty Bundle, so everything the sheet needs lives only in this object.
         */
        fun create(
            mDataManager: DataManager,
            mShapeList: ArrayList<ShapeList>,
            mStickerList: ArrayList<ShapeList>,
            quizEnabled: Boolean,
            flashCardToolsListener: Listener
        ): EditToolsSheet =
            EditToolsSheet().apply {
                this.listener = flashCardToolsListener
                this.shapeList = mShapeList
                this.stickerList = mStickerList
                this.mDataManager = mDataManager
                this.quizEnabled = quizEnabled
                arguments = Bundle()
            }
    }

     /**
      * Cleared in onDetach, after which every dispatch is a no-op.
      */
     var listener: Listener? = null

    /**
     * Set by setupBackgroundGrid so that later visits to tab 1 keep the existing adapter and click
     * handler instead of building new ones.
     */
    private var backgroundLoaded = false

    /**
     * Starts from the value given to create and is flipped on every visit to tab 5.
     */
    private var quizEnabled = false

    /**
     * Set by setupShapeGrid but checked before setupTabs, so the tab listener is added on visits
     * until a shape grid has been built. On the first visit to tab 4 it is false, setupTabs runs,
     * and selecting tab 0 then builds grid 98 and sets it true.
     */
    private var graphicLoaded = false

    /**
     * Replaced in create; the empty default would give a grid with zero cells.
     */
    private var shapeList =
        arrayListOf<ShapeList?>() as ArrayList<ShapeList>

    private var stickerList =
        arrayListOf<ShapeList?>() as ArrayList<ShapeList>

    /**
     * Read by selectTab, updateHeader and setupViews, so reaching those before create has set it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var  mDataManager: DataManager

    fun setupBackgroundGrid() {
        requireView().findViewById<GridView>(ViewIds.colorGrid).apply {
            adapter = ColorPickerAdapter(requireContext())
            // Reports the clicked hex string, then walks parent.count and shows the indicator only
            // on the child whose index equals the clicked position.
            onItemClickListener =
                AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
                    listener?.onBackgroundSelected(parent.getItemAtPosition(position).toString())
                    for (i in 0 until parent.count) {
                        val v = parent.getChildAt(i)
                        if (i == position) {
                            v.findViewById<ImageView>(ViewIds.selectedIndicator).visibility = View.VISIBLE
                        } else {
                            v.findViewById<ImageView>(ViewIds.selectedIndicator).visibility = View.INVISIBLE
                        }
                    }
                }
        }

        backgroundLoaded = true
    }

    /**
     * 99 selects the sticker list and any other value the shape list. A new adapter is built on
     * every call, and the tab value reaches the listener unchanged, so the receiver sees 98 or 99.
     */
    fun setupShapeGrid(tab: Int) {
        requireView().findViewById<GridView>(ViewIds.graphicGrid).apply {
            if (tab == 99) {
                adapter = GraphicPickerAdapter(requireContext(), tab, stickerList)
            } else {
                adapter = GraphicPickerAdapter(requireContext(), tab, shapeList)
            }
            // Entries need a non-null image here, since the adapter's String? item is cast to
            // String.
            onItemClickListener =
                AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->
                    listener?.onShapeSelected(parent.getItemAtPosition(position) as String, tab)
                }
        }

        graphicLoaded = true
    }

    /**
     * These three only forward to listener; with no listener they do nothing.
     */
    fun dispatchMedia() {
        listener?.onMediaSelected()
    }

    fun dispatchText() {
        listener?.onTextSelected()
    }

    fun dispatchQuiz(enabled: Boolean) {
        listener?.onQuizToggled(enabled)
    }

    /**
     * Tab position 0 builds the shape grid (98) and position 1 the sticker grid (99); any other
     * position is ignored.
     */
    fun setupTabs() {
        requireView().findViewById<TabLayout>(ViewIds.graphicTabs).apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.getPosition()) {
                        0 -> {
                            setupShapeGrid(98)
                        }
                        1 -> {
                            setupShapeGrid(99)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // This rebuilds the grid that belongs to the reselected tab.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab?.let { onTabSelected(it) }
                }
            })
        }
    }

    /**
     * updateHeader runs first and resets the title, and every branch but 5 then hides all panels
     * except its own. Tab 5 changes neither panels nor menu, and values outside 0 to 5 only update
     * the header.
     */
    fun selectTab(tab: Int) {
        updateHeader(tab == 0)
        when (tab) {
            0 -> { // main
                requireView().findViewById<TextViewCustom>(ViewIds.titleText).text = String.format("%s / %s", mDataManager.getDict("add"), mDataManager.getDict("edit"))
                requireView().findViewById<LinearLayout>(ViewIds.menuPanel).visibility = View.VISIBLE
                requireView().findViewById<GridView>(ViewIds.colorGrid).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.quizPanel).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.graphicPanel).visibility = View.GONE
            }
            1 -> { // background
                requireView().findViewById<TextViewCustom>(ViewIds.titleText).text = mDataManager.getDict("background")
                requireView().findViewById<GridView>(ViewIds.colorGrid).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.menuPanel).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.quizPanel).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.graphicPanel).visibility = View.GONE
                if (!backgroundLoaded) {
                    setupBackgroundGrid()
                }
            }
            2 -> { // media
                requireView().findViewById<TextViewCustom>(ViewIds.titleText).text = mDataManager.getDict("media")
                requireView().findViewById<LinearLayout>(ViewIds.menuPanel).visibility = View.VISIBLE
                requireView().findViewById<GridView>(ViewIds.colorGrid).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.quizPanel).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.graphicPanel).visibility = View.GONE
                // Tabs 2 and 3 show only the menu panel and hand control to the listener.
                dispatchMedia()
            }
            3 -> { // text
                requireView().findViewById<TextViewCustom>(ViewIds.titleText).text = mDataManager.getDict("text")
                requireView().findViewById<LinearLayout>(ViewIds.menuPanel).visibility = View.VISIBLE
                requireView().findViewById<GridView>(ViewIds.colorGrid).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.quizPanel).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.graphicPanel).visibility = View.GONE
                dispatchText()
            }
            4 -> { // graphic
                requireView().findViewById<TextViewCustom>(ViewIds.titleText).text = mDataManager.getDict("graphic")
                requireView().findViewById<LinearLayout>(ViewIds.graphicPanel).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.menuPanel).visibility = View.GONE
                requireView().findViewById<GridView>(ViewIds.colorGrid).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.quizPanel).visibility = View.GONE
                if (!graphicLoaded) {
                    setupTabs()
                }
                // Selecting tab 0 on every visit reaches onTabSelected or onTabReselected, so the
                // shape grid is rebuilt each time tab 4 opens.
                requireView().findViewById<TabLayout>(ViewIds.graphicTabs).apply {
                    val tab: TabLayout.Tab? = this.getTabAt(0)
                    tab?.select()
                }
            }
            5 -> { // quiz
                requireView().findViewById<TextViewCustom>(ViewIds.titleText).text = "QUIZ"
                // Example: with quizEnabled false from create, the first press shows the red
                // background and reports true, and the next shows gray and reports false.
                if (quizEnabled) {
                    requireView().findViewById<ImageView>(ViewIds.quizIcon).setBackgroundResource(R.drawable.bg_gray_8)
                    quizEnabled = false
                } else {
                    requireView().findViewById<ImageView>(ViewIds.quizIcon).setBackgroundResource(R.drawable.bg_red_red_8)
                    quizEnabled = true
                }
                dispatchQuiz(quizEnabled)
            }
        }
    }

    /**
     * When isStart is true the icon is a down arrow that runs dismiss(). Otherwise it is a back arrow
     * that returns to tab 0. Either way the title is reset to the add / edit text.
     */
    fun updateHeader(isStart: Boolean) {
        val headerIcon = requireView().findViewById<ImageView>(ViewIds.headerIcon)
        // The old click handler is dropped before the new one is set, so the icon has only one
        // action.
        headerIcon.setOnClickListener(null)
        if (isStart) {
            headerIcon.setImageResource(R.drawable.ic_arrow_down)
            headerIcon.setOnClickListener { dismiss() }
        } else {
            headerIcon.setImageResource(R.drawable.ic_arrow_left_black)
            headerIcon.setOnClickListener { selectTab(0) }
        }
        // selectTab overwrites this title in every branch it takes, so it stays only when
        // updateHeader is called alone.
        requireView().findViewById<TextViewCustom>(ViewIds.titleText).text = String.format("%s / %s", mDataManager.getDict("add"), mDataManager.getDict("edit"))
    }

    /**
     * Called only from onViewCreated for a fresh sheet; the closing selectTab(0) sets the
     * down-arrow header and shows the menu panel.
     */
    fun setupViews() {
        requireView().findViewById<TextViewCustom>(ViewIds.backgroundLabel).text = mDataManager.getDict("background")
        requireView().findViewById<LinearLayout>(ViewIds.backgroundButton).setOnClickListener({
            selectTab(1)
        })

        requireView().findViewById<TextViewCustom>(ViewIds.mediaLabel).text = mDataManager.getDict("media")
        requireView().findViewById<LinearLayout>(ViewIds.mediaButton).setOnClickListener({
            selectTab(2)
        })

        requireView().findViewById<TextViewCustom>(ViewIds.textLabel).text = mDataManager.getDict("text")
        requireView().findViewById<LinearLayout>(ViewIds.textButton).setOnClickListener({
            selectTab(3)
        })

        requireView().findViewById<TextViewCustom>(ViewIds.graphicLabel).text = mDataManager.getDict("graphic")
        requireView().findViewById<LinearLayout>(ViewIds.graphicButton).setOnClickListener({
            selectTab(4)
        })

        requireView().findViewById<TextViewCustom>(ViewIds.quizLabel).text = mDataManager.getDict("quiz")
        requireView().findViewById<LinearLayout>(ViewIds.quizButton).setOnClickListener({
            selectTab(5)
        })

        selectTab(0)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogCustom
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated sheet has lost the data manager, lists and listener create() gave it, so it
        // is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_bottom_sheet_flash_card_edit_tools, container)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the listener here keeps callbacks from reaching a host the sheet is no longer
        // attached to.
        this.listener = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog

        // Throws if the fragment has no dialog or window; the attributes are assigned back so the
        // window applies them.
        dialog!!.window!!.let {
            val params = it.attributes
            params.apply {
                // FLAG_DIM_BEHIND is set with a dim amount of 0, so the content behind the sheet
                // is not darkened.
                dimAmount = 0f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }

            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated sheet, closed in onCreate, has no data manager to read its texts from.
        if (savedInstanceState == null) setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onBackgroundSelected receives a palette hex string, and onShapeSelected an image value plus
     * 98 for shapes or 99 for stickers.
     */
    interface Listener {
        fun onBackgroundSelected(color: String)
        fun onShapeSelected(shape: String, tab: Int)
        fun onMediaSelected()
        fun onTextSelected()
        fun onQuizToggled(enabled: Boolean)
    }
}
