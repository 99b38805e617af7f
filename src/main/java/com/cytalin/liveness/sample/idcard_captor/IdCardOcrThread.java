/*
 * Recognizes one side of an ID card in a background thread, fills the shared
 * SystemUtils.primaryBody from the result and reports each outcome to the web layer through Script
 * callbacks. startFrontOcr and startBackOcr each start a new thread for their side only when the
 * previous one has finished. run posts the image through recognize, copies the parsed fields and
 * sets frontDone or backDone. Once both flags are set, one thread claims and runs the server
 * identity check. reportError clears both flags, so both sides must be recognized again, and the
 * static lastFailedIdNo and lastError make a rejected id fail again when its front is recognized
 * again.
 */
package com.cytalin.liveness.sample.idcard_captor;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.melritor.khw.dao.LocalStore;
import com.melritor.khw.helper.SystemUtils;
import com.melritor.khw.html5.Script;
import com.melritor.khw.logic.agreement.Body;
import com.melritor.khw.logic.agreement.Json;
import com.melritor.khw.logic.agreement.response.IdCard;
import com.melritor.khw.logic.agreement.response.Response;
import com.melritor.khw.protocol.IDCardOCR;
import com.melritor.khw.protocol.IDCardOCROptions;
import com.melritor.khw.protocol.IDCardOCRResponse;
import com.melritor.khw.protocol.IDCardOCRUserInfo;
import com.melritor.khw.util.Logger;

import java.util.Calendar;

public class IdCardOcrThread extends Thread {

    String ocrUrl = "https://api.example/face/basic/ocr";
    byte[] imageBytes = null;
    int side = 0;
    /**
     * Volatile because isFrontIdle and isBackIdle read it from the caller's thread while run
     * writes it on this thread.
     */
    volatile boolean finished = false;
    /**
     * Hold the id number and start date sent in the latest server check.
     */
    public static String checkedIdNo = "";
    public static String checkedStartDate = "";
    public static IdCardOcrThread frontThread;
    public static IdCardOcrThread backThread;
    /**
     * Set only by reportError's fallback branch, so busy or real-name messages never block an id.
     * run compares it to skip the server check for the same id.
     */
    public static String lastFailedIdNo = "";
    /**
     * Set true after a successful recognition of the front or back, and cleared together by
     * reportError.
     */
    public static volatile boolean frontDone;
    public static volatile boolean backDone;
    /**
     * Set only in claimCheck and cleared in run's finally by the thread that claimed it.
     */
    private static volatile IdCardOcrThread checkingThread;

    /**
     * Replayed by run when the front side yields the id stored in lastFailedIdNo.
     */
    private static String lastError = "";

    /**
     * A call while the front thread is still running is dropped, not queued. side is passed on to
     * recognize and the callbacks, where 1 is front and 2 is back.
     */
    public static void startFrontOcr(byte[] bytes, int side) {
        if (isFrontIdle()) {
            frontThread = new IdCardOcrThread(bytes, side);
            frontThread.start();
        }
    }

    /**
     * Same rule as startFrontOcr, using the back-side slot.
     */
    public static void startBackOcr(byte[] bytes, int side) {
        if (isBackIdle()) {
            backThread = new IdCardOcrThread(bytes, side);
            backThread.start();
        }
    }

    public static boolean isFrontIdle() {
        return frontThread == null || frontThread.finished;
    }

    public static boolean isBackIdle() {
        return backThread == null || backThread.finished;
    }

    /**
     * When both sides finish together, both threads see both done flags set: only the first to
     * claim the server check runs it, and it keeps the claim until it ends.
     */
    private static synchronized boolean claimCheck(IdCardOcrThread thread) {
        if (checkingThread != null)
            return false;
        checkingThread = thread;
        return true;
    }

    public IdCardOcrThread(byte[] bytes, int side) {
        imageBytes = bytes;
        this.side = side;
    }

