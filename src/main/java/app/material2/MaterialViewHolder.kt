/*
 * Binds one material row. It records the material, the next material, the slot and the selected
 * index. It shows a lock panel with a live countdown when the material is locked, and it fills a
 * nested list of slots. Each bind builds a fresh MaterialSlotAdapter from the holder's constructor
 * data plus the bound values, then attaches it with the holder's single LinearLayoutManager. The
 * only state kept from one bind to the next is the running CountDownTimer, which bind cancels
 * first.
 */
package app.material2

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.util.DateTimeHelper
import java.util.Locale
import java.util.concurrent.TimeUnit

class MaterialViewHolder(
    private val context: Context,
    view: View,
    private val dataManager: DataManager,
    private val classes: Classes?,
    private val course: Course?,
    private val onboard: Onboard?,
    private val learningPath: LearningPath?,
    private val withProgress: Boolean,
    private val displayMode: Int,
    private val clickListener: MaterialSlotAdapter.OnChildItemClickListener
) : RecyclerView.ViewHolder(view) {

    private lateinit var material: Material
    private lateinit var adapter: MaterialSlotAdapter
    private val layoutManager = LinearLayoutManager(context)

    private var slot: Slot? = null
    /**
     * Replaced on every bind. The initial value only stands until the first bind runs.
     */
    private var selectedIndex = 999
    private var nextMaterial: Material? = null
    /**
     * Kept so the next bind can cancel it. It is null when the bound material is not locked or has
     * no unlock time.
     */
    private var countdownTimer: CountDownTimer? = null

    fun bind(material: Material, nextMaterial: Material?,  slot: Slot?, selectedIndex: Int) {
        this.material = material
        this.nextMaterial = nextMaterial
        this.selectedIndex = selectedIndex
        this.slot = slot

        // The timer must be stopped before rebinding, because its callbacks write into itemView.
        // Otherwise they would overwrite the lock text of the newly bound material or hide its
        // panel.
        countdownTimer?.cancel()
        countdownTimer = null
        if (material.identification?.is_locked == true) {
            startLockCountdown()
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutLocked).visibility = View.GONE
        }

        // setupAdapter must run before attachAdapter, since attachAdapter reads the lateinit
        // adapter field, which throws if it was never assigned.
        setupAdapter()
        attachAdapter()
    }

    fun setupAdapter() {
        adapter = MaterialSlotAdapter()
        adapter.setup(
            context, dataManager, classes, course, onboard,
            learningPath, material, withProgress, displayMode
        )
        adapter.displayMode = selectedIndex
        adapter.setOnChildItemClickListener(clickListener)
        adapter.selectMaterial(nextMaterial)
        adapter.selectSlot(slot)
    }

    fun startLockCountdown() {
        val unlockLabel = dataManager.getDict("locked")
        itemView.findViewById<LinearLayout>(ViewIds.layoutLocked).visibility = View.VISIBLE

        val unlockTime = material.identification?.datetime_unlock
        // With no unlock time, the panel shows only the static locked label and no timer is
        // started.
        if (unlockTime.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvLockedStatus).text = unlockLabel
        } else {
            // Converted to milliseconds for CountDownTimer; for example, 90 seconds becomes 90000.
            val countdown = DateTimeHelper.secondsUntil(unlockTime) * 1000
            // A space goes before the minute word only when the default locale equals a plain "th"
            // locale. Other locales get the word with no leading space, and onTick appends it
            // directly after the formatted time.
            val minuteLabel = if (Locale.getDefault() == Locale("th")) {
                " ${dataManager.getDict("minute_alias")}"
            } else {
                dataManager.getDict("minute_alias")
            }
            countdownTimer = UnlockCountdown(countdown, itemView, minuteLabel, unlockLabel).start()
        }
    }

    fun attachAdapter() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerMaterialSlots).apply {
            layoutManager = this@MaterialViewHolder.layoutManager
            adapter = this@MaterialViewHolder.adapter
        }
    }

    /**
     * Ticks once per second, rewriting the lock status text, and hides the lock panel when the
     * time runs out.
     */
    class UnlockCountdown(
        millis: Long,
        private val view: View,
        private val minuteText: String,
        private val lockedText: String
    ) : CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Truncates to whole seconds, so 90500 ms left gives 90.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
            val formatted = DateTimeHelper.formatCountdown(seconds)
            // With locked label "L" and minute word "m", the text reads "L (<formatted>m)".
            view.findViewById<TextViewCustom>(ViewIds.tvLockedStatus).text =
                String.format("%s (%s$minuteText)", lockedText, formatted)
        }

        override fun onFinish() {
            view.findViewById<LinearLayout>(ViewIds.layoutLocked).visibility = View.GONE
        }
    }
}
