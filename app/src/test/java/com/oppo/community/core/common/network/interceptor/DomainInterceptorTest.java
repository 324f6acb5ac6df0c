/*
 * Checks that DomainInterceptor chooses a request's host from the @DomainName on the Retrofit
 * method tagged on the request. A name found in the domains() map is replaced by its mapped URL. A
 * value that is itself a full URL is used directly, with its path in front of the request's path.
 * A name not in the map, or no annotation at all, leaves the URL unchanged. Path and query survive
 * every case.
 */
package com.oppo.community.core.common.network.interceptor;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Collections;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Invocation;

public class DomainInterceptorTest {

    interface Api {
        @DomainName("upload") void named();
        @DomainName("missing") void unknown();
        @DomainName("https://live.example:8443/api/") void full();
        void plain();
    }

    /**
     * Sends one request through the interceptor, tagged as a call to the named Api method, and
     * returns the URL that reached the next interceptor.
     */
    private static String sentTo(String methodName) throws Exception {
        Method m = Api.class.getDeclaredMethod(methodName);
        String[] seen = new String[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DomainInterceptor())
                .addInterceptor(chain -> {
                    // Records the URL and answers 200 with an empty body, so no connection is ever
                    // made.
                    seen[0] = chain.request().url().toString();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                }).build();
        Request request = new Request.Builder().url("http://main.example/v1/list?page=2")
                .tag(Invocation.class, Invocation.of(m, Collections.emptyList())).build();
        client.newCall(request).execute().close();
        return seen[0];
    }

    @Test
    public void annotatedCallsGoToTheirDomainOthersStay() throws Exception {
        // domains() is shared state, and the upload mapping added here stays in it after the test.
        DomainInterceptorKt.domains().put("upload", "https://up.example");
        assertEquals("https://up.example/v1/list?page=2", sentTo("named"));
        // The annotation's own /api/ path is kept in front of /v1/list, and its port replaces the
        // default.
        assertEquals("https://live.example:8443/api/v1/list?page=2", sentTo("full"));
        // A name with no entry in the map is not an error: the request keeps its original host.
        assertEquals("http://main.example/v1/list?page=2", sentTo("unknown"));
        assertEquals("http://main.example/v1/list?page=2", sentTo("plain"));
    }
}