    @Override
    public void run() {
        finished = false;
        try {
            Logger.log("开始识别身份证");

            IDCardOCRResponse res = recognize(imageBytes, side);
            Body primaryBody = SystemUtils.primaryBody;

            boolean isSuccess = true;
            // A null response or an idcard_type of -1 counts as failure. IdCardType is side - 1,
            // giving 0 for front and 1 for back, matching the success messages.
            if (res == null || res.getIdcard_ocr_result().getIdcard_type() == -1) {
                JSONObject json = Script.resultJ(7, 1, "识别失败。请重新拍照！");
                json.put("IdCardType", side - 1);
                if (side == 1)
                    Script.IdcardFrontCallBack(json.toString());
                else if (side == 2)
                    Script.IdcardBackCallBack(json.toString());
            } else {
                // Copies the session credentials from SystemUtils into the shared body before any
                // field is filled.
                primaryBody.token = SystemUtils.token;
                primaryBody.customerId = SystemUtils.customerId;
                primaryBody.mobileNo = SystemUtils.mobileNo;

                if (side == 1) {
                    JSONObject json = Script.resultJ(7, 0, "身份证正面识别成功。");
                    json.put("IdCardType", 0);//0 正面,1 反面
                    // A non-empty SystemUtils.defaultDir replaces the recognized number, and the
                    // replacement is what gets saved, returned and age-checked.
                    primaryBody.idNo = res.getIdcard_ocr_result().getCitizen_id().toUpperCase();
                    if (!SystemUtils.defaultDir.equals("")) {
                        primaryBody.idNo = SystemUtils.defaultDir;
                    }
                    if (SystemUtils.isEnabled) {
                        saveIdInfo(primaryBody.idNo, res.getIdcard_ocr_result().getName());
                    }
                    json.put("Id", primaryBody.idNo);
                    json.put("Name", res.getIdcard_ocr_result().getName());

                    //保存参数
                    primaryBody.customerName = res.getIdcard_ocr_result().getName();
                    primaryBody.idAddress = res.getIdcard_ocr_result().getAddress();
                    primaryBody.gender = res.getIdcard_ocr_result().getGender();
                    primaryBody.nation = res.getIdcard_ocr_result().getNation();
                    primaryBody.birthday = res.getIdcard_ocr_result().getBirthday();
                    primaryBody.birthday = SystemUtils.reformatDate(primaryBody.birthday, "yyyy.MM.dd");

                    Calendar date = Calendar.getInstance();
                    // Characters 6 to 9 of the id are parsed as the birth year, ignoring month and
                    // day: a birth year 35 years back gives age 35. An id shorter than 10
                    // characters throws, and the outer catch sends the failure callback.
                    int age = date.get(Calendar.YEAR) - Integer.parseInt(primaryBody.idNo.substring(6, 10));
                    // The success callback is still sent below; an age outside 20 to 60 is
                    // reported afterwards through reportError, which clears both done flags.
                    if (age > 60 || age < 20) {
                        isSuccess = false;
                    }
                    System.out.println("年: " + date.get(Calendar.YEAR));
                    frontDone = true;
                    Script.IdcardFrontCallBack(json.toString());
                } else if (side == 2) {
                    JSONObject json = Script.resultJ(7, 0, "身份证反面识别成功。");
                    json.put("IdCardType", 1);//0 正面,1 反面
                    // Only the first four characters of each date are read as years. The long-term
                    // marker becomes a fixed end date, so a start and end 20 years apart give
                    // validDate 20.
                    int startYear = Integer.parseInt(res.getIdcard_ocr_result().getValid_date_begin().substring(0, 4));
                    String endDate = res.getIdcard_ocr_result().getValid_date_end();
                    if (endDate.equals("长期"))
                        endDate = "20991231";
                    int endYear = Integer.parseInt(endDate.substring(0, 4));
                    primaryBody.validDate = endYear - startYear;
                    primaryBody.idNoStartDate = res.getIdcard_ocr_result().getValid_date_begin();
                    primaryBody.idNoDeadlineDate = endDate;
                    primaryBody.idCertifyOrg = res.getIdcard_ocr_result().getAgency();
                    // Dates are reformatted only after validDate is computed from the raw strings.
                    primaryBody.idNoStartDate = SystemUtils.reformatDate(primaryBody.idNoStartDate, "yyyyMMdd");
                    primaryBody.idNoDeadlineDate = SystemUtils.reformatDate(primaryBody.idNoDeadlineDate, "yyyyMMdd");
                    json.put("idCertifyOrg", primaryBody.idCertifyOrg);
                    json.put("idNoStartDate", primaryBody.idNoStartDate);
                    json.put("idNoDeadlineDate", primaryBody.idNoDeadlineDate);
                    backDone = true;
                    Script.IdcardBackCallBack(json.toString());
                }
            }
            if (!isSuccess) {
                reportError("身份证年龄必须在20岁到60岁之间");
            } else {
                // Replays the stored error when a front scan yields the id that last failed, so
                // retaking the photo does not clear the rejection.
                if (side == 1 && lastFailedIdNo.equals(primaryBody.idNo))
                    reportError(lastError);
            }
            // The server check runs only once both sides have succeeded since the last
            // reportError, never for the id that last failed, and in one thread at a time.
            if (!lastFailedIdNo.equals(primaryBody.idNo) && primaryBody.idNo != null && primaryBody.idNoStartDate != null
                    && frontDone && backDone && claimCheck(this)) {
                // An idStatus of 0 sends the id to the server. Any other status only echoes
                // completion, and only when isEnabled.
                if (SystemUtils.accountStatus.idStatus == 0) {//未认证,则核实数据
                    try {
                        SystemUtils.sendToSecondaryHandler("正在审核身份证，请稍后");
                        checkedIdNo = primaryBody.idNo;
                        checkedStartDate = primaryBody.idNoStartDate;
                        String jsonStr;
                        // Credentials are copied again from SystemUtils right before the request.
                        primaryBody.mobileNo = SystemUtils.mobileNo;
                        primaryBody.token = SystemUtils.token;
                        primaryBody.customerId = SystemUtils.customerId;
                        Response response = new Json("Account.checkIdQuality", primaryBody).send();
                        // Only return code 000000 counts as passed. Any other code sends the
                        // server's own message into reportError.
                        if (response != null && response.returnCode.equals("000000")) {
                            jsonStr = Script.resultJ(811, 0, "身份信息完成")
                                    .toString();
                            Script.CallBack(jsonStr, "IdcardCallBack");

                            int year = Integer.parseInt(primaryBody.idNo.substring(6, 10));
                            Calendar date = Calendar.getInstance();
                            int age = date.get(Calendar.YEAR) - year;
                            // Age uses the same year-only rule as above: age 55 uploads rule 13
                            // with value "55", age 21 uploads rule 12 with "21", and ages 22 to 49
                            // upload nothing.
                            if (age >= 50) {
                                Body uploadBody = new Body();
                                uploadBody.mgRule13Status = 1;
                                uploadBody.mgRule13Value = "" + age;
                                SystemUtils.uploadMgRule(uploadBody);
                            } else if (age < 22) {
                                Body uploadBody = new Body();
                                uploadBody.mgRule12Status = 1;
                                uploadBody.mgRule12Value = "" + age;
                                SystemUtils.uploadMgRule(uploadBody);
                            }
                        } else {
                            if (response == null)
                                reportError("系统繁忙,请稍后重试");
                            else
                                reportError(response.returnMsg);
                        }
                    } catch (Exception ex) {
                        reportError("系统繁忙,请稍后重试");
                    }
                    // Sent after the check whether it passed, failed or threw.
                    SystemUtils.sendRefreshMessage();
                } else {
                    if (SystemUtils.isEnabled) {
                        String jsonStr = Script.resultJ(811, 0, "身份信息完成")
                                .toString();
                        Script.CallBack(jsonStr, "IdcardCallBack");
                    }
                }
            }
            // Runs before finally sets finished, so the side stays busy for one more second and
            // start calls made then are dropped.
            sleep(1000);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including number-parsing failures, gets the same retake-photo
            // callback as a failed recognition.
            JSONObject json = Script.resultJ(7, 1, "识别失败。请重新拍照！");
            json.put("IdCardType", side - 1);
            if (side == 1)
                Script.IdcardFrontCallBack(json.toString());
            else if (side == 2)
                Script.IdcardBackCallBack(json.toString());
        } finally {
            // Set in finally so an exception still frees the slot checked by
            // isFrontIdle/isBackIdle, and the server check's claim.
            if (checkingThread == this)
                checkingThread = null;
            finished = true;
        }
    }

