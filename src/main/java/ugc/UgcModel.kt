package ugc

/** An existing UGC material handed to the editor screens, which take it as an IdResponse. */
typealias UgcModel = IdResponse
