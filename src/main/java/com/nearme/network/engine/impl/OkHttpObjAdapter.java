/*
 * Converts between the library's request and response types and OkHttp's. converToResponseBody
 * turns a NetRequestBody into an OkHttp RequestBody for POST and PUT. convertToNetWorkResponse
 * copies status, headers and URL from an OkHttp Response and exposes the body through
 * WrapperInputStream, so closing that stream releases the OkHttp body.
 */
package com.nearme.network.engine.impl;

import android.text.TextUtils;

import com.nearme.network.body.FileRequestBody;
import com.nearme.network.internal.NetRequestBody;
import com.nearme.network.internal.NetworkResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *
 * @Description okhttp相关网络封装的转换
 */

public class OkHttpObjAdapter {
    public static RequestBody converToResponseBody(NetRequestBody b) throws IOException {
        // A body with no type gets the default protostuff media type. A FileRequestBody with null
        // content but a set file is streamed from the file. Every other body must have byte
        // content, or IOException is thrown.
        if(b==null){
            throw new IOException("body is null");
        }
        MediaType mediaType = null;
        if(!TextUtils.isEmpty(b.getType())){
            mediaType = MediaType.parse(b.getType());
        }else {
            mediaType = MediaType.parse("application/x-protostuff; charset=UTF-8");
        }
        if(b instanceof FileRequestBody) {
            FileRequestBody f = (FileRequestBody)b;
            if(f.getContent() == null && f.getFile() != null) {
                return RequestBody.create(mediaType, f.getFile());
            }
        }
        RequestBody body;
        byte[] content = b.getContent();
        if(content == null){
            throw new IOException("body content is null!");
        }
        body=RequestBody.create(mediaType,content);
        return body;
    }

    public static NetworkResponse convertToNetWorkResponse(Response okrespon) throws IOException {
        if(okrespon==null){
            return null;
        }
        NetworkResponse response = new NetworkResponse();
        response.protocol=okrespon.protocol().toString();
        response.notModified = okrespon.code()==304;
        response.statusCode=okrespon.code();
        response.statusMsg=okrespon.message();

        Headers headers=okrespon.headers();
        // Headers are copied into a HashMap, so when a name repeats, only its last value survives.
        // With no headers the field is left as it was.
        if(headers!=null&&headers.size()!=0){
            response.headers=new HashMap<String,String>(headers.size());

            for(int i=0,size=headers.size();i<size;++i){
                response.headers.put(headers.name(i),headers.value(i));
            }
        }

        ResponseBody b=okrespon.body();
        if(b!=null){
            // The body is not read here but streamed on demand, so the caller must close the
            // stream to release the response.
            InputStream in=new WrapperInputStream(b);
            response.updateInputStream(in);
        }
        // The URL comes from the request that produced this response, so after a followed redirect
        // it can differ from the URL that was sent.
        response.setUrl(okrespon.request().url().uri().toString());
        return response;
    }
}
