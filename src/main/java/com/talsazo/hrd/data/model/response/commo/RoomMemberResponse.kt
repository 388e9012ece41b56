package com.talsazo.hrd.data.model.response.commo

class RoomMemberResponse
