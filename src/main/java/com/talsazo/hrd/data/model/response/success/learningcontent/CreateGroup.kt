package com.talsazo.hrd.data.model.response.success.learningcontent

class CreateGroup
