/*
 * Runs liveness detection as soon as setup finishes and reports each outcome to the web page
 * through Script.checkCallBack. On success the activity closes and a background thread posts the
 * verification package for analysis. It saves the first returned image as the person photo and
 * sends that image back inline in the callback. Detection failure sends a failure callback, and an
 * initialization failure opens a result screen marked unsuccessful.
 */
package com.cytalin.liveness.sample.liveness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melritor.khw.MainActivity;
import com.melritor.khw.helper.SystemUtils;
import com.melritor.khw.html5.Script;
import com.melritor.khw.html5.UpdateFile;
import com.melritor.khw.protocol.QueryImageRequest;
import com.melritor.khw.protocol.QueryImageResponse;
import com.melritor.khw.util.StorageDirs;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionFrames;
import com.cytalin.liveness.sample.liveness.view_controller.LivenessDetectionMainActivity;

import java.io.File;

/**
 * LivenessActivity. 该Activity示例了如何使用SDK来做活体检测.
 */
public class SampleLivenessActivity extends LivenessDetectionMainActivity {

    public static final String TAG = "SampleLivenessActivity";
    private static final int REQUEST_CODE_FIRST = 0x123;
    private static final int REQUEST_CODE_SECOND = 0x125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDetection() {
        super.initDetection();

        // Detection starts immediately after initialization, with no user step in between.
        super.startDetection();
    }

    @Override
    public void onInitFailed(Throwable t) {
        // Shows a toast, then opens the result screen with is_success false. launchResult also
        // finishes this activity.
        super.onInitFailed(t);
        Log.e(TAG, "无法初始化活体检测...", t);
        Toast.makeText(SampleLivenessActivity.this, "无法初始化活体检测", Toast.LENGTH_LONG).show();
        Intent testResultIntent = new Intent(this, SampleResultActivity.class);
        testResultIntent.putExtra("is_success", false);
        launchResult(testResultIntent);
    }

    @Override
    public void onLivenessSuccess(final DetectionFrames result) {
        super.onLivenessSuccess(result);
        // The activity closes first, and the upload runs on a separate thread so the network post
        // stays off the UI thread.
        finish();
        Script.checkCallBack(Script.resultJ(4, 0, "识别成功，正在解析照片请稍后").toString());
        new Thread() {
            @Override
            public void run() {
                String base64 = Base64.encodeToString(result.verificationPackage, Base64.NO_WRAP);
                uploadImagePackage(base64, "https://api.example/face/basic/check_image_package");
            }
        }.start();
    }

    private void uploadImagePackage(String base64, String url) {
        SystemUtils.sendToSecondaryHandler("正在解析活体照片，请稍后");
        try {
            QueryImageRequest request = new QueryImageRequest();
            // The package field is serialized empty and the base64 data is spliced between its
            // quotes afterwards. If the key is absent from the output, the request is sent without
            // the data.
            request.setQuery_image_package("");
            request.setQuery_image_package_check_same_person(true);
            request.setQuery_image_package_return_image_list(true);
            request.setQuery_image_package_feature_number(1);
            request.setQuery_image_package_return_feature_string(false);

            String jsonString = JSONObject.toJSONString(request);
            if (jsonString.indexOf("query_image_package\":\"") != -1) {
                StringBuffer sb = new StringBuffer();
                String left = jsonString.substring(0, jsonString.indexOf("query_image_package\":\"") + "query_image_package\":\"".length());
                String right = jsonString.substring(jsonString.indexOf("query_image_package\":\"") + "query_image_package\":\"".length());
                sb.append(left);
                sb.append(base64.replaceAll("\\n", ""));
                sb.append(right);
                jsonString = sb.toString();
            }
            String responseString = SystemUtils.postRequest(url, jsonString);
            QueryImageResponse response = JSONObject.parseObject(responseString, QueryImageResponse.class);
            // Only rtn 0 leads to an image callback here. The refresh message at the end is sent
            // in every case.
            if (response.getRtn() == 0) {
                String[] imageContents = response.getQuery_image_package_result().getQuery_image_contents();
                if (imageContents != null && imageContents.length > 0) {
                    // Only the first returned image is used.
                    String img_base64 = imageContents[0];

                    // A failure to decode or save the file is only printed, and the callback below
                    // still reports success.
                    try {//解码图片.并且保存本地
                        byte[] imgBytes = Base64.decode(img_base64, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
                        String fileName = "person.jpg";
                        String path = SystemUtils.saveImageFile(StorageDirs.getImageDir(MainActivity.homePage), fileName, bitmap, null);
                        File file = new File(path);
                        SystemUtils.jsonRequest.PersonFile = file;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    JSONObject json = Script.resultJ(5, 0, "照片解析完成");
                    // Img is left empty and filled by the same splice as the request, so the image
                    // text is not escaped by the serializer.
                    json.put("Img", "");
                    String jsonStr = json.toString();
                    SystemUtils.sendKeyValueToHandler("liv", img_base64);

                    if (jsonStr.indexOf("Img") != -1) {
                        StringBuffer sb = new StringBuffer();
                        String left = jsonStr.substring(0, jsonStr.indexOf("Img\":\"") + "Img\":\"".length());
                        String right = jsonStr.substring(jsonStr.indexOf("Img\":\"") + "Img\":\"".length());
                        sb.append(left);
                        sb.append(img_base64.replaceAll("\\n", ""));
                        sb.append(right);
                        jsonStr = sb.toString();
                    }
                    Script.checkCallBack(jsonStr);
                    // Runs after the callback, once PersonFile may have been set by the save
                    // above.
                    UpdateFile.updateId(UpdateFile.PERSON_FILE);
                } else {
                    Script.checkCallBack(Script.resultJ(5, 1, "活体照片解析失败，请重新识别").toString());
                }
            }
        } catch (Exception ex) {
            // Any exception, including a null or unparseable response, gives the same failure
            // callback as an empty image list.
            Script.checkCallBack(Script.resultJ(5, 1, "活体照片解析失败，请重新识别").toString());
        }
        SystemUtils.sendRefreshMessage();
    }

    @Override
    public void onLivenessFailed(final int errorCode, final DetectionFrames result) {
        super.onLivenessFailed(errorCode, result);
        // The error code is not passed on; the page receives only a generic failure with status 1.
        finish();
        Script.checkCallBack(Script.resultJ(4, 1, "识别失败，请重新识别").toString());
    }

    private void launchResult(Intent intent) {
        startActivity(intent);
        finish();
    }
}
