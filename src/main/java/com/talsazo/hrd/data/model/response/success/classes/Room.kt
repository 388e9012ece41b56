package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Room : Parcelable
