package com.talsazo.hrd.data.model.response.success.schduleconflict

class CancelContent
