package com.talsazo.hrd.data.model.response.success.messenger

class Filter {
    class Option
}
