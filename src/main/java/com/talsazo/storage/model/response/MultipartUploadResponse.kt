package com.talsazo.storage.model.response

class MultipartUploadResponse
