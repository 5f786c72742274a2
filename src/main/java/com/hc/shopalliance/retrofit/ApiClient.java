/*
 * Builds the Retrofit client with fastjson conversion and an RxJava2 call adapter against
 * ApiStores.API_SERVER_URL. When the shop.server system property is set, an interceptor sends
 * every request to that server, and ossEndpoint returns that server as the OSS endpoint.
 */
package com.hc.shopalliance.retrofit;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    /**
     * 服务器地址设置：系统属性 shop.server（如 http://127.0.0.1:8080/）设了时，每个请求都发到那里，路径不变，
     * 连自带主机名的接口也一样。
     */
    public static Retrofit retrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The property is read on each call, so it must be set before retrofit() runs. HttpUrl.get
        // throws IllegalArgumentException for a malformed value.
        String server = System.getProperty("shop.server");
        if (server != null) {
            final HttpUrl to = HttpUrl.get(server);
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                // Only scheme, host and port change; path and query stay. A call to /user/info on
                // the default host therefore goes to /user/info on the shop.server host.
                HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        return new Retrofit.Builder()
                .baseUrl(ApiStores.API_SERVER_URL)
                .client(builder.build())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** 阿里云OSS的访问域名：设了 shop.server 时换成那台服务器。 */
    public static String ossEndpoint(String endpoint) {
        String server = System.getProperty("shop.server");
        // resolve("/") drops any path from shop.server, and the regex removes the trailing slash,
        // leaving only scheme, host and port. With no property set, the given endpoint is returned
        // unchanged.
        return server == null ? endpoint : HttpUrl.get(server).resolve("/").toString().replaceFirst("/$", "");
    }
}
