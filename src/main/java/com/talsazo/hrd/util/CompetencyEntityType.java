/*
 * Seven kinds of competency-related entities or fields, with no attached values.
 */
package com.talsazo.hrd.util;

public enum CompetencyEntityType {
    COMPETENCY_GROUP,
    COMPETENCY_TYPE,
    COMPETENCY,
    EDIT_TARGET,
    START_DATE_END_DATE,
    CONTENT_TYPE,
    PROFICIENCY_LEVEL
}
