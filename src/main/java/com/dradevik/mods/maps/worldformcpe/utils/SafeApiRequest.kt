package com.dradevik.mods.maps.worldformcpe.utils

import android.widget.Toast
import com.dradevik.mods.maps.worldformcpe.MainApplication
import retrofit2.HttpException
import retrofit2.Response

abstract class SafeApiRequest {
    /**
     * On failure a toast shows the error body's text and the call fails with an HttpException.
     */
    suspend fun <T: Any> apiRequest(call : suspend () -> Response<T>) : T {
        val response = call.invoke()
        if (response.isSuccessful){
            return response.body()!!
        }
        else{
            Toast.makeText(MainApplication.context, "Network Error: ${response.errorBody()?.string()}", Toast.LENGTH_SHORT).show()
            throw HttpException(response)
        }
    }
}
