package com.talsazo.storage.utils

import java.io.IOException

/** A part of a multipart upload was not accepted by the server. */
class ChunkUploadException : IOException("Chunk upload failed")
