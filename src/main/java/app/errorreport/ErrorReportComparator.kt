/*
 * Orders ErrorReportData by delegating to that type's own compareTo, so sorting follows its
 * natural order.
 */
package app.errorreport

import com.facebook.internal.instrument.errorreport.ErrorReportData

internal object ErrorReportComparator : Comparator<ErrorReportData> {

    override fun compare(o1: ErrorReportData, o2: ErrorReportData): Int {
        return o1.compareTo(o2)
    }
}
