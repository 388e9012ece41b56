/*
 * Shows one flash card deck as a two-column grid. The user can select cards to open, duplicate or
 * delete them, or add new cards, and the deck holds up to 24 cards. onCreate takes the deck id and
 * deck response from the intent, then loadCards asks the presenter for the card id list and for
 * one component per card. The replies fill cardIds and componentList, and updatePageText hands
 * those live lists to the adapter. Each add, duplicate or delete goes through the presenter; its
 * callback clears the shared lists and runs loadCards again before redrawing.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.utils.extension.createChipText
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.WarningDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.FlashCard
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.FlashCardViewHolder
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_backtop_flash_card.*
import org.json.JSONArray
import javax.inject.Inject

/**
 * Acts as the presenter's view and as the grid's listener, since adapter.configure receives this
 * activity in several roles.
 */
class FlashCardListActivity : BaseMvpActivity(), DataBoundView, FlashCardViewHolder.AddCardClickListener {

    @Inject
    lateinit var presenter: FlashCardDetailPresenter

    @Inject
    lateinit var adapter: FlashCardListAdapter
    private lateinit var dataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var flashCardMain: UgcMainResponse
    private lateinit var cardList: UgcMainResponse.FlashCardList

    /**
     * Server card entries in deck order. Grid position i maps to cardIds[i], so selected positions
     * index into this list.
     */
    private val cardIds = arrayListOf<UgcMainResponse.FlashResponseCardIdResponse>()
    /**
     * Filled asynchronously with one entry per component reply, in the order the replies arrive.
     * loadCards compares its size with the card count to know when every reply is in.
     */
    private val componentList = arrayListOf<UgcMainResponse.FlashCardComponentResponse>()
    /**
     * Read from the extra EXTRAS_FLASH_CARD_LIST, which start never puts, so on that path it stays
     * an empty list.
     */
    private var flashCards = arrayListOf<FlashCard>()

    /**
     * Card count plus one: 5 cards give 6. The total text shows pageSize - 1, and a value of 1
     * marks an empty deck.
     */
    private var pageSize = 1
    /**
     * Last tapped grid position; the detail button opens this card.
     */
    private var selectedIndex = 1
    private var flashCardPage = 1

    /**
     * selectedPositions holds grid positions. selectedIds is rebuilt from them into server ids
     * just before a duplicate or delete request.
     */
    private val selectedPositions = ArrayList<Int>()
    private val selectedIds = ArrayList<Int>()
    /**
     * Deck id from the extras, or 0 when the key is absent because getInt defaults to 0.
     */
    private var flashCardId = 0

    override fun getLayoutResId() =
        R.layout.view_recyclerview_toolbar_backtop_flash_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        // Must be set before loadCards, which uses it for the network check and dialogs.
        dataManager = dataManagerUtils.getDataManager()

