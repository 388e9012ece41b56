// Stand-in for the Code Scanner library (not served here): the callback that receives a decoded
// ZXing result.
package com.budiyev.android.codescanner

import com.google.zxing.Result

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}
