package com.pelvarel.main.https;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelvarel.main.bean.Response;

import cz.msebera.android.httpclient.Header;

/**
 * Parses the body {"code":..,"msg":..,"data":..} into a Response of the given type. When "data"
 * does not fit the type (servers send [] or "" with errors) the response is kept without data;
 * a body that is no JSON object goes to onFailure with the body as text.
 */
public abstract class onOKJsonHttpResponseHandler<T> extends TextHttpResponseHandler {
    private final TypeToken<Response<T>> typeToken;

    public onOKJsonHttpResponseHandler(TypeToken<Response<T>> typeToken) {
        this.typeToken = typeToken;
    }

    public abstract void onSuccess(int statusCode, Response<T> response);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Gson gson = new Gson();
        Response<T> response;
        try {
            JsonElement json = new JsonParser().parse(responseString);
            if (!json.isJsonObject()) {
                throw new JsonParseException("not a JSON object");
            }
            JsonObject body = json.getAsJsonObject();
            try {
                response = gson.fromJson(body, typeToken.getType());
            } catch (JsonParseException e) {
                body.remove("data");
                response = gson.fromJson(body, typeToken.getType());
            }
        } catch (Exception e) {
            onFailure(statusCode, headers, responseString, e);
            return;
        }
        onSuccess(statusCode, response);
    }
}
