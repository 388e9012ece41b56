/*
 * Abstract view-model for external training; it adds no members to BaseViewModel.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content.externaltraining.viewmodel;

import com.talsazo.core.base.BaseViewModel;

public abstract class ExternalTrainingViewModel extends BaseViewModel {
}
