package com.talsazo.hrd.data.model.ui

class CreateColorModel
