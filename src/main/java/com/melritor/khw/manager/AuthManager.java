/*
 * Sends identity-card data with both card photos, debit-card data, home, work and contact details,
 * and a personal photo and video to the server through HttpClientUtils. Each upload method first
 * checks that the session is logged in and that the shared uploading flag is clear. It then builds
 * TokenRequestParams from the session token and mobile number and posts them with a
 * JsonHttpResponseHandler. That handler's onStart and onFinish set and clear the flag and show or
 * hide a busy indicator. Responses are parsed into UserInfoResponse: status 1 stores the returned
 * user info in the session, status 0 clears the session, and other statuses show a message.
 * Successful uploads may also mark local image or video records as uploaded through LoanDbManager
 * and notify registered ChangeListeners.
 */
package com.melritor.khw.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.melritor.khw.R;
import com.melritor.khw.activities.BaseActivity;
import com.melritor.khw.http.HttpClientUtils;
import com.melritor.khw.http.TokenRequestParams;
import com.melritor.khw.loans.LoanDbManager;
import com.melritor.khw.protocol.BaseResponse;
import com.melritor.khw.protocol.UserInfoResponse;
import com.melritor.khw.util.CommonUtils;
import com.melritor.khw.util.ErrorMessages;
import com.melritor.khw.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 认证资料上传管理器
 * 负责上传身份证、储蓄卡、基本信息及影像文件，并通知监听器
 */
public class AuthManager {


    /**
     * Used only by uploadFiles. It is replaced on each showProgressDialog call, dismissed in
     * onFinish, and dismissed and set to null by handleNetworkError, which is why onProgress
     * checks it for null before each update.
     */
    private Dialog progressDialog;
    /**
     * The view inside progressDialog found by R.id.message, which onProgress rewrites with the
     * current percentage. It can be null if the dialog has no such view, and onProgress checks for
     * that.
     */
    private TextView progressText;
    /**
     * Shared by all five upload methods. It is set to true in each handler's onStart and to false
     * in its onFinish, and each method checks it on entry so a new request is refused with a
     * message while another is in flight.
     */
    private boolean uploading = false;

    /**
     * Used for session, database, recorder and HTTP calls; instances made through getInstance hold
     * the application context.
     */
    private Context context;
    /**
     * Created lazily by getInstance and reused by every later getInstance call.
     */
    private static AuthManager instance;

    /**
     * Observers that notifyListeners calls after successful uploads; addListener keeps any equal
     * listener in the list at most once.
     */
    private ArrayList<ChangeListener> listeners = new ArrayList<>();

    /**
     * Stores the given context unchanged; getInstance is what swaps an Activity context for the
     * application context.
     */
    public AuthManager(Context context) {
        this.context = context;
    }


