package app.errorreport

internal object ErrorReportComparator : Comparator<ErrorReport> {

    override fun compare(o1: ErrorReport, o2: ErrorReport): Int {
        // Order follows ErrorReport.compareTo alone; change that to change upload priority.
        return o1.compareTo(o2)
    }
}
