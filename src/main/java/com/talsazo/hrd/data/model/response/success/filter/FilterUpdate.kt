package com.talsazo.hrd.data.model.response.success.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class FilterUpdate : Parcelable
