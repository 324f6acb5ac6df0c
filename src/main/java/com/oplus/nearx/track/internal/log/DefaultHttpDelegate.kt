/*
 * Implements the log uploader's HTTP delegate on top of HttpURLConnection. executePost sends a
 * POST with no body and returns only the status code. uploadFile streams a file as the raw request
 * body and returns the status code and response text. fetchUserTraceConfig performs a GET and maps
 * the JSON reply onto a UserTraceConfigDto. Each call opens and disconnects its own connection, so
 * the methods share no state and can be called in any order.
 */
package com.oplus.nearx.track.internal.log

import android.util.Log
import com.oplus.log.uploader.IHttpDelegate
import com.oplus.log.uploader.ResponseWrapper
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.utils.logger
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class DefaultHttpDelegate : IHttpDelegate {

    /**
     * Copies eight fixed keys from the JSON text into a new DTO; what a missing key yields depends
     * on JsonContainer.
     */
    private fun parseUserTraceConfig(message: String): UserTraceConfigDto {
        logger.debug("HLog", "parseUserTraceConfigDto:$message")
        val dto = UserTraceConfigDto()
            val traceJson = JsonContainer.fromJson(message)
            dto.traceId = traceJson.getLong("traceId")
            dto.imei = traceJson.getString("imei")
            dto.beginTime = traceJson.getLong("beginTime")
            dto.endTime = traceJson.getLong("endTime")
            dto.force = traceJson.getInt("force")
            dto.tracePkg = traceJson.getString("tracePkg")
            dto.openId = traceJson.getString("openId")
            dto.registrationId = traceJson.getString("registrationId")
        return dto
    }

    @Throws(IOException::class)
    fun fetchUserTraceConfig(url:String): UserTraceConfigDto {
        logger.debug("HLog","checkUpload url:$url")
        var inputStream:InputStream?=null
        var connection: HttpURLConnection? = null
        // If any step below throws, result stays empty and that empty text is still handed to
        // parseUserTraceConfig.
        var result = ""
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            // Only the connect phase is bounded, at 5000 ms.
            connection.connectTimeout = 5000
            connection.setRequestProperty("Accept", "application/json")
            connection.connect()
            Log.d("ysd","executeByGET_code:${connection.responseCode},message:${connection.responseMessage}")
            val stringBuilder = StringBuilder()
            inputStream = connection.inputStream
            val bufferedReader =
                BufferedReader(InputStreamReader(inputStream))
            var tempLine: String? = null
            // The apply block stores each line in tempLine before the null check; lines are
            // appended without separators, so the JSON arrives as one string.
            while ((bufferedReader.readLine().apply { tempLine = this }) != null) {
                stringBuilder.append(tempLine)
            }
            result = stringBuilder.toString()
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            inputStream?.close()
            connection?.disconnect()
        }
        return parseUserTraceConfig(result)
    }

    @Throws(IOException::class)
    override fun executePost(url: String): ResponseWrapper? {
        var conn: HttpURLConnection? = null
        try {
            val serverUrl = URL(url)
            conn = serverUrl.openConnection() as HttpURLConnection
            conn.doInput = true
            // Output is enabled but nothing is written, so the POST is sent with an empty body.
            conn.doOutput = true
            conn.useCaches = false// Post don't use cache
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Charset", "UTF-8")
            conn.setRequestProperty("Accept", "application/json")
            conn.connect()
            // Reading responseCode sends the request and waits for the status line.
            return ResponseWrapper(conn.responseCode)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            conn?.disconnect()
        }

    }

    @Throws(IOException::class)
    override fun uploadFile(url: String, file: File): ResponseWrapper? {
        var httpURLConnection: HttpURLConnection? = null
        var dataOutputStream: DataOutputStream? = null
        var inputStream: InputStream? = null
        var fileInputStream: FileInputStream? = null
        var bufferedReader: BufferedReader? = null
        try {
            val serverUrl = URL(url)
            httpURLConnection = serverUrl.openConnection() as HttpURLConnection
            httpURLConnection.doInput = true
            httpURLConnection.doOutput = true
            httpURLConnection.useCaches = false// Post don't use cache
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive")
            httpURLConnection.setRequestProperty("Charset", "UTF-8")
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream")
            httpURLConnection.setRequestProperty("Accept", "application/json")
            // Opening the output stream starts the request, so every header has to be set before
            // this line.
            dataOutputStream = DataOutputStream(httpURLConnection.outputStream)
            fileInputStream = FileInputStream(file)
            // Copies in 1024-byte chunks; a 2500-byte file goes out as writes of 1024, 1024 and
            // 452 bytes before read returns -1.
            val bufferSize = 1024
            var byteRead: Int
            val buffer = ByteArray(bufferSize)
            do {
                byteRead = fileInputStream.read(buffer)
                if (byteRead == -1) {
                    break
                }
                dataOutputStream.write(buffer, 0, byteRead)
            } while (true)
            dataOutputStream.flush()
            // For a status of 400 or higher HttpURLConnection throws here, which lands in the
            // catch block and yields null.
            inputStream = httpURLConnection.inputStream
            val sb1 = StringBuilder()
            var tempLine: String? = null
            bufferedReader = BufferedReader(InputStreamReader(inputStream))
            while ((bufferedReader.readLine().apply { tempLine = this }) != null) {
                sb1.append(tempLine)
            }
            val result = sb1.toString()
            return ResponseWrapper(httpURLConnection.responseCode, result)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Each stream is closed only if it was opened, since a failure can occur before any of
            // them exists.
            if (null != fileInputStream) {
                fileInputStream.close()
            }
            if (null != dataOutputStream) {
                dataOutputStream.close()
            }
            if (null != inputStream) {
                inputStream.close()
            }
        }
    }
}
