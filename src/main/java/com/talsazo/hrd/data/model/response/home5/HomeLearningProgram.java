/*
 * Final BaseHomeModel subtype that adds no state of its own.
 */
package com.talsazo.hrd.data.model.response.home5;

public final class HomeLearningProgram extends BaseHomeModel {

    public HomeLearningProgram() {
        super();
    }
}
