/*
 * Holds upload fields as a Gson-mapped body, with each property written under its snake_case JSON
 * key.
 */
package document

import com.google.gson.annotations.SerializedName

data class AlteVioPostRequest(
    @SerializedName("is_allow_download")
    private var isAllowDownload: Boolean,

    @SerializedName("input_file")
    private var inputFile: String?,

    @SerializedName("input_filename")
    private var inputFilename: String?
)
