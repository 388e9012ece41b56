/*
 * Holds one attachment answer and turns it into an AttachmentResponse built from its name, path
 * and URL; the File object and fileType are not part of that key.
 */
package app.answer

import app.evaluation.answer.AnswerType
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.AttachmentResponse
import java.io.File

data class AttachmentAnswer(
    var file: File? = null,
    var fileName: String? = null,
    var filePath: String? = null,
    var fileUrl: String? = null,
    val fileType: String? = null
) : AbstractResultHandler() {

    /**
     * True when either a File or a path is set; a name or URL alone gives false.
     */
    override fun isEmpty() = file != null || filePath != null

    override fun contains(element: Any?) = this == (element as? AttachmentAnswer)

    /**
     * Matches on filePath alone, so a non-attachment element also matches when this filePath is
     * null.
     */
    override fun remove(element: Any?) = filePath == (element as? AttachmentAnswer)?.filePath

    override fun getOrder() = AnswerType.AttachmentType.instance

    override fun getKey(): AttachmentResponse {
        return AttachmentResponse(
            fileName,
            filePath,
            fileUrl
        )
    }
}