    /**
     * Both done flags are cleared, so the check runs again only after both sides succeed once
     * more. Messages containing 实名 get status 3 and those containing 系统 get status 2. All others
     * get status 1, and only they record the id in lastFailedIdNo and responseMsg before
     * persisting.
     */
    public void reportError(String s) {
        lastError = s;
        LocalStore.save();
        frontDone = false;
        backDone = false;
        if (s.contains("实名")) {
            String jsonStr = Script.resultJ(811, 3, s + "，请检查姓名和身份证号码后提交！").toString();

            Script.CallBack(jsonStr, "IdcardCallBack");
        } else if (s.contains("系统")) {
            String jsonStr = Script.resultJ(811, 2, s + "，请稍后重新拍照尝试！").toString();
            Script.CallBack(jsonStr, "IdcardCallBack");
        } else {
            SystemUtils.responseMsg.idCard = new IdCard();
            SystemUtils.responseMsg.idCard.customerName = SystemUtils.primaryBody.customerName;
            SystemUtils.responseMsg.idCard.idNo = SystemUtils.primaryBody.idNo;
            lastFailedIdNo = SystemUtils.primaryBody.idNo;
            SystemUtils.responseMsg.errorid = SystemUtils.primaryBody.idNo;
            LocalStore.save();
            String jsonStr = Script.resultJ(811, 1, s)
                    .toString();
            Script.CallBack(jsonStr, "IdcardCallBack");
        }
    }

