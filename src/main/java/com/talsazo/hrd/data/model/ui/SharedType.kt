package com.talsazo.hrd.data.model.ui

class SharedType {
    class Media
    class File
    class Link
}
