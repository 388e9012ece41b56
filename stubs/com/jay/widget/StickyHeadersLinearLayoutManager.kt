// Stand-in for the sticky-layoutmanager library (not served here): a plain vertical
// LinearLayoutManager; headers scroll with the list instead of sticking at the top.
package com.jay.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StickyHeadersLinearLayoutManager<T : RecyclerView.Adapter<*>>(context: Context) :
    LinearLayoutManager(context)
