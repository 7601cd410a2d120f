/*
 * Posts a JSON payload to a marketing API behavior-upload endpoint and returns the response body.
 * init stores the id that send puts in the query string; send adds a millisecond timestamp, makes
 * a blocking OkHttp call and returns the body text. Because execute blocks, send must be called
 * off the Android main thread, where network I/O is rejected.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import java.io.IOException;
import java.util.Date;

import org.cocos2dx.okhttp3.MediaType;
import org.cocos2dx.okhttp3.OkHttpClient;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.RequestBody;
import org.cocos2dx.okhttp3.Response;

public class VivoAdUpload {
    private String _TAG = "VivoAdUpload";
    private String _advertiserId = "";
    public void init(String advertiserId){
        _advertiserId = advertiserId;
    }

    public String send(String actionType, String json ){
        // Milliseconds since the epoch, used as the timestamp query value.
        long unixTimestamp = new Date().getTime();
        String accessToken = _advertiserId;
        String timestamp = Long.toString(unixTimestamp);
        // A new client is built on every call.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();

        MediaType mediaType = MediaType.parse("application/json");


        String sendUrl = Constants.MARKETING_API + "/openapi/v1/advertiser/behavior/upload?access_token=" + accessToken + "&timestamp=" + timestamp + "&nonce=" + "" + "&advertiser_id=" +actionType;
        // The query carries the access token, so only the endpoint is logged
        Log.d(_TAG,"=============sendUrl: "+sendUrl.substring(0, sendUrl.indexOf('?')));
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url(sendUrl)
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .build();
        try{
            // Blocks the calling thread until the response arrives or an IOException is thrown.
            Response response = client.newCall(request).execute();
            String res = response.body().string();
            Log.d(_TAG,"============send: "+res);
            return res;
        }catch (IOException e){
            e.printStackTrace();
        }
        // An I/O failure also yields an empty string, so callers cannot tell it from an empty
        // body.
        return "";

    }
}
