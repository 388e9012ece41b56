package com.talsazo.hrd.data.model.response.success.account

class Roles {
    class Admin
    class SuperAdmin
    class Hr
    class Support
}
