/*
 * Takes a request and returns the request to use in its place.
 */
package com.braratra.offlinepkg.service.http

interface IHttpInterceptor
{
    fun intercept(request: IHttpRequest): IHttpRequest
}
