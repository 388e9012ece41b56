package com.talsazo.hrd.data.model.response.success.learningplaylist

class DuplicatePlaylistRequest