        readExtras()
        loadCards()
        setupClickListeners()
        updatePageText()
        setupRecyclerView()
        updateSelectionUi()
    }

    private fun onDetailClick(view: View) {
        // Acts only while something is selected. It opens the detail screen at selectedIndex with
        // the card count, then closes this list.
        if (selectedPositions.isNotEmpty()) {
            selectedPositions.clear()
            updateSelectionUi()
            ObviLinFlashCardDetailActivity.start(
                this,
                flashCardId,
                cardIds[selectedIndex]?.id ?: 0,
                cardIds.size,
                selectedIndex,
                flashCardMain
            )
            finish()
        }
    }

    private fun onDuplicateClick(view: View) {
        selectedIds.clear()
        selectedPositions.forEach { selectedIds.add(cardIds[it]?.id ?: 0) }
        // A deck holds at most 24 cards
        if (selectedPositions.size + cardIds.size > 24) {
            WarningDialog2(this, dataManager).show(1, dataManager.getDict("warning_maximum_card"))
        } else {
            presenter.duplicateCard(flashCardId, selectedIds) {
                selectedIds.clear()
                componentList.clear()
                cardIds.clear()
                loadCards()
                updatePageText()
                setupRecyclerView()
                updateSelectionUi()
            }
        }
        // The selection is cleared on both branches, before any duplicate reply returns.
        selectedPositions.clear()
        updateSelectionUi()
    }

    private fun onAddCardClick(view: View) {
        // Adding needs room for one more card, and the new card gets the next position: 7 cards
        // give position 8.
        if (cardIds.size >= 24) {
            WarningDialog2(this, dataManager).show(1, dataManager.getDict("warning_maximum_card"))
        } else {
            presenter.createCardFromId(flashCardId, cardIds.size + 1) {
                selectedIds.clear()
                selectedPositions.clear()
                componentList.clear()
                cardIds.clear()
                loadCards()
                updatePageText()
                setupRecyclerView()
                updateSelectionUi()
            }
        }
    }

    private fun onDeleteClick(view: View) {
        selectedIds.clear()
        selectedPositions.forEach { selectedIds.add(cardIds[it]?.id ?: 0) }
        selectedPositions.clear()
        updateSelectionUi()
        presenter.deleteCard(flashCardId, selectedIds) {
            selectedIds.clear()
            selectedPositions.clear()
            componentList.clear()
            cardIds.clear()
            loadCards()
            updatePageText()
            setupRecyclerView()
            updateSelectionUi()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Puts three extras. readExtras also reads a card list and a page number, which on this
         * path fall back to an empty list and 0.
         */
        fun start(activity: Activity, pageSize: Int, flashCardId: Int, mFlashCardResponse: UgcMainResponse) {
            val intent = Intent(activity, FlashCardListActivity::class.java)

            intent.putExtra("EXTRAS_PAGE_SIZE", pageSize)
            intent.putExtra("EXTRAS_FLASH_CARD_ID", flashCardId)
            intent.putExtra("EXTRAS_FLASH_CARD_ID_RESPONSE", mFlashCardResponse)

            activity.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // Lets a caller that started this screen for a result see RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showError(error: Throwable) {

    }

    override fun onPageChanged(page: Int) {
    }

    fun readExtras() {
        val args = intent.extras
        // flashCardMain is only assigned here, so later uses such as clearData rely on extras
        // being present.
        if (args != null) {
            pageSize = args.getInt("EXTRAS_PAGE_SIZE")
            flashCards = args.getParcelableArrayList<FlashCard>("EXTRAS_FLASH_CARD_LIST") ?: ArrayList()
            flashCardPage = args.getInt("EXTRAS_FLASH_CARD_PAGE")
            flashCardId = args.getInt("EXTRAS_FLASH_CARD_ID")
            // The cast throws if the response extra is missing.
            flashCardMain = args.getParcelable<Parcelable>("EXTRAS_FLASH_CARD_ID_RESPONSE") as UgcMainResponse
        }
    }

    fun loadCards() {
        // If the network check fails, no request is sent and the loader is not hidden here.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadCardList(flashCardId) { mCardlistResponse ->
                setCardList(mCardlistResponse)
                pageSize = cardIds.size + 1
                // More than one page means the deck has cards, so one component request is sent
                // per card, all at once.
                if (pageSize != 1) {
                    val totalCard = cardIds.size
                    for (i in 0 until totalCard) {
                        presenter.loadFlashCardComponent(flashCardId, cardIds[i]?.id ?: 0) { mCompnentList ->
                            addComponent(mCompnentList)
                            // With 3 cards, the third reply brings componentList to 3 and triggers
                            // the rebuild.
                            if (componentList.size == totalCard) {
                                reloadAfterDelay()
                            }
                        }
                    }
                } else {
                    // An empty deck gets a first card before the list is loaded again
                    presenter.createCardFromId(flashCardId, cardIds.size + 1) {
                        // After creating the first card, only the id list is reloaded. No
                        // component requests are made on this path.
                        presenter.loadCardList(flashCardId) { mCardlistResponse ->
                            setCardList(mCardlistResponse)
                            pageSize = cardIds.size + 1
                            reloadAfterDelay()
                        }
                    }
                }
            }
            // This runs as soon as the requests are sent. Reply callbacks rebuild the list once
            // all replies are in.
            hideLoading()
            // The list is also rebuilt 2000 ms after the requests go out, in case some replies
            // never arrive.
            Handler().postDelayed({
                reloadAfterDelay()
            }, 2000)
        }
    }

    /**
     * Rebinds the adapter to the current lists, resets the grid and hides the loader. It can run
     * several times per load, from replies and from the timer.
     */
    private fun reloadAfterDelay() {
        updatePageText()
        setupRecyclerView()
        hideLoading()
    }

    fun setCardList(mCardlistResponse: UgcMainResponse.FlashCardList) {
        // The results are written back to JSON with JSONArray and parsed by Gson into typed
        // entries that replace cardIds.
        cardList = mCardlistResponse
        cardIds.clear()
        val type = object : TypeToken<List<UgcMainResponse.FlashResponseCardIdResponse>>() {}.type
        cardIds.addAll(
            Gson().fromJson<List<UgcMainResponse.FlashResponseCardIdResponse>>(
                JSONArray(mCardlistResponse.results).toString(),
                type
            )
        )
        if (cardList.total != null) {
            cardList.total!!.toInt()
        }
    }

    fun updatePageText() {
        tvTotal.text = String.format(
            dataManager.getDict("total_xx"),
            PluralFormatter.formatChoice(dataManager.getDict("pages"), pageSize - 1)
        )
        updateSelectionUi()
        // The adapter gets references to the live lists, so later edits to them show up on the
        // next redraw.
        adapter.configure(this, this, dataManager, flashCardPage, pageSize, flashCards, selectedPositions, cardIds, componentList, this)
    }

    fun updateSelectionUi() {
        // Update text and icon colors based on selection count
        if (selectedPositions.size > 0) {
            tvSelect.setTextColorRes(R.color.red)
            imgSelect.setImageTintRes(R.color.red)
            // Three selected cards show as "Select (3)".
            tvSelect.text = String.format("Select (%s)", selectedPositions.size)
        } else {
            tvSelect.setTextColorRes(R.color.gray)
            imgSelect.setImageTintRes(R.color.gray)
            tvSelect.text = String.format("Select")
        }
        // Grey out adding and duplicating once the deck is full
        if (cardIds.size >= 24) {
            tvAddCard.setTextColorRes(R.color.gray)
            imgAddCard.setImageTintRes(R.color.gray)
            tvDuplicate.setTextColorRes(R.color.gray)
            imgDuplicate.setImageTintRes(R.color.gray)
        }
    }

    override fun showLoading() {
        emptyDeck.showLoading()
    }

    override fun hideLoading() {
        emptyDeck.showContent()
    }

    fun addComponent(mCompnentList: UgcMainResponse.FlashCardComponentResponse) {
        componentList.add(mCompnentList)
    }

    fun setupRecyclerView() {
        // Each call builds a new two-column manager and reattaches the adapter, so every item is
        // bound again.
        layoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    override fun onCardClick(position: Int, cardPageSize: Int) {
        // pageSize takes the value the holder reports, which the total text then uses.
        selectedIndex = position
        pageSize = cardPageSize
        // Tapping a position toggles it. remove takes the value, not the index, so tapping 2 twice
        // adds and then drops 2.
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position)
        } else {
            selectedPositions.remove(position)
        }
        updateSelectionUi()
        updatePageText()
        setupRecyclerView()
        // Shows the action bar for the selection.
        layoutCard.visibility = View.VISIBLE
    }

    override fun setDataManager(mDataManager: DataManager) {
        // Colours the toolbar with the header colour from the given manager.
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun clearData() {
        // Uses the deck name as the title, or an empty title when the name is null.
        setupToolbar(toolBar, flashCardMain.name_content ?: "", dataManager)
        toolBar.setBackgroundColorHex(dataManager.getPrimaryColor())
        tvTitle.setTextColor(Color.WHITE)
        rightTextView.visibility = View.GONE
    }

    override fun onAddClick() {
        // Works like the add button, but the callback leaves selectedPositions as they are.
        if (cardIds.size >= 24) {
            WarningDialog2(this, dataManager).show(1, dataManager.getDict("warning_maximum_card"))
        } else {
            presenter.createCardFromId(flashCardId, cardIds.size + 1) {
                selectedIds.clear()
                componentList.clear()
                cardIds.clear()
                loadCards()
                updatePageText()
                setupRecyclerView()
                updateSelectionUi()
            }
        }
    }

    fun setupClickListeners() {
        presenter.openFlashCardScreen()
        presenter.navigateBack()
        detailCard.setOnClickListener { onDetailClick(it) }
        duplicate.setOnClickListener { onDuplicateClick(it) }
        editCard.setOnClickListener { onAddCardClick(it) }
        delete.setOnClickListener { onDeleteClick(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_text, menu)
        val dataManager = dataManager
        // Sets the first menu item to a chip label drawn in the primary colour.
        menu?.getItem(0)?.title = createChipText(dataManager.primaryColor, dataManager.getDict("post"))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_text -> {
                // Opens the approval screen for the deck with the type string
                // "flashcard.flashcard", then closes this list.
                RequestApprovalActivity.start(this, flashCardMain, "flashcard.flashcard", false, flashCardMain.isAllowDownload)
                finish()
            }
            android.R.id.home -> {
                presenter.loadCardList(flashCardMain.id ?: 0) { mCardlistResponse: UgcMainResponse.FlashCardList ->
                    cardIds.clear()
                    val type = object : TypeToken<List<UgcMainResponse.FlashResponseCardIdResponse>>() {}.type
                    cardIds.addAll(
                        Gson().fromJson<List<UgcMainResponse.FlashResponseCardIdResponse>>(
                            JSONArray(mCardlistResponse.results).toString(),
                            type
                        )
                    )
                    ObviLinFlashCardDetailActivity.start(
                        this,
                        flashCardMain.id ?: 0,
                        cardIds[0]?.id ?: 0,
                        cardIds.size,
                        0,
                        flashCardMain
                    )
                }
                finish()
            }
        }
        // Returns the default result from the superclass for every item, including handled ones.
        return super.onOptionsItemSelected(item)
    }
}
