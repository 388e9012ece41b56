package com.talsazo.hrd.data.model.response.success.classes

class Curriculum {
    class DateList
}
