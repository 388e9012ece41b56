// Stand-in for the Code Scanner library (not served here): the scan modes.
package com.budiyev.android.codescanner

enum class ScanMode { SINGLE }
