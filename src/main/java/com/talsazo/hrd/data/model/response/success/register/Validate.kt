package com.talsazo.hrd.data.model.response.success.register

class Validate
