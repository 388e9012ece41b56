/*
 * Concrete subclass that adds nothing, making the inherited tab-index state instantiable.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main;

public final class GamificationMainContent extends GamificationMainBase {
}
