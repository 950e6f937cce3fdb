/*
 * Posts a request body to a URL through one shared OkHttpClient and returns the response text. It
 * blocks until the answer arrives, so it must be called off Android's main thread.
 */
package com.ralsaza.utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient {

    private static final OkHttpClient client = new OkHttpClient();

    /** Posts the body and returns the response text; a failure returns "", which no task can parse. */
    public static String execute(String url, RequestBody body) {
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