    /**
     * Sends name, ID number and both ID photos as a multipart post of type 4, then reports through
     * callback. The callback gets false for statuses 1, 0, -2 and -9 and for an unknown status
     * without a description. It gets true for -6, -5 and an unknown status with a description. It
     * is never called on a network failure, a non-200 status or a parse exception.
     */
    public void uploadIdCard(final String name, final String idNo, final String idFrontPhotoPath, final String idBackPhotoPath,
                             final BaseActivity baseActivity, final BoolCallback callback) {
        // When the user is not logged in the method returns without a message or a callback.
        if (!LoanSessionManager.getInstance(context).isLoggedIn()) {
            return;
        }
        // A call made while a request is in flight only shows a message; the callback is not
        // invoked.
        if (uploading) {
            baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        Logger.logWithLevel(3, "uploadID 33333 idNumber =" + idNo);
        // The token comes from the current user and the mobile number from the session, not from
        // the method's arguments.
        TokenRequestParams params = new TokenRequestParams(LoanSessionManager.getInstance(context).getAccountInfoManager().getUser().getToken());
        params.put("mobileNo", LoanSessionManager.getInstance(context).getMobileNo());
        params.put("idNo", idNo);
        params.put("customerName", name);
        // 用于上传身份证正反面照片
        File frontFile, backFile;
        // new File never touches the disk; it is the params.put calls taking a File that throw
        // FileNotFoundException for a missing path. The method then returns before any request, so
        // onStart never runs and uploading stays false.
        try {
            frontFile = new File(idFrontPhotoPath);
            backFile = new File(idBackPhotoPath);
            // The front photo goes under the key "file" and the back photo under "IdBackFile".
            params.put("file", frontFile);
            params.put("IdBackFile", backFile);
        } catch (FileNotFoundException e) {
            Logger.logWithLevel(3, "e = " + e);
            baseActivity.showMessage("\u65e0\u6cd5\u627e\u5230\u56fe\u7247\uff0c\u8bf7\u91cd\u65b0\u62cd\u6444\u8eab\u4efd\u8bc1\u6b63\u53cd\u9762");
            return;
        }
        // postFiles is used because the params carry files; the anonymous handler keeps
        // baseActivity and callback for the asynchronous callbacks below.
        HttpClientUtils.postFiles(context, 4, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.log("uploadID errorResponse =" + errorResponse);
                handleNetworkError(4, statusCode, baseActivity);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.log("uploadID responseString=" + responseString + "statusCode =" + statusCode);
                handleNetworkError(4, statusCode, baseActivity);
            }


            @Override
            public void onStart() {
                Logger.log("uploadIDInfo start");
                uploading = true;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.showLoading();
                }

            }

            @Override
            public void onFinish() {
                Logger.log("uploadIDInfo finish");
                uploading = false;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.hideLoading();
                }
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Any other status, for example 201, shows an error message without parsing the
                // body; only 200 reaches onParse.
                if (statusCode != 200) {
                    baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
                    return;
                }
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                try {
                    userInfoResponse.onParse(response);
                    // result starts as true, and only the branches that assign false change it, so
                    // its value after the switch is exactly what the callback receives.
                    boolean result = true;
                    switch (userInfoResponse.status) {
                        // Stores the returned user info, marks the local ID front and back image
                        // records as uploaded, refreshes the session and then notifies listeners,
                        // so listeners run after the refresh.
                        case 1:
                            // 更新本地账户信息State
                            UserSession accountInfo = LoanSessionManager.getInstance(context).getAccountInfoManager();
                            accountInfo.setUserInfo(userInfoResponse.getUserInfo());
                            // 对象持久化
                            syncLocalStatus(0);
                            Logger.log(" uploadIDInfo accountInfo = " + accountInfo + " phone =" + accountInfo.getMobileNo());
                            LoanSessionManager.getInstance(context).refreshAll();
                            notifyListeners();
                            result = false;
                            break;
                        case 0:
                            // Status 0 logs the user out: clearSession drops the session and
                            // refreshAll follows so dependent views reflect the logged-out state.
                            baseActivity.showMessage("\u8bbe\u5907\u5b89\u5168\u6027\u6821\u9a8c\u5931\u8d25\uff0c\u8d26\u53f7\u5f02\u5e38\uff0c\u5df2\u5b89\u5168\u9000\u51fa");
                            LoanSessionManager.getInstance(context).clearSession();
                            LoanSessionManager.getInstance(context).refreshAll();
                            result = false;
                            break;
                        case -2:
                            baseActivity.showMessage("\u9519\u8bef\u6b21\u6570\u5df2\u8fbe\u6700\u5927\u9650\u5236\uff0c\u8bf7\u660e\u5929\u518d\u8bd5");
                            result = false;
                            break;
                        case -9:
                            baseActivity.showMessage("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                            result = false;
                            break;
                        // This status shows its message but, with no assignment, leaves result
                        // true.
                        case -6:
                            baseActivity.showMessage("\u8eab\u4efd\u4fe1\u606f\u5df2\u6ce8\u518c");
                            break;
                        case -5:
                            // msgCode picks the text: null or empty keeps ID_ERROR_DEFAULT, "91"
                            // gives ID_ERROR_CODE_91, "19" gives ID_ERROR_CODE_19, and any other
                            // value such as "20" gives ID_ERROR_OTHER. result stays true.
                            String msgCode = userInfoResponse.msgCode;
                            String msg = ErrorMessages.ID_ERROR_DEFAULT;
                            if (!CommonUtils.isNullOrEmpty(msgCode)) {
                                if (msgCode.equals("91")) {
                                    msg = ErrorMessages.ID_ERROR_CODE_91;
                                } else if (msgCode.equals("19")) {
                                    msg = ErrorMessages.ID_ERROR_CODE_19;
                                } else {
                                    msg = ErrorMessages.ID_ERROR_OTHER;
                                }
                            }
                            baseActivity.showMessage(msg);
                            break;
                        default:
                            // With a non-empty description, a fixed phrase inside it swaps in a
                            // specific message; otherwise the server text is shown, and result
                            // stays true in both cases. With no description, a toast shows the raw
                            // status number and result becomes false.
                            if (!CommonUtils.isNullOrEmpty(userInfoResponse.msgDesc)) {
                                Logger.log("uploadIDInfo wrong msg = " + userInfoResponse.msgDesc);
                                if (userInfoResponse.msgDesc.contains("\u4ea7\u54c1\u4e0d\u80fd\u5e76\u5b58")) {
                                    baseActivity.showMessage("\u8eab\u4efd\u8bc1\u5df2\u6ce8\u518c\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u5df2\u5728\u4e2d\u94f6\u76f8\u5173\u5e73\u53f0\u6ce8\u518c");
                                } else {
                                    baseActivity.showMessage(userInfoResponse.msgDesc);
                                }
                            } else {
                                Logger.log("uploadIDInfo wrong msg wtf");
                                showToast("\u51fa\u73b0\u9519\u8bef" + userInfoResponse.status + "\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d", baseActivity);
                                result = false;
                            }
                            break;
                    }
                    // 执行操作回调
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } catch (Exception e) {
                    // Any exception thrown by onParse or inside the switch lands here, so the
                    // callback is skipped and only the parse-error message is shown.
                    e.printStackTrace();
                    baseActivity.showMessage("\u6570\u636e\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                }
            }
        });
    }

