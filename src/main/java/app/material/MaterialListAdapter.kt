/*
 * Each row holder gets the context, data manager, parent content, progress flag, display mode and
 * listener once, when it is created. Each bind adds only the row's material, the current material
 * and slot, and a per-row mode.
 */
package app.material

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.material2.MaterialSlotAdapter
import app.material2.MaterialViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * The curriculum list of the audio/video player screen: one MaterialViewHolder row per material,
 * each with its own slot list. setData and setListener must run before the list binds. The
 * current material's row shows its slots at once (display mode 1); the other rows start collapsed.
 */
class MaterialListAdapter : RecyclerView.Adapter<MaterialViewHolder>() {

    /**
     * context, dataManager and listener are lateinit, so onCreateViewHolder throws
     * UninitializedPropertyAccessException if it runs before both setData and setListener.
     */
    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    private var materials: List<Material> = emptyList()
    private lateinit var listener: MaterialSlotAdapter.OnChildItemClickListener
    private var currentSlot: Slot? = null
    private var currentMaterial: Material? = null
    private var withProgress = false
    private var displayMode = 0

    fun setData(
        context: Context,
        dataManager: DataManager,
        classes: Classes?,
        course: Course?,
        onboard: Onboard?,
        learningPath: LearningPath?,
        materials: ArrayList<Material>,
        withProgress: Boolean = false,
        displayMode: Int = 0
    ) {
        this.withProgress = withProgress
        this.displayMode = displayMode
        this.context = context
        this.dataManager = dataManager
        this.classes = classes
        this.course = course
        this.onboard = onboard
        this.learningPath = learningPath
        // The list is copied, so later changes to the caller's list cannot change getItemCount
        // without a notify call.
        this.materials = ArrayList(materials)
    }

    fun setListener(listener: MaterialSlotAdapter.OnChildItemClickListener) {
        this.listener = listener
    }

    /**
     * Only stores the slot and does not call notify; rows already bound keep the old slot until
     * they are bound again.
     */
    fun setCurrentSlot(slot: Slot) {
        currentSlot = slot
    }

    fun setCurrentMaterial(material: Material) {
        currentMaterial = material
    }

    /**
     * withProgress and displayMode go into the holder's constructor, so changing them with setData
     * later only affects holders created after that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialViewHolder =
        MaterialViewHolder(
            context, parent.inflateLayout(R.layout.vh_material_list), dataManager,
            classes, course, onboard, learningPath, withProgress, displayMode, listener
        )

    override fun onBindViewHolder(holder: MaterialViewHolder, position: Int) {
        val material = materials[position]
        // A row whose id equals the current material's id gets mode 1 and every other row gets
        // 999. For example, with current material id 5, rows with ids 3, 5 and 8 get 999, 1 and
        // 999.
        holder.bind(material, currentMaterial, currentSlot, if (material.id == currentMaterial?.id) 1 else 999)
    }

    override fun getItemCount(): Int = materials.size
}