    /**
     * Creates the response's IdCard on first use, overwrites its id and name, then persists
     * through LocalStore.
     */
    public void saveIdInfo(String idNo, String name) {
        if (SystemUtils.responseMsg.idCard == null) {
            SystemUtils.responseMsg.idCard = new IdCard();
        }
        SystemUtils.responseMsg.idCard.idNo = idNo;
        SystemUtils.responseMsg.idCard.customerName = name;
        LocalStore.save();
    }

    /**
     * Serializes the options with an empty user_info, keeps the text only up to the opening brace
     * of user_info, then appends image_content and two closing braces. Any fields written after
     * user_info are therefore dropped, and the large base64 string never passes through the
     * serializer. The printed timings are, in milliseconds, parsing, the network post and request
     * building.
     */
    protected IDCardOCRResponse recognize(byte[] bmpData, int side) {
        long time1 = System.currentTimeMillis();
        String base64 = Base64.encodeToString(bmpData, Base64.NO_WRAP);
        IDCardOCR ocr = new IDCardOCR();
        ocr.setUser_info(new IDCardOCRUserInfo());
        ocr.setOptions(new IDCardOCROptions(1, false, side));
        String jsonString = JSONObject.toJSONString(ocr);
        StringBuffer sb = new StringBuffer().append(jsonString.substring(0, jsonString.indexOf("user_info\":{") + "user_info\":{".length()));
        sb.append("\"image_content\":\"");
        sb.append(base64).append("\"}}");
        long time2 = System.currentTimeMillis();
        String responseString = SystemUtils.postRequest(ocrUrl, sb.toString());
        long time3 = System.currentTimeMillis();
        IDCardOCRResponse response = JSONObject.parseObject(responseString, IDCardOCRResponse.class);
        long time4 = System.currentTimeMillis();
        System.out.println((time4 - time3) + "         " + (time3 - time2) + "          " + (time2 - time1));
        return response;
    }
}
