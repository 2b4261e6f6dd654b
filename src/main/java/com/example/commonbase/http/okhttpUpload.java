/*
 * Uploads one image as a multipart form to a fixed endpoint and logs whether the server reports
 * success.
 */
package com.example.commonbase.http;

import com.example.commonbase.utils.L;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description 上传图片
 */

public class okhttpUpload {
    /**
     * Returns at once; the upload runs on OkHttp's dispatcher thread, and its outcome is only
     * logged, never reported back to the caller.
     */
    public void post(File file){

        OkHttpClient client = new OkHttpClient.Builder().build();

        RequestBody imgBody = RequestBody.create(MediaType.parse("image/jpg"), file);//图片类型

        // The form sends a fixed key field plus the file under the field name file, keeping the
        // file's own name.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", "abc")
                .addFormDataPart("file", file.getName(), imgBody)//file就是传到服务器的数据库字段：file
                .build();
        Request request = new Request.Builder()
                .url("http://upload.example/study/public/file_upload.php")
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
                    @Override
                public void onFailure(Call call, IOException e) {
                L.d("上传图片失败: " + e.getMessage());
            }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read as text first; Gson gives null for an empty
                        // reply, which the null check below handles.
                        String responseBean = response.body().string();
                        UpLoadBean upLoadBean= new Gson().fromJson(responseBean, UpLoadBean.class);
                        if (upLoadBean == null) {
                            L.d("上传图片失败");
                            return;
                        } else {
                            // Only a body code of 200 logs success; any other code is dropped
                            // silently.
                            if (upLoadBean.getCode() == 200) {
                                L.d("上传图片成功");
                            }
                        }

                    }
                }
        );

    }
}
