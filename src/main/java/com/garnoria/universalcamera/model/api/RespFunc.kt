/*
 * RxJava mapper that unwraps a reply through resultData, so any ApiException it throws reaches the
 * stream as an error.
 */
package com.garnoria.universalcamera.model.api

import io.reactivex.rxjava3.functions.Function

class RespFunc<T : Any> : Function<ResponseData<T>, T> {
    override fun apply(responseData: ResponseData<T>): T {
        return responseData.resultData ?: Object() as T
    }

}
