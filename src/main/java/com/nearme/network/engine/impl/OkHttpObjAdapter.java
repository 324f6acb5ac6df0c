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
    /**
     * An empty type falls back to the protostuff media type. A FileRequestBody streams from its
     * file only when it has no byte content. Every other body must have bytes, or an IOException
     * is thrown.
     */
    public static RequestBody converToResponseBody(NetRequestBody b) throws IOException {
        if(b==null){
            throw new IOException("body is null");
        }
        MediaType mediaType = null;
        if(!TextUtils.isEmpty(b.getType())){
            mediaType = MediaType.d(b.getType());
        }else {
            mediaType = MediaType.d("application/x-protostuff; charset=UTF-8");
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

    /**
     * Returns null for a null response. notModified is true exactly when the status is 304.
     */
    public static NetworkResponse convertToNetWorkResponse(Response okrespon) throws IOException {
        if(okrespon==null){
            return null;
        }
        NetworkResponse response = new NetworkResponse();
        response.protocol=okrespon.B().toString();
        response.notModified = okrespon.g()==304;
        response.statusCode=okrespon.g();
        response.statusMsg=okrespon.r();

        Headers headers=okrespon.p();
        // An empty header set leaves response.headers unset. If a key repeats, the HashMap keeps
        // the last value.
        if(headers!=null&&headers.l()!=0){
            response.headers=new HashMap<String,String>(headers.l());

            for(int i=0,size=headers.l();i<size;++i){
                response.headers.put(headers.g(i),headers.n(i));
            }
        }

        ResponseBody b=okrespon.a();
        if(b!=null){
            // The body is not read here. The caller owns the stream and must close it to release
            // the OkHttp body.
            InputStream in=new WrapperInputStream(b);
            response.updateInputStream(in);
        }
        response.setUrl(okrespon.G().q().S().toString());
        return response;
    }
}
