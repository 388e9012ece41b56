/*
 * Collects stored error-report files, turns the valid ones into ErrorReportData, and uploads them
 * in one batch through InstrumentUtility. The sort step, the 1000-item cap and the clear step all
 * use the same savedReports list, which the completion callback captures. That way only the
 * reports that were actually sent get cleared after a successful response.
 */
package app.errorreport

import com.facebook.internal.Utility
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException
import org.json.JSONArray
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData
import java.io.File

object ErrorReportSender {
    @JvmStatic
    fun sendReportsIfEnabled() {
        // Uploads only when FacebookSdk.getAutoLogAppEventsEnabled() returns true; otherwise report files stay on disk.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            uploadErrorReports()
        }
    }

    @JvmStatic
    fun listReportFiles(): Array<File> {
        // If there is no report directory, an empty array is returned instead of a null one.
        val directory = InstrumentUtility.getInstrumentReportDir()
        if (directory != null) {
            return directory.listFiles(ErrorLogFilter)
        }
        return arrayOf<File>()
    }

    @JvmStatic
    fun sendSingleReport(urlSuffix: String) {
        try {
            val errorReport = ErrorReportData(urlSuffix)
            errorReport.save()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun uploadErrorReports() {
        // When data processing is restricted, nothing is read, sent or deleted.
        if (Utility.isDataProcessingRestricted) {
            return
        }
        val errorReports = listReportFiles()
        var savedReports = arrayListOf<ErrorReportData>()
        for (file in errorReports) {
            // Invalid files are left out of the batch, and this method does not remove them.
            val errorReport = ErrorReportData(file)
            if (errorReport.isValid) {
                savedReports.add(errorReport)
            }
        }
        // The sort runs before the cap, so the first 1000 entries in comparator order are the ones
        // sent; for example, with 1200 valid reports, 200 stay on disk.
        savedReports.sortWith(ErrorReportComparator)
        val requestArray = JSONArray()
        // At most 1000 reports go into one request
        val limit = 1000
        for (i in 0 until savedReports.size) {
            if (i < limit) {
                requestArray.put(savedReports.get(i))
            } else {
                break
            }
        }

        InstrumentUtility.sendReports(
            "error_reports",
            requestArray,
            object : GraphRequest.Callback {
                override fun onCompleted(response: GraphResponse) {
                    try {
                        val graphObject = response.error

                        // Files are deleted only when response.error is null and "success" is true;
                        // a missing flag counts as failure.
                        if (graphObject == null) {
                            val graphResponse = response.jsonObject
                            val success = graphResponse?.getBoolean("success") ?: false
                            if (success) {
                                for (report in savedReports.take(limit)) {
                                    report.clear()
                                }
                            }
                        }
                    } catch (jsonException: JSONException) {
                    }
                }
            }
        )
    }
}
