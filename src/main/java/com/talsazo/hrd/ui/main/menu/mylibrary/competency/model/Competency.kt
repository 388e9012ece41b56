package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

class Competency
