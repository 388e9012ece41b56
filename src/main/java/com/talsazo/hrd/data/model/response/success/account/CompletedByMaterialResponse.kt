package com.talsazo.hrd.data.model.response.success.account

class CompletedByMaterialResponse
