package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class NewCompetencyDetail : Parcelable
