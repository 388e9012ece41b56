package com.talsazo.hrd.data.model.response.success.mylibrary

class ProgressFilter
