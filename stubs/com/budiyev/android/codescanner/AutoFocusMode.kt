// Stand-in for the Code Scanner library (not served here): the auto-focus modes.
package com.budiyev.android.codescanner

enum class AutoFocusMode { CONTINUOUS }
