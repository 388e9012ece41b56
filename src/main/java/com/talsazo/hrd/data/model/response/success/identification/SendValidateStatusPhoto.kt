package com.talsazo.hrd.data.model.response.success.identification

class SendValidateStatusPhoto
