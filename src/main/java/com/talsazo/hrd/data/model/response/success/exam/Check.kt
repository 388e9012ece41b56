package com.talsazo.hrd.data.model.response.success.exam

/**
 * Reply of an exam's check endpoint (also read from its error body by ErrorResponseParser):
 * section number -> numbers of the questions left unanswered in it (TestingActivity.onSectionSkipLoaded).
 */
class Check(
    val section_skip: HashMap<String, ArrayList<String>>? = null,
)
