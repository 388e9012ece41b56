/*
 * Reads a file into in-memory chunks of at most 5 MiB, requests one upload URL per chunk, and
 * uploads each chunk to the URL at its index as part number index plus one. Once every part flow
 * has emitted, the parts that have an eTag go into a completion request, and its response is
 * emitted.
 */
package com.talsazo.storage.domain

import app.storage.remote.StorageRepository
import com.talsazo.core.base.UseCase
import com.talsazo.storage.model.request.MultipartCompleteRequest
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.utils.ChunkUploadException
import java.io.File
import java.io.FileInputStream
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import retrofit2.Response

private const val MB_5 = 5 * 1024 * 1024

class UploadMultipartFileUseCase(private val repository: StorageRepository) : UseCase<Pair<UploadUrlRequest, File>, Response<Unit>>() {

	override fun checkRequest(request: Pair<UploadUrlRequest, File>): Pair<UploadUrlRequest, File> {
		return request
	}

	override suspend fun executeRepo(request: Pair<UploadUrlRequest, File>, retry: Boolean): Flow<Response<Unit>> = channelFlow {
		val buffers = mutableListOf<ByteArray>()
		val parts = mutableListOf<MultipartCompleteRequest.PartData>()
		request.second ?: return@channelFlow
		//Read chunk in File
		FileInputStream(request.second).use { inputStream ->
			var offset = 0L
			while (true) {
				// Size is the lesser of 5 MiB and the bytes left, with abs keeping it non-negative
				// after offset passes the length; a 12 MiB file yields 5, 5 and 2 MiB chunks
				// before the read hits end of stream.
				val buffer = ByteArray(if (request.second!!.length() - offset > MB_5) MB_5 else abs((request.second!!.length() - offset).toInt()))
				if (buffer.isEmpty() && offset > 0) break
				if (inputStream.read(buffer) == -1) break
				// Counted here because request.first is then sent to obtain the upload URLs.
				request.first.partTotal++
				buffers.add(buffer)
				offset += MB_5
			}
		}

		//Init multipart upload
		repository.getMultipartUploadUrl(request.first).collect { initResponse ->
			initResponse.urlList ?: return@collect
			//Upload with url list
			val requests = initResponse.urlList.mapIndexed { index, urlCode ->
				repository.uploadPart(urlCode, buffers[index], index+1)
			}
			combine(*requests.toTypedArray()) { partResults ->
				partResults
			}.collect { datas ->
				datas.forEach { data ->
					data.eTag?.let { parts.add(data) }
				}
				// Parts lacking an eTag were dropped, so any shortfall aborts before completion.
				if (parts.size != initResponse.urlList.size) {
					throw ChunkUploadException()
				}
				val completeRequest = MultipartCompleteRequest(
					initResponse.uploadId,
					parts,
					request.first.filePath
				)
				repository.completeMultipartUpload(completeRequest).collect { response ->
					send(response)
				}
			}
		}
	}
}
