package document

import com.google.gson.annotations.SerializedName

/**
 * Picks one of the document's uploaded images as its cover (the body of the image-select PATCH).
 */
data class UgcImageSelectCoverRequest(
    @SerializedName("image_document_id")
    val imageDocumentId: Int?
)
