package com.talsazo.storage.model

class ACL {
    class Private
    class Public
}
