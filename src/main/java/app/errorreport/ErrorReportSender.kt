package app.errorreport

import com.facebook.internal.h_2
import com.facebook.l_2
import com.facebook.m_2
import com.facebook.p_2
import org.json.JSONException
import org.json.a_2
import reporting.ReportDirectoryProvider
import java.io.File

object ErrorReportSender {
    @JvmStatic
    fun sendReportsIfEnabled() {
        // Uploads only when l_2.j() returns true; otherwise report files stay on disk.
        if (l_2.j()) {
            uploadErrorReports()
        }
    }

    @JvmStatic
    fun listReportFiles(): Array<File> {
        val directory = ReportDirectoryProvider.getReportDirectory()
        // Without a report directory, an empty array is returned instead of null.
        if (directory != null) {
            return directory.listFiles(ErrorLogFilter)
        }
        return arrayOf<File>()
    }

    @JvmStatic
    fun sendSingleReport(urlSuffix: String) {
        // Errors while building or saving a report are swallowed, so this never throws to the
        // caller.
        try {
            val errorReport = ErrorReport(urlSuffix)
            errorReport.save()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun uploadErrorReports() {
        if (h_2.R()) {
            return
        }
        val errorReports = listReportFiles()
        var savedReports = arrayListOf<ErrorReport>()
        for (file in errorReports) {
            val errorReport = ErrorReport(file)
            // Invalid files are skipped but kept, so they are read again on each upload.
            if (errorReport.isValid()) {
                savedReports.add(errorReport)
            }
        }
        // Sorting before the cap decides which reports fill the 1000 slots, following
        // ErrorReport.compareTo.
        savedReports.sortWith(ErrorReportComparator)
        val requestArray = a_2()
        // At most 1000 reports go into one request
        val limit = 1000
        for (i in 0 until savedReports.size) {
            if (i < limit) {
                requestArray.v(savedReports.get(i))
            } else {
                break
            }
        }

        ReportDirectoryProvider.sendReports(
            "error_reports",
            requestArray,
            object : m_2.b_2 {
                override fun b(response: p_2) {
                    try {
                        val graphObject = response.b()

                        // Files are deleted only when response.b() is null and "success" is true;
                        // a missing flag counts as failure.
                        if (graphObject == null) {
                            val graphResponse = response.d()
                            val success = graphResponse?.b("success") ?: false
                            if (success) {
                                for (report in savedReports) {
                                    report.delete()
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
