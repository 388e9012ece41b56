package com.talsazo.hrd.data.model.response.om

class TeamsResponse
