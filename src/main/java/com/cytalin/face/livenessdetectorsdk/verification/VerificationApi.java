/*
 * Wraps a remote face verification service behind blocking calls. Each byte[] overload
 * Base64-encodes its arguments with NO_WRAP and hands them to the matching String overload. Each
 * String overload builds a JSON body, posts it through HttpClient.sendJsonRequest with the
 * context's access info and the same two timeout values, and reads rtn before the other reply keys
 * into an int, a list or a VerificationResult. State shared by all calls is the RequestContext,
 * read again on every call, and the endpoint URL fields fixed at construction. No call order is
 * needed beyond constructing the object.
 */
package com.cytalin.face.livenessdetectorsdk.verification;

import android.util.Base64;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cytalin.face.livenessdetectorsdk.session.RequestContext;
import com.cytalin.face.livenessdetectorsdk.utilities.http.HttpClient;
import com.cytalin.face.livenessdetectorsdk.utilities.log.Logger;

/**
 * Client for the face verification endpoints. Each call builds a JSON body, posts it with
 * requestContext's access info, and maps the reply into a result. JSON errors in the body or the
 * reply's keys are logged, not thrown; only TimeoutException and IOException reach the caller, the
 * latter also for a reply that is not JSON.
 */
public class VerificationApi {

    public static final String TAG = "VerificationApi";

    /**
     * The endpoint fields are public and are filled once by initUrls, so assigning one directly
     * sends only that endpoint elsewhere. Assigning baseUrl after construction moves none of them.
     */
    public String uploadDatabaseImageUrl;

    public String faceVerificationUrl;

    public String userUrl;

    public String facePairVerificationUrl;

    public String checkImagePackageUrl;

    public String verifyTripleImagesUrl;

    private RequestContext requestContext;

    /**
     * Paths are appended with no separator, so the base must end in a slash; a base ending in /api
     * would give an address ending in /apiface/v1/... .
     */
    public String baseUrl;

    /**
     * Uses a built-in staging base; initUrls must run after baseUrl is set because every endpoint
     * field is derived from it.
     */
    public VerificationApi(RequestContext requestContext) {
        this.requestContext = requestContext;
        this.baseUrl = "https://staging.face-api.example/";
        initUrls();
    }

    /**
     * The caller's base is used exactly as given. A malformed result shows up only later, when new
     * URL inside a call throws MalformedURLException, which is an IOException and so reaches the
     * caller.
     */
    public VerificationApi(RequestContext requestContext, String baseUrl) {
        this.requestContext = requestContext;
        this.baseUrl = baseUrl;
        initUrls();
    }

    /**
     * Three paths sit under face/v1 and two under face/basic or face/composite, so all six share
     * only baseUrl as their prefix.
     */
    private void initUrls() {
        this.uploadDatabaseImageUrl = this.baseUrl + "face/v1/application/identity_verification/user/upload_database_image";
        this.faceVerificationUrl = this.baseUrl + "face/v1/application/identity_verification/face_verification";
        this.userUrl = this.baseUrl + "face/v1/application/identity_verification/user";
        this.facePairVerificationUrl = this.baseUrl + "face/v1/algorithm/recognition/face_pair_verification";
        this.checkImagePackageUrl = this.baseUrl + "face/basic/check_image_package";
        this.verifyTripleImagesUrl = this.baseUrl + "face/composite/verify_triple/images";
    }

    public int uploadDatabaseImage(int databaseImageType, byte[] imageContent) throws TimeoutException, IOException {
        // NO_WRAP keeps line breaks out of the JSON string. The other byte[] overloads use the
        // same flag.
        return uploadDatabaseImage(databaseImageType, Base64.encodeToString(imageContent, Base64.NO_WRAP));
    }