    // 监听器操作
    public void addListener(ChangeListener listener) {
        // contains compares with equals, so a listener equal to one already registered is not
        // added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChangeListener listener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners() {
        // Listeners are called in registration order. A listener that adds or removes listeners
        // during onChanged would make this for-each iterator throw
        // ConcurrentModificationException.
        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }


    /**
     * Both branches create the instance only when none exists, storing an application context so
     * the instance does not keep an Activity alive. Once it exists, the context passed to later
     * calls is ignored.
     */
    public static AuthManager getInstance(Context context) {
        if (context instanceof Application) {
            if (instance == null) {
                instance = new AuthManager(context);
            }
        } else {
            if (instance == null) {
                instance = new AuthManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Posts the debit card, bank, region, SMS code and optional credit card as type 6. Results are
     * reported only through messages, listeners and UserOpRecorder codes, since this method takes
     * no callback.
     */
    public void uploadDebitCard(String debitCardNum, String bankName, String bankCode, String smsCode, String bankProvincesCode,
                                String bankCityCode, boolean hasCreditCard, String creditCardNum, final BaseActivity baseActivity) {
        if (!LoanSessionManager.getInstance(context).isLoggedIn()) {
            return;
        }
        if (uploading) {
            baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        TokenRequestParams params = new TokenRequestParams(LoanSessionManager.getInstance(context).getAccountInfoManager().getUser().getToken());
        params.put("mobileNo", LoanSessionManager.getInstance(context).getMobileNo());
        params.put("debitCardNo", debitCardNum);
        params.put("openBank", bankName);
        params.put("openBankId", bankCode);
        params.put("dynamicPassword", smsCode);
        params.put("prov", bankProvincesCode);
        params.put("city", bankCityCode);
        // The credit-card flag is sent as 1 or 0, and creditCardNo is sent empty when the flag is
        // false, so a number passed with false is dropped.
        params.put("hasCreditCard", hasCreditCard ? 1 : 0);
        params.put("creditCardNo", hasCreditCard ? creditCardNum : "");
        HttpClientUtils.post(context, 6, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.log("uploadDebitCard errorResponse =" + errorResponse);
                // Each failure overload toasts through handleNetworkError and records its own
                // code, so a JSON error body and a plain-text error body can be told apart in the
                // records.
                handleNetworkError(6, statusCode, baseActivity);
                UserOpRecorder.getInstance(context).record("7.19", "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handleNetworkError(6, statusCode, baseActivity);
                Logger.log("uploadDebitCard responseString=" + responseString + "statusCode =" + statusCode);
                UserOpRecorder.getInstance(context).record("7.21", "");
            }

            @Override
            public void onStart() {
                uploading = true;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.showLoading();
                }
                Logger.log("uploadDebitCard start");
            }

            @Override
            public void onFinish() {
                uploading = false;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.hideLoading();
                }
                Logger.log("uploadDebitCard finish");
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
                    return;
                }
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                try {
                    userInfoResponse.onParse(response);
                    // On success, the new user info is stored, the session refreshed, a code
                    // recorded and listeners notified; no local image records change for this
                    // upload.
                    if (userInfoResponse.status == 1) {
                        // 更新账户
                        UserSession accountInfo = LoanSessionManager.getInstance(context).getAccountInfoManager();
                        accountInfo.setUserInfo(userInfoResponse.getUserInfo());
                        Logger.log("uploadDebitCard accountInfo = " + accountInfo + " phone =" + accountInfo.getMobileNo());
                        LoanSessionManager.getInstance(context).refreshAll();
                        UserOpRecorder.getInstance(context).record("7.22", "");
                        notifyListeners();
                    } else if (userInfoResponse.status == 0) {
                        baseActivity.showMessage("\u8bbe\u5907\u5b89\u5168\u6027\u6821\u9a8c\u5931\u8d25\uff0c\u8d26\u53f7\u5f02\u5e38\uff0c\u5df2\u5b89\u5168\u9000\u51fa");
                        UserOpRecorder.getInstance(context).record("7.23", "");
                        LoanSessionManager.getInstance(context).clearSession();
                        LoanSessionManager.getInstance(context).refreshAll();
                    } else if (userInfoResponse.status == -2) {
                        baseActivity.showMessage("\u9519\u8bef\u6b21\u6570\u5df2\u8fbe\u6700\u5927\u9650\u5236\uff0c\u8bf7\u660e\u5929\u518d\u8bd5");
                    } else if (userInfoResponse.status == -5) {
                        UserOpRecorder.getInstance(context).record("7.24", "");
                        baseActivity.showMessage("\u50a8\u84c4\u5361\u4e0e\u8eab\u4efd\u4fe1\u606f\u4e0d\u5339\u914d");
                    } else if (!(userInfoResponse.msgCode == null || userInfoResponse.msgDesc == null || userInfoResponse.msgDesc.length() <= 1)) {
                        UserOpRecorder.getInstance(context).record("7.25", "");
                        baseActivity.showMessage(userInfoResponse.msgDesc);
                    } else {
                        baseActivity.showMessage("\u51fa\u73b0\u9519\u8bef" + userInfoResponse.status + "\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    baseActivity.showMessage("\u6570\u636e\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                }
            }
        });
    }

    /**
     * Posts home address, work unit, work phone and three contacts as type 7. The values are
     * passed through as given, and results are reported through messages, listeners and recorder
     * codes.
     */
    public void uploadBaseInfo(String homeSt, String homeDq, String homeCity, String homeZip, String homeTelPre,
                               String unit, String unitSt, String unitDq, String unitCity, String unitZip,
                               String unitQu, String unitTelPre, String unitTelExt,
                               String contactName1, String contactPhone1,
                               String contactName2, String contactPhone2,
                               String contactName3, String contactPhone3,
                               final BaseActivity baseActivity) {
        if (!LoanSessionManager.getInstance(context).isLoggedIn()) {
            return;
        }
        if (uploading) {
            baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        TokenRequestParams params = new TokenRequestParams(LoanSessionManager.getInstance(context).getAccountInfoManager().getUser().getToken());
        params.put("mobileNo", LoanSessionManager.getInstance(context).getMobileNo());

        // The four home arguments fill homeaddr1 to homeaddr4 in order; the unit address below
        // follows the same street, district, city, zip order.
        params.put("homeaddr1", homeSt);
        params.put("homeaddr2", homeDq);
        params.put("homeaddr3", homeCity);
        params.put("homeaddr4", homeZip);
        params.put("homeTelArea", homeTelPre);
        params.put("jobunit", unit);
        params.put("unitaddr1", unitSt);
        params.put("unitaddr2", unitDq);
        params.put("unitaddr3", unitCity);
        params.put("unitaddr4", unitZip);
        // unitQu is sent as unitTelArea and unitTelPre as unitTelNo, so callers must fill these
        // two arguments by the key they map to.
        params.put("unitTelArea", unitQu);
        params.put("unitTelNo", unitTelPre);
        params.put("unitTelExt", unitTelExt);

        params.put("relaname1", contactName1);
        params.put("relaphone1", contactPhone1);
        params.put("relaname2", contactName2);
        params.put("relaphone2", contactPhone2);
        params.put("relaname3", contactName3);
        params.put("relaphone3", contactPhone3);
        HttpClientUtils.post(context, 7, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.log("uploadBaseInfo errorResponse =" + errorResponse);
                UserOpRecorder.getInstance(context).record("8.41", "");
                handleNetworkError(7, statusCode, baseActivity);
            }

            @Override
            public void onStart() {
                uploading = true;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.showLoading();
                }
                Logger.log("uploadBaseInfo start");
            }

            @Override
            public void onFinish() {
                uploading = false;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.hideLoading();
                }
                Logger.log("uploadBaseInfo finish");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handleNetworkError(7, statusCode, baseActivity);
                Logger.log("uploadBaseInfo responseString=" + responseString + "statusCode =" + statusCode);
                UserOpRecorder.getInstance(context).record("8.42", "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
                    return;
                }
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                try {
                    userInfoResponse.onParse(response);
                    // Listeners are notified right after the user info is stored, so they run
                    // before the session refresh at the end of onSuccess, which is the reverse of
                    // uploadIdCard's order.
                    if (userInfoResponse.status == 1) {
                        // 更新账户
                        UserSession accountInfo = LoanSessionManager.getInstance(context).getAccountInfoManager();
                        accountInfo.setUserInfo(userInfoResponse.getUserInfo());
                        notifyListeners();
                        Logger.log("uploadBaseInfo accountInfo = " + accountInfo + " phone =" + accountInfo.getMobileNo());
                        UserOpRecorder.getInstance(context).record("8.43", "");
                    } else if (userInfoResponse.status == 0) {
                        baseActivity.showMessage("\u8bbe\u5907\u5b89\u5168\u6027\u6821\u9a8c\u5931\u8d25\uff0c\u8d26\u53f7\u5f02\u5e38\uff0c\u5df2\u5b89\u5168\u9000\u51fa");
                        LoanSessionManager.getInstance(context).clearSession();
                        LoanSessionManager.getInstance(context).refreshAll();
                        UserOpRecorder.getInstance(context).record("8.44", "");
                    } else if (userInfoResponse.status == -1) {//提交失败，信息不合法
                        baseActivity.showMessage("\u63d0\u4ea4\u5931\u8d25\uff0c\u4fe1\u606f\u4e0d\u5408\u6cd5");
                        UserOpRecorder.getInstance(context).record("8.45", "");
                    } else {
                        baseActivity.showMessage("\u51fa\u73b0\u9519\u8bef" + userInfoResponse.status + "\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    baseActivity.showMessage("\u6570\u636e\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                }
                // Runs after every 200 response, including one whose parsing threw, but not after
                // a non-200 status, which returned earlier, or after a network failure.
                LoanSessionManager.getInstance(context).refreshAll();
            }
        });
    }


    /**
     * 上传本人照片和录像文件，空路径的文件不上传
     */
    public void uploadFiles(String personFile, String videoFile, final BaseActivity baseActivity) {
        // Either path may be null or empty and is then left out; if both are empty, only the
        // mobile number is posted. Unlike the other methods, the guards here tolerate a null
        // baseActivity.
        if (!LoanSessionManager.getInstance(context).isLoggedIn()) {
            return;
        }
        if (uploading) {
            if (baseActivity != null)
                baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        TokenRequestParams params = new TokenRequestParams(LoanSessionManager.getInstance(context).getAccountInfoManager().getUser().getToken());
        File paramFile1, paramFile2;
        try {
            params.put("mobileNo", LoanSessionManager.getInstance(context).getMobileNo());
            if (!CommonUtils.isNullOrEmpty(personFile)) {
                paramFile1 = new File(personFile);
                params.put("personFile", paramFile1);
            }

            if (!CommonUtils.isNullOrEmpty(videoFile)) {
                paramFile2 = new File(videoFile);
                params.put("VedioFile", paramFile2);
            }

        } catch (FileNotFoundException e) {
            UserOpRecorder.getInstance(context).record("9.5", "");
            if (baseActivity != null)
                baseActivity.showMessage("\u6587\u4ef6\u672a\u627e\u5230\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236");
            e.printStackTrace();
            return;
        }

        // This is a multipart post of type 16; upload progress arrives through onProgress below.
        HttpClientUtils.postFiles(context, 16, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.log("uploadFile errorResponse =" + errorResponse);
                handleNetworkError(16, statusCode, baseActivity);
                UserOpRecorder.getInstance(context).record("9.6", "");
            }

            @Override
            public void onStart() {
                // Instead of showLoading, this marks the activity as uploading and opens a new
                // progress dialog, which overwrites progressDialog and progressText.
                uploading = true;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.setUploading(true);
                    showProgressDialog(baseActivity);
                }
                Logger.log("uploadFile start");
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed only while the activity is alive, but uploading is reset
                // regardless, as the last step.
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.setUploading(false);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                uploading = false;
                Logger.log("upload finish");
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (progressDialog != null && progressDialog.isShowing()) {
                    // For example, 5,242,880 of 20,971,520 bytes gives 25.0, shown as 25%. A
                    // totalSize of 0 gives infinity, cast to Integer.MAX_VALUE and skipped by the
                    // check below, or NaN when nothing was written, cast to 0.
                    double progressNum = bytesWritten * 1.0 / totalSize * 100;
                    int progress = (int) progressNum;

                    if (progressText != null && progress <= 100) {
                        progressText.setText("\u6b63\u5728\u4e0a\u4f20..." + progress + "%");
                    }
                }
                // Integer division truncates, so 1,572,864 bytes logs as 1MB and anything under
                // 1,048,576 bytes as 0MB.
                Logger.log("uploadFile bytesWritten =" + bytesWritten / 1024 / 1024 + "MB" + "totalSize =" + totalSize / 1024 / 1024 + "MB");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.log("upload responseString=" + responseString + "statusCode =" + statusCode);
                handleNetworkError(16, statusCode, baseActivity);
                UserOpRecorder.getInstance(context).record("9.7", "");

            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
                    return;
                }
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                try {
                    userInfoResponse.onParse(response);
                    // On success, the person-image and video records are marked uploaded,
                    // listeners notified, and then the session is refreshed.
                    if (userInfoResponse.status == 1) {
                        // 更新账户
                        UserSession accountInfo = LoanSessionManager.getInstance(context).getAccountInfoManager();
                        accountInfo.setUserInfo(userInfoResponse.getUserInfo());
                        // 对象持久化
                        syncLocalStatus(1);
                        notifyListeners();
                        LoanSessionManager.getInstance(context).refreshAll();
                        Logger.log("uploadFile accountInfo = " + accountInfo + " phone =" + accountInfo.getMobileNo());
                        UserOpRecorder.getInstance(context).record("9.8", "");
                    } else if (userInfoResponse.status == 0) {
                        baseActivity.showMessage("\u8bbe\u5907\u5b89\u5168\u6027\u6821\u9a8c\u5931\u8d25\uff0c\u8d26\u53f7\u5f02\u5e38\uff0c\u5df2\u5b89\u5168\u9000\u51fa");
                        LoanSessionManager.getInstance(context).clearSession();
                        LoanSessionManager.getInstance(context).refreshAll();
                        UserOpRecorder.getInstance(context).record("9.9", "");
                    } else {
                        baseActivity.showMessage("\u51fa\u73b0\u9519\u8bef" + userInfoResponse.status + "\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    baseActivity.showMessage("\u6570\u636e\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                }
            }
        });
    }

