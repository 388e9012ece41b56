package com.talsazo.hrd.data.model.response.success.flashcard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FlashCard : Parcelable
