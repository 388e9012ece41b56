package com.talsazo.hrd.util

import java.util.HashMap

/**
 * Builder for API filter parameters
 * Converts filter data HashMap to API-compatible HashMap
 */
object FilterParamsBuilder {

    /**
     * Build API filter parameters from user-selected filter data
     * @param filterData User-selected filter data (may contain arrays)
     * @return API-compatible HashMap (flat values)
     */
    fun buildFilterMap(filterData: HashMap<String, out Any?>): HashMap<String, Any> {
        // Only keys present in filterData are copied. A value of another type than the cast
        // expects throws ClassCastException. Lists are joined with ", ", e.g. ["course", "video"]
        // gives "course, video".
        val filterMap = HashMap<String, Any>()

        // Content-type (array -> comma-separated)
        filterData["content-type"]?.let {
            filterMap["content-type"] = (it as ArrayList<String>).joinToString()
        }

        // is_coniclex (single-item array -> joined string, larger arrays are skipped, other values -> toString)
        filterData["is_coniclex"]?.let {
            when (it) {
                is ArrayList<*> -> {
                    // An empty or multi-item list leaves is_coniclex out of the result.
                    if (it.size == 1) {
                        filterMap["is_coniclex"] = it.joinToString()
                    }
                }
                else -> {
                    filterMap["is_coniclex"] = it.toString()
                }
            }
        }

        // Provider (String)
        filterData["provider"]?.let {
            filterMap["provider"] = it as String
        }

        // Instructor (String)
        filterData["instructor"]?.let {
            filterMap["instructor"] = it as String
        }

        // Category (Int -> String)
        filterData["category"]?.let {
            filterMap["category"] = (it as Int).toString()
        }

        // Ordering (String)
        filterData["ordering"]?.let {
            filterMap["ordering"] = it as String
        }

        // Type (array -> comma-separated)
        filterData["type"]?.let {
            filterMap["type"] = (it as ArrayList<String>).joinToString()
        }

        // Learning type (array -> comma-separated)
        filterData["learning_type"]?.let {
            filterMap["learning_type"] = (it as ArrayList<String>).joinToString()
        }

        // Created from (String)
        filterData["created_from"]?.let {
            filterMap["created_from"] = it as String
        }

        // Status (String)
        filterData["status"]?.let {
            filterMap["status"] = it as String
        }
        return filterMap
    }
}