    /**
     * Sends the same keys, with the same type 6, as uploadDebitCard, but reports status 1 through
     * callback instead of notifying listeners or refreshing the session. No other status invokes
     * the callback.
     */
    public void updateDebitCardInfo(String debitCardNum, String bankName, String bankCode, String smsCode,
                                    String bankProvincesCode, String bankCityCode, boolean hasCreditCard, String creditCardNum,
                                    final BaseActivity baseActivity, final ResponseCallback callback) {
        if (!LoanSessionManager.getInstance(context).isLoggedIn()) {
            return;
        }
        if (uploading) {
            baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u8fdb\u884c\u4e2d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        TokenRequestParams params = new TokenRequestParams(LoanSessionManager.getInstance(context).getAccountInfoManager().getUser().getToken());
        params.put("mobileNo", LoanSessionManager.getInstance(context).getMobileNo());
        params.put("debitCardNo", debitCardNum);
        params.put("openBank", bankName);
        params.put("openBankId", bankCode);
        params.put("dynamicPassword", smsCode);
        params.put("prov", bankProvincesCode);
        params.put("city", bankCityCode);
        params.put("hasCreditCard", hasCreditCard ? 1 : 0);
        params.put("creditCardNo", hasCreditCard ? creditCardNum : "");
        HttpClientUtils.post(context, 6, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.log("updateDebitCardInfo errorResponse =" + errorResponse);
                handleNetworkError(6, statusCode, baseActivity);
                UserOpRecorder.getInstance(context).record("7.26", "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handleNetworkError(6, statusCode, baseActivity);
                Logger.log("updateDebitCardInfo responseString=" + responseString + "statusCode =" + statusCode);
                UserOpRecorder.getInstance(context).record("7.27", "");
            }

            @Override
            public void onStart() {
                uploading = true;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.showLoading();
                }
                Logger.log("updateDebitCardInfo start");
            }

            @Override
            public void onFinish() {
                uploading = false;
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    baseActivity.hideLoading();
                }
                Logger.log("AuthManager updateDebitCardInfo finish");
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Logger.log("AuthManager updateDebitCardInfo onSuccess");
                if (statusCode != 200) {
                    baseActivity.showMessage("\u7f51\u7edc\u64cd\u4f5c\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
                    return;
                }
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                try {
                    userInfoResponse.onParse(response);
                    // After the user info is stored, the callback receives this response directly
                    // unless the user's resultstatus is exactly "102". Values such as "101" or an
                    // empty value return immediately. For "102", the callback is handed to
                    // loadLoanAccountSilently. The callback is invoked without a null check here,
                    // so callers must pass one.
                    if (userInfoResponse.status == 1) {
                        UserOpRecorder.getInstance(context).record("7.28", "");
                        // 更新账户
                        UserSession accountInfo = LoanSessionManager.getInstance(context).getAccountInfoManager();
                        accountInfo.setUserInfo(userInfoResponse.getUserInfo());
                        if (accountInfo.getUser() == null) {
                            callback.onResponse(userInfoResponse);
                        } else {
                            String resultstatus = accountInfo.getUser().getResultstatus();
                            if (CommonUtils.isNullOrEmpty(resultstatus)) {
                                callback.onResponse(userInfoResponse);
                                return;
                            }
                            if (!resultstatus.equals("102")) {
                                callback.onResponse(userInfoResponse);
                                return;
                            }
                            LoanSessionManager.getInstance(context).loadLoanAccountSilently(baseActivity, callback);
                        }
                    } else if (userInfoResponse.status == 0) {
                        UserOpRecorder.getInstance(context).record("7.29", "");
                        baseActivity.showMessage("\u8bbe\u5907\u5b89\u5168\u6027\u6821\u9a8c\u5931\u8d25\uff0c\u8d26\u53f7\u5f02\u5e38\uff0c\u5df2\u5b89\u5168\u9000\u51fa");
                        LoanSessionManager.getInstance(context).clearSession();
                        LoanSessionManager.getInstance(context).refreshAll();
                    } else if (userInfoResponse.status == -5) {
                        UserOpRecorder.getInstance(context).record("7.31", "");
                        baseActivity.showMessage("\u50a8\u84c4\u5361\u4e0e\u8eab\u4efd\u4fe1\u606f\u4e0d\u5339\u914d");
                    } else if (!(userInfoResponse.msgCode == null || userInfoResponse.msgDesc == null || userInfoResponse.msgDesc.length() <= 1)) {
                        UserOpRecorder.getInstance(context).record("7.32", "");
                        baseActivity.showMessage(userInfoResponse.msgDesc);
                    } else {
                        baseActivity.showMessage("\u51fa\u73b0\u9519\u8bef" + userInfoResponse.status + "\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    baseActivity.showMessage("\u6570\u636e\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\u6216\u8054\u7cfb\u5ba2\u670d");
                }
            }
        });
    }





    // 监听器回调
    public interface ChangeListener {
        /**
         * Carries no data about which upload finished, so listeners have to read any current state
         * they need themselves.
         */
        void onChanged();
    }

    public interface ResponseCallback {
        /**
         * Receives the parsed response. In this class it is supplied by updateDebitCardInfo's
         * callers and may be passed on to loadLoanAccountSilently.
         */
        void onResponse(BaseResponse response);
    }


    /**
     * Does nothing for a null activity; otherwise it shows a short toast.
     */
    public void showToast(String msg, Activity activity) {
        if (activity != null)
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

    }

    private void showProgressDialog(BaseActivity baseActivity) {
        // Each call builds a new dialog starting at 0% and overwrites both fields, so only the
        // most recent dialog is tracked.
        progressDialog = BaseActivity.createProgressDialog(baseActivity, "\u6b63\u5728\u4e0a\u4f20\u8bf7\u7a0d\u540e...0%");
        progressText = (TextView) progressDialog.findViewById(R.id.message);
        progressDialog.show();
    }

    /**
     * 统一处理上传错误的情况
     */
    public void handleNetworkError(int bizType, int statusCode, Activity baseActivity) {
        // The shared failure path for every upload: it closes any open progress dialog, logs, and
        // toasts a message prefixed with the business name for bizType. Callers pass the same type
        // they posted with: 4, 6, 7 or 16.
        if (progressDialog != null && progressDialog.isShowing()) {
            // 置空前关闭对话框，否则之后无法再关闭
            progressDialog.dismiss();
            progressDialog = null;
        }
        // bizType is also passed as the first argument of logWithLevel.
        Logger.logWithLevel(bizType, "Internet Error statusCode = " + statusCode);
        String bizName = Logger.getBusinessName(bizType);
        showToast(bizName + "\u5931\u8d25\uff0c\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", baseActivity);
    }

    // 上传成功后，同步本地数据库
    private void syncLocalStatus(int bizType) {
        // 更新本地图片或录像的上传状态
        LoanDbManager.getInstance(context).open();
        // Case 0 sets both ID image statuses to 1, and case 1 sets the person-image and video
        // statuses, each keyed by the session's mobile number. Any other value only opens and
        // closes the database.
        switch (bizType) {
            case 0:
                LoanDbManager.getInstance(context).updateIdImgStatus(LoanSessionManager.getInstance(context).getMobileNo(), 1);
                LoanDbManager.getInstance(context).updateIdBackImgStatus(LoanSessionManager.getInstance(context).getMobileNo(), 1);
                break;
            case 1:
                LoanDbManager.getInstance(context).updatePersonImgStatus(LoanSessionManager.getInstance(context).getMobileNo(), 1);
                LoanDbManager.getInstance(context).updateVideoStatus(LoanSessionManager.getInstance(context).getMobileNo(), 1);
                break;
            default:
                break;
        }
        LoanDbManager.getInstance(context).close();
    }
}