    /**
     * imageContent is sent as is and is expected to be Base64 already; the byte[] overload is the
     * way to pass raw bytes. If putting a key fails, the failure is only logged, and the request
     * is still sent with the keys added before it.
     */
    public int uploadDatabaseImage(int databaseImageType, String imageContent) throws TimeoutException, IOException {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("database_image_content", imageContent);
            requestParams.put("database_image_type", databaseImageType);
            requestParams.put("user_id", this.requestContext.getUserId());
            requestParams.put("access_id", this.requestContext.getAccessInfo().getAccessId());
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in requestParams makeup in uploadUserImage", e);
        }
        JSONObject response = null;
        try {
            // The access info goes to sendJsonRequest here and its id also goes into the body, so
            // the server sees both. TimeoutException and IOException from the transport are not
            // caught and go straight to the caller.
            response = HttpClient.sendJsonRequest(new URL(this.uploadDatabaseImageUrl), "POST", this.requestContext.getAccessInfo(), "", requestParams, 2000, 15000);
        } catch (JSONException e1) {
            Logger.debug(TAG, e1.getMessage(), e1);
            // A JSONException from sendJsonRequest means the reply body could not be parsed, so it
            // is rethrown as IOException and the caller sees one transport-style failure. No
            // result is produced in that case.
            throw new IOException("Reply is not JSON", e1);
        }
        try {
            // Returns the server's nonzero rtn as is, 0 on success, and -1 when the response has
            // no integer rtn.
            int rtn = response.getInt("rtn");
            if (rtn != 0) {
                Logger.warn(TAG, "Request error: " + response.toString());
                return rtn;
            }
            Logger.debug(TAG, "Response content: " + response.toString());
            return 0;
        } catch (JSONException e2) {
            Logger.warn(TAG, "JsonException in response");
            return -1;
        }
    }

    public VerificationResult verifyPackage(byte[] queryPackage) throws TimeoutException, IOException {
        return verifyPackage(Base64.encodeToString(queryPackage, Base64.NO_WRAP));
    }

    /**
     * Posts the package to the same face_verification endpoint as verifyImage and asks the server
     * to return the package's image list, which is copied into queryImageContents.
     */
    public VerificationResult verifyPackage(String queryPackage) throws TimeoutException, IOException {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_package", queryPackage);
            requestParams.put("query_image_package_return_image_list", true);
            requestParams.put("user_id", this.requestContext.getUserId());
            requestParams.put("access_id", this.requestContext.getAccessInfo().getAccessId());
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in requestParams makeup in packageVerification", e);
        }
        JSONObject response = null;
        try {
            response = HttpClient.sendJsonRequest(new URL(this.faceVerificationUrl), "POST", this.requestContext.getAccessInfo(), "", requestParams, 2000, 15000);
        } catch (JSONException e1) {
            Logger.debug(TAG, e1.getMessage(), e1);
            throw new IOException("Reply is not JSON", e1);
        }
        // Starts at -1 so that a reply without an integer rtn still gives a returnCode the caller
        // can tell apart from success (0).
        int rtn = -1;
        try {
            // The result below is built from whatever keys the response carries; its returnCode
            // tells a server error (or a reply without rtn, -1) from a real result.
            rtn = response.getInt("rtn");
            if (rtn != 0) {
                Logger.warn(TAG, "Request error: " + response.toString());
            } else {
                Logger.debug(TAG, "Response content: " + response.toString());
            }

        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in response", e);
        }
        // The result is built even when rtn is nonzero, so a caller must check returnCode before
        // trusting message, similarity or the images.
        VerificationResult result = new VerificationResult();
        result.returnCode = rtn;
        try {
            // The keys are read with strict getters in this order. The first missing or mistyped
            // key throws and ends the parse, leaving the later fields at their defaults. For
            // example, a reply with rtn 0, message "ok" and pair_verify_result 1 but no similarity
            // gives returnCode 0, message "ok", pairVerifyResult 1, and nothing after that is
            // read.
            result.message = response.getString("message");
            result.pairVerifyResult = response.getInt("pair_verify_result");
            result.similarity = response.getDouble("pair_verify_similarity");
            // getJSONObject throws when the key is absent instead of returning null. A reply
            // without the package result therefore ends the parse here, with
            // customerDefinedContent and the image list left untouched.
            JSONObject package_result = response.getJSONObject("query_image_package_result");
            if (package_result != null) {
                result.customerDefinedContent = package_result.getString("customer_defined_content");
                JSONArray query_images = package_result.getJSONArray("query_image_contents");
                for (int i = 0; i < query_images.length(); i++) {
                    // Images are appended in the server's array order. The list is only added to,
                    // never cleared, inside this method.
                    result.queryImageContents.add(query_images.getString(i));
                }
            }
        } catch (JSONException e1) {
            Logger.warn(TAG, "JsonException in response");
        }
        return result;
    }

    /**
     * The byte[] is Base64-encoded and sent as query_image_content; the parameter's name does not
     * change which JSON key carries it.
     */
    public VerificationResult verifyImage(byte[] databaseImage) throws TimeoutException, IOException {
        return verifyImage(Base64.encodeToString(databaseImage, Base64.NO_WRAP));
    }

    /**
     * The argument is sent as query_image_content to the same endpoint verifyPackage uses. Only
     * rtn, message and the two pair fields are read back.
     */
    public VerificationResult verifyImage(String databaseImage) throws TimeoutException, IOException {
        JSONObject requestParams = new JSONObject();
        try {
            // No image-list flag is sent here, unlike verifyPackage, and the reply's package
            // result is not read.
            requestParams.put("query_image_content", databaseImage);
            requestParams.put("user_id", this.requestContext.getUserId());
            requestParams.put("access_id", this.requestContext.getAccessInfo().getAccessId());
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in requestParams makeup in packageVerification", e);
        }
        JSONObject response = null;
        try {
            // Unlike the other calls, the JSONException is rethrown without first being logged.
            response = HttpClient.sendJsonRequest(new URL(this.faceVerificationUrl), "POST", this.requestContext.getAccessInfo(), "", requestParams, 2000, 15000);
        } catch (JSONException e1) {
            throw new IOException("Reply is not JSON", e1);
        }
        int rtn = -1;
        try {
            rtn = response.getInt("rtn");
            if (rtn != 0) {
                Logger.warn(TAG, "Request error: " + response.toString());
            } else {
                Logger.debug(TAG, "Response content: " + response.toString());
            }

        } catch (JSONException e) {
            Logger.debug(TAG, e.getMessage(), e);
        }
        VerificationResult result = new VerificationResult();
        result.returnCode = rtn;
        try {
            // Read order here is pair result, then similarity, then message. A reply without
            // pair_verify_result therefore leaves message unset even if the reply carries it.
            result.pairVerifyResult = response.getInt("pair_verify_result");
            result.similarity = response.getDouble("pair_verify_similarity");
            result.message = response.getString("message");
        } catch (JSONException e1) {
            Logger.warn(TAG, "JsonException in response");
        }
        return result;
    }

    /**
     * Returns the database image types stored for the context's user. The list is empty on error,
     * on a nonzero rtn or when nothing is stored, so an empty list alone does not tell these cases
     * apart.
     */
    public List<Integer> getUserDatabaseImageTypes() throws TimeoutException, IOException {
        List<Integer> database_image_types = new ArrayList<>();
        String user_id = this.requestContext.getUserId();
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("user_id", user_id);
            requestParams.put("access_id", this.requestContext.getAccessInfo().getAccessId());
        } catch (JSONException e) {
            Logger.debug(TAG, "JSON Exception", e);
            // Returns early so that no request is sent with an incomplete body, unlike the other
            // methods, which send whatever keys were put.
            return database_image_types;
        }
        try {
            // The send and the parse share one try, so a reply that is not JSON is logged and
            // yields the empty list instead of the IOException the other methods throw. Timeout
            // and IO errors still propagate.
            JSONObject response = HttpClient.sendJsonRequest(new URL(this.userUrl), "POST", this.requestContext.getAccessInfo(), "",  requestParams, 2000, 15000);
            int rtn = response.getInt("rtn");
            if (rtn == 0) {
                // Types are collected in array order, duplicates included. If one entry lacks an
                // integer database_image_type, the loop stops there and returns the types gathered
                // so far. For example, entries with types 1 and 2 followed by one without a type
                // give [1, 2].
                JSONArray response_image_list = response.getJSONArray("database_image_list");
                for (int i = 0; i < response_image_list.length(); i++) {
                    JSONObject asset = response_image_list.getJSONObject(i);
                    database_image_types.add(asset.getInt("database_image_type"));
                }
            } else {
                Logger.warn(TAG, "getUserDatabaseImageTypes request error " + response.toString());
            }
        } catch (JSONException e1) {
            Logger.debug(TAG, "JSONException: ", e1);
        }
        return database_image_types;
    }

    /**
     * Both images are encoded separately with NO_WRAP and then delegated; neither array is
     * otherwise inspected.
     */
    public VerificationResult verifyImageVsImage(byte[] databaseImage, byte[] queryImage, int databaseImageType, boolean enableAntiScreen, int darkIlluminationCheckThreshold) throws TimeoutException, IOException {
        return verifyImageVsImage(Base64.encodeToString(databaseImage, Base64.NO_WRAP), Base64.encodeToString(queryImage, Base64.NO_WRAP), databaseImageType, enableAntiScreen, darkIlluminationCheckThreshold);
    }

    /**
     * Compares one stored image with one query image on the pair verification endpoint. The query
     * type is fixed while the database type comes from the caller.
     */
    public VerificationResult verifyImageVsImage(String databaseImage, String queryImage, int databaseImageType, boolean enableAntiScreen, int darkIlluminationCheckThreshold) throws TimeoutException, IOException {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_content", queryImage);
            requestParams.put("query_image_type", 3);
            requestParams.put("database_image_content", databaseImage);
            requestParams.put("database_image_type", databaseImageType);
            requestParams.put("auto_rotate_for_database", true);
            // The anti-screen flag is sent on every call, false included, while the dark
            // illumination keys below are sent only when requested.
            requestParams.put("query_image_package_check_anti_screen", enableAntiScreen);
            // A threshold of zero or below omits both dark illumination keys, leaving that check
            // out of the request entirely. For example, 0 or -1 adds nothing, and 2 adds the flag
            // together with "medium".
            if (darkIlluminationCheckThreshold > 0) {
                requestParams.put("query_image_package_check_dark_illumination", true);
                // Levels 1..3 map to the server's threshold names; anything else is treated as "high"
                String darkIlluminationCheckThresholdString;
                // Values above 3 fall to the default branch, so 7 sends "high" just as 3 does.
                switch (darkIlluminationCheckThreshold) {
                    case 1:
                        darkIlluminationCheckThresholdString = "low";
                        break;
                    case 2:
                        darkIlluminationCheckThresholdString = "medium";
                        break;
                    case 3:
                        darkIlluminationCheckThresholdString = "high";
                        break;
                    default:
                        darkIlluminationCheckThresholdString = "high";
                        break;
                }
                requestParams.put("query_image_package_check_dark_illumination_threshold", darkIlluminationCheckThresholdString);
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in requestParams makeup in verificationImageVsImage", e);
        }
        JSONObject response = null;
        try {
           response = HttpClient.sendJsonRequest(new URL(this.facePairVerificationUrl), "POST", this.requestContext.getAccessInfo(), "",requestParams, 2000, 15000);
        } catch (JSONException e1) {
            Logger.debug(TAG, e1.getMessage(), e1);
            throw new IOException("Reply is not JSON", e1);
        }
        int rtn = -1;
        try {
            rtn = response.getInt("rtn");
            if (rtn != 0) {
                Logger.warn(TAG, "Request error: " + response.toString());
            } else {
                Logger.debug(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in response", e);
        }
        // Pair fields here use strict getters, so a reply that lacks pair_verify_result skips
        // every check field below it, unlike verifyImageVsPackage.
        VerificationResult result = new VerificationResult();
        try {
            // returnCode is copied before any key is read, so it survives a partial parse. It
            // stays -1 when the response had no integer rtn.
            result.returnCode = rtn;
            result.message = response.getString("message");
            result.pairVerifyResult = response.getInt("pair_verify_result");
            result.similarity = response.getDouble("pair_verify_similarity");
            JSONObject package_result = response.getJSONObject("query_image_package_result");
            if (package_result != null) {
                // The optional getters give false and -1.0 when a check key is absent, so a check
                // that was never requested reads as not passed with score -1.0. A caller should
                // look at these only if it asked for that check.
                result.antiScreenCheckPassed = package_result.optBoolean("is_anti_screen_check_passed", false);
                result.antiScreenCheckScore = package_result.optDouble("is_anti_screen_check_score", -1.0d);
                result.darkIlluminationCheckPassed = package_result.optBoolean("is_dark_illumination_check_passed", false);
                result.darkIlluminationCheckScore = package_result.optDouble("is_dark_illumination_check_score", -1.0d);
            }
        } catch (JSONException e1) {
            Logger.warn(TAG, "JsonException in response");
        }
        return result;
    }

    /**
     * Only the package is encoded here, so databaseImage must already be a Base64 string.
     */
    public VerificationResult verifyImageVsPackage(String databaseImage, byte[] queryPackage, int databaseImageType, boolean enableAntiScreen, int darkIlluminationCheckThreshold) throws TimeoutException, IOException {
        return verifyImageVsPackage(databaseImage, Base64.encodeToString(queryPackage, Base64.NO_WRAP), databaseImageType, enableAntiScreen, darkIlluminationCheckThreshold);
    }

    public VerificationResult verifyImageVsPackage(byte[] databaseImage, byte[] queryPackage, int databaseImageType, boolean enableAntiScreen, int darkIlluminationCheckThreshold) throws TimeoutException, IOException {
        return verifyImageVsPackage(Base64.encodeToString(databaseImage, Base64.NO_WRAP), Base64.encodeToString(queryPackage, Base64.NO_WRAP), databaseImageType, enableAntiScreen, darkIlluminationCheckThreshold);
    }

    /**
     * Verifies a stored image against a package and also asks the server for the package's images,
     * a same-person check and auto-rotation on both sides.
     */
    public VerificationResult verifyImageVsPackage(String databaseImage, String queryPackage, int databaseImageType, boolean enableAntiScreen, int darkIlluminationCheckThreshold) throws TimeoutException, IOException {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_package", queryPackage);
            requestParams.put("query_image_type", 3);
            requestParams.put("database_image_content", databaseImage);
            requestParams.put("database_image_type", databaseImageType);
            requestParams.put("auto_rotate_for_database", true);
            requestParams.put("auto_rotate_for_query", true);
            requestParams.put("query_image_package_return_image_list", true);
            // The same-person check is always requested here, whatever the caller passes.
            requestParams.put("query_image_package_check_same_person", true);
            requestParams.put("query_image_package_check_anti_screen", enableAntiScreen);
            if (darkIlluminationCheckThreshold > 0) {
                requestParams.put("query_image_package_check_dark_illumination", true);
                // Levels 1..3 map to the server's threshold names; anything else is treated as "high"
                String darkIlluminationCheckThresholdString;
                switch (darkIlluminationCheckThreshold) {
                    case 1:
                        darkIlluminationCheckThresholdString = "low";
                        break;
                    case 2:
                        darkIlluminationCheckThresholdString = "medium";
                        break;
                    case 3:
                        darkIlluminationCheckThresholdString = "high";
                        break;
                    default:
                        darkIlluminationCheckThresholdString = "high";
                        break;
                }
                requestParams.put("query_image_package_check_dark_illumination_threshold", darkIlluminationCheckThresholdString);
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in requestParams makeup in verificationImageVsPackage", e);
        }
        JSONObject response = null;
        try {
            response = HttpClient.sendJsonRequest(new URL(this.facePairVerificationUrl), "POST", this.requestContext.getAccessInfo(), "", requestParams, 2000, 15000);
        } catch (JSONException e1) {
            Logger.debug(TAG, e1.getMessage(), e1);
            throw new IOException("Reply is not JSON", e1);
        }
        int rtn = -1;
        try {
            rtn = response.getInt("rtn");
            if (rtn != 0) {
                Logger.warn(TAG, "Request error: " + response.toString());
            } else {
                Logger.debug(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e1) {
            Logger.debug(TAG, "JsonException in response", e1);
        }
        VerificationResult result = new VerificationResult();
        try {
            result.returnCode = rtn;
            result.message = response.getString("message");
            // optInt and optDouble fall back to -1 and -1.0, so missing pair fields no longer end
            // the parse. The package result and its image list are still read strictly.
            result.pairVerifyResult = response.optInt("pair_verify_result", -1);
            result.similarity = response.optDouble("pair_verify_similarity", -1.0d);
            // A missing package result throws here. The check fields keep their VerificationResult
            // defaults, not the fallbacks set below.
            JSONObject package_result = response.getJSONObject("query_image_package_result");
            if (package_result != null) {
                JSONArray query_images = package_result.getJSONArray("query_image_contents");
                for (int i = 0; i < query_images.length(); i++) {
                    result.queryImageContents.add(query_images.getString(i));
                }
                // isSamePerson defaults to true when the key is absent, while the two check flags
                // below default to false. An absent same-person answer therefore reads as a match.
                result.isSamePerson = package_result.optBoolean("is_same_person", true);
                result.antiScreenCheckPassed = package_result.optBoolean("is_anti_screen_check_passed", false);
                result.antiScreenCheckScore = package_result.optDouble("is_anti_screen_check_score", -1.0d);
                result.darkIlluminationCheckPassed = package_result.optBoolean("is_dark_illumination_check_passed", false);
                result.darkIlluminationCheckScore = package_result.optDouble("is_dark_illumination_check_score", -1.0d);
            }

        } catch (JSONException e) {
            Logger.warn(TAG, "JsonException in response");
        }
        return result;
    }

    /**
     * Returns the images unpacked from a package by the face_verification endpoint, with no
     * verification fields kept.
     */
    public ArrayList<String> getPackageImages(byte[] queryPackage) throws TimeoutException, IOException {
        return getPackageImages(Base64.encodeToString(queryPackage, Base64.NO_WRAP));
    }

    public ArrayList<String> getPackageImages(String queryPackage) throws TimeoutException, IOException {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_package", queryPackage);
            requestParams.put("query_image_package_return_image_list", true);
            // The user_id is a fixed literal rather than the context's user, and no access_id is
            // put in the body. The access info still goes to sendJsonRequest.
            requestParams.put("user_id", "SaasClientTester");
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in requestParams makeup in packageVerification", e);
        }
        JSONObject response = null;
        try {
            response = HttpClient.sendJsonRequest(new URL(this.faceVerificationUrl), "POST", this.requestContext.getAccessInfo(), "", requestParams, 2000, 15000);
        } catch (JSONException e1) {
            Logger.debug(TAG, e1.getMessage(), e1);
            throw new IOException("Reply is not JSON", e1);
        }
        // Starts empty and is returned even after an error, so a nonzero rtn or a missing package
        // result yields an empty list, not an exception.
        ArrayList<String> query_images = new ArrayList<>();
        try {
            int rtn = response.getInt("rtn");
            if (rtn != 0) {
                Logger.warn(TAG, "Request error: " + response.toString());
            } else {
                Logger.debug(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e1) {
            Logger.debug(TAG, "JsonException in response", e1);
        }
        // The image parse does not depend on rtn. If the server includes images alongside a
        // nonzero rtn, they are still returned.
        try {
            JSONObject package_result = response.getJSONObject("query_image_package_result");
            if (package_result != null) {
                JSONArray query_images_array = package_result.getJSONArray("query_image_contents");
                for (int i = 0; i < query_images_array.length(); i++) {
                    query_images.add(query_images_array.getString(i));
                }
            }
        } catch (JSONException e2) {
            Logger.warn(TAG, "JsonException in response");
        }
        return query_images;
    }

    /**
     * Has no String overload and sends neither user_id nor access_id in the body; both the
     * anti-screen and same-person checks are always on.
     */
    public VerificationResult checkImagePackage(byte[] queryPackage) throws TimeoutException, IOException {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("query_image_package", Base64.encodeToString(queryPackage, Base64.NO_WRAP));
            requestParams.put("query_image_package_check_anti_screen", true);
            requestParams.put("query_image_package_check_same_person", true);
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in requestParams makeup in packageVerification", e);
        }
        JSONObject response = null;
        try {
            response = HttpClient.sendJsonRequest(new URL(this.checkImagePackageUrl), "POST", this.requestContext.getAccessInfo(), "", requestParams, 2000, 15000);
        } catch (JSONException e1) {
            Logger.debug(TAG, e1.getMessage(), e1);
            throw new IOException("Reply is not JSON", e1);
        }
        int rtn = -1;
        try {
            rtn = response.getInt("rtn");
            if (rtn != 0) {
                Logger.warn(TAG, "Request error: " + response.toString());
            } else {
                Logger.debug(TAG, "Response content: " + response.toString());
            }

            // This logs the whole reply a second time, at info level, whatever rtn is. It runs
            // only when rtn was an integer, because it sits after getInt in the same try.
            Logger.info(TAG, "Response: " + response.toString());
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in response", e);
        }
        VerificationResult result = new VerificationResult();
        try {
            result.returnCode = rtn;
            result.message = response.getString("message");
            JSONObject package_result = response.getJSONObject("query_image_package_result");
            if (package_result != null) {
                // Every package key here is read strictly, in this order. For example, if
                // is_anti_screen_check_score is absent, antiScreenCheckPassed is set, while
                // isSamePerson and the image list are left unchanged.
                result.antiScreenCheckPassed = package_result.getBoolean("is_anti_screen_check_passed");
                result.antiScreenCheckScore = package_result.getDouble("is_anti_screen_check_score");
                result.isSamePerson = package_result.getBoolean("is_same_person");
                JSONArray query_images = package_result.getJSONArray("query_image_contents");
                for (int i = 0; i < query_images.length(); i++) {
                    result.queryImageContents.add(query_images.getString(i));
                }
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in response", e);
        }
        return result;
    }

    /**
     * Sends three Base64 strings, a stored image, an ID card image and a query image, to the
     * triple endpoint. There is no byte[] overload and no user_id or access_id in the body.
     */
    public VerificationResult tripleVerification(String databaseImage, String idcardImage, String queryImage) throws TimeoutException, IOException {
        JSONObject requestParams = new JSONObject();
        // Each image is nested as {"user_info": {"image_content": ...}} under its own top-level
        // key. Each inner object must be filled before it is put into its parent.
        JSONObject database = new JSONObject();
        JSONObject database_user_info = new JSONObject();
        JSONObject idcard = new JSONObject();
        JSONObject idcard_user_info = new JSONObject();
        JSONObject query = new JSONObject();
        JSONObject query_user_info = new JSONObject();
        try {
            database_user_info.put("image_content", databaseImage);
            database.put("user_info", database_user_info);
            requestParams.put("upload_database_image", database);
            idcard_user_info.put("image_content", idcardImage);
            idcard.put("user_info", idcard_user_info);
            requestParams.put("upload_idcard_image", idcard);
            query_user_info.put("image_content", queryImage);
            query.put("user_info", query_user_info);
            requestParams.put("verify_query_image", query);
        } catch (JSONException e) {
            Logger.debug(TAG, "JsonException in requestParams makeup in tripleVerification", e);
        }

        JSONObject response = null;
        try {
            response = HttpClient.sendJsonRequest(new URL(this.verifyTripleImagesUrl), "POST",this.requestContext.getAccessInfo(), "", requestParams, 2000, 15000);
        } catch (JSONException e1) {
            Logger.debug(TAG, e1.getMessage(), e1);
            throw new IOException("Reply is not JSON", e1);
        }
        int rtn = -1;
        try {
            rtn = response.getInt("rtn");
            if (rtn != 0) {
                Logger.warn(TAG, "Request error: " + response.toString());
            } else {
                Logger.debug(TAG, "Response content: " + response.toString());
            }
        } catch (JSONException e1) {
            Logger.debug(TAG, "JsonException in response", e1);
        }
        VerificationResult result = new VerificationResult();
        try {
            result.returnCode = rtn;
            result.message = response.getString("message");
            // The scores come from a nested verify_result object rather than the top level used by
            // the pair endpoints. If that object is missing, no similarity is set.
            JSONObject verify_result = response.getJSONObject("verify_result");
            if (verify_result != null) {
                // The four similarities are read strictly in this order; the first missing one
                // stops the rest. For example, a reply without similarity_query_idcard sets
                // similarity and similarityIdcardDatabase only.
                result.similarity = verify_result.getDouble("similarity");
                result.similarityIdcardDatabase = verify_result.getDouble("similarity_idcard_database");
                result.similarityQueryIdcard = verify_result.getDouble("similarity_query_idcard");
                result.similarityQueryDatabase = verify_result.getDouble("similarity_query_database");
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "JsonException in response");
        }
        return result;
    }
}
