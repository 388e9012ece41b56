/*
 * Marker MVP view with no methods beyond those of MvpView.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.base.mvp.MvpView;

public interface ObviLinFlashCardDetailView extends MvpView {
}
