package com.talsazo.hrd.base

/**
 * The listener QuestionHintBinder takes is the StatusCallback its callers pass: a tapped material
 * (media, link or document) of a question hint is reported as (slotId, materialType).
 */
typealias QuestionListener = StatusCallback
