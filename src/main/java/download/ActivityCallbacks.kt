package download

import com.talsazo.hrd.data.model.response.success.material.Material

/**
 * Opens a slot's content (a file download or a course material) from a curriculum row; the screen
 * that hosts the list decides where it leads. Ids that do not apply are passed as 0.
 */
interface ActivityCallbacks {
    fun openContent(
        onboardId: Int,
        onboardSectionId: Int,
        learningPathId: Int,
        learningPathSectionId: Int,
        courseId: Int,
        materialId: Int,
        slotId: Int,
        contentId: Int,
        sectionList: ArrayList<Material>?
    )
}
