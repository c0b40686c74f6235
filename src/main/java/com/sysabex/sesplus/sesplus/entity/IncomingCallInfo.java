package com.sysabex.sesplus.sesplus.entity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.callwithpicture.ReadyCallWithPictureRequestBean;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppComponentBuilder;
import unnamed.AppContainer;
import unnamed.CallDirection;
import unnamed.DateFormatter;
import unnamed.SesPlusUtils;
import unnamed.SyncRepo;
import unnamed.TurkishPhoneNumbers;
import io.reactivex.schedulers.Schedulers;

public class IncomingCallInfo {
    @Retention(RetentionPolicy.SOURCE)
    public @interface WhereFound {
    }

    @Deprecated
    public static final String FOUND_AT_CALL_KIT = "FOUND_AT_CALL_KIT";
    public static final String FOUND_AT_CL = "FOUND_AT_CL";
    public static final String FOUND_AT_EXCHANGE = "FOUND_AT_EXCHANGE";
    public static final String FOUND_AT_PREDEFINED = "FOUND_AT_PREDEFINED";
    public static final String FOUND_AT_TTR = "FOUND_AT_TTR";
    public static final String FOUND_AT_OFVCARD = "FOUND_AT_OFVCARD";
    public static final String FOUND_AT_UNKNOWN = "";
    public static final String FOUND_AT_11850 = "FOUND_AT_11850";

    private static Logger logger = Logger.getLogger(IncomingCallInfo.class);

    private static String toFileNamePart(String text) {
        return text.replaceAll("[/\\\\\\u0000]", "_");
    }

    public static void deleteIncomingCallInfo(ContentResolver contentResolver, String callingNumber) {
        String number = TurkishPhoneNumbers.formatNumber2International(callingNumber);
        String selection = "calling_number = ?";
        String[] selectionArgs = {number};

        contentResolver.delete(ChatProvider.INCOMING_CALL_INFO_URI, selection, selectionArgs);
    }

    public static IncomingCallInfo getIncomingCallInfo(ContentResolver contentResolver, String callingNumber) {
        String number = TurkishPhoneNumbers.formatNumber2International(callingNumber);

        String selection = "calling_number = ?";
        String[] selectionArgs = {number};

        String[] projection = {"calling_number", "calling_name", "is_spam",
                "spam_count", "exchange_company", "exchange_title",
                "exchange_photo", "date_time", "call_subject",
                "where_found", "where_found_info_str",
                "group_call_participant_count", "image_uri",
                "verified_call", "verified_call_img_url"};

        Cursor cursor = contentResolver.query(ChatProvider.INCOMING_CALL_INFO_URI, projection, selection, selectionArgs, null);

        if (cursor != null) {
            int callingNamePtr = cursor.getColumnIndex("calling_name");
            int isSpamPtr = cursor.getColumnIndex("is_spam");
            int spamCountPtr = cursor.getColumnIndex("spam_count");
            int exchangeCompanyPtr = cursor.getColumnIndex("exchange_company");
            int exchangeTitlePtr = cursor.getColumnIndex("exchange_title");
            int exchangePhotoPtr = cursor.getColumnIndex("exchange_photo");
            int dateTimePtr = cursor.getColumnIndex("date_time");
            int callSubjectPtr = cursor.getColumnIndex("call_subject");
            int whereFoundPtr = cursor.getColumnIndex("where_found");
            int whereInfoPtr = cursor.getColumnIndex("where_found_info_str");
            int groupCallPtr = cursor.getColumnIndex("group_call_participant_count");
            int imgUriPtr = cursor.getColumnIndex("image_uri");
            int verifiedPtr = cursor.getColumnIndex("verified_call");
            int verifiedImgPtr = cursor.getColumnIndex("verified_call_img_url");

            if (cursor.moveToFirst()) {
                String dateTimeStr = cursor.getString(dateTimePtr);
                String callNameStr = cursor.getString(callingNamePtr);
                boolean isSpamBool = cursor.getInt(isSpamPtr) == 1;
                String spamCountStr = cursor.getString(spamCountPtr);
                String exchangeCompanyStr = cursor.getString(exchangeCompanyPtr);
                String exchangeTitleStr = cursor.getString(exchangeTitlePtr);
                String exchangePhotoStr = cursor.getString(exchangePhotoPtr);
                String callSubjectStr = cursor.getString(callSubjectPtr);
                String whereFoundStr = cursor.getString(whereFoundPtr);
                String whereInfoStr = cursor.getString(whereInfoPtr);
                String groupCallPartCountStr = cursor.getString(groupCallPtr);
                String imgUriStr = cursor.getString(imgUriPtr);
                String verifiedImgUriStr = cursor.getString(verifiedImgPtr);
                boolean isVerifiedCall = cursor.getInt(verifiedPtr) == 1;

                Uri uri = null;
                if (imgUriStr != null) {
                    uri = Uri.parse(imgUriStr);
                }

                Uri verifiedImgUri = null;
                if (verifiedImgUriStr != null) {
                    verifiedImgUri = Uri.parse(verifiedImgUriStr);
                }

                cursor.close();
                return new IncomingCallInfo(number, callNameStr, isSpamBool, spamCountStr, exchangeCompanyStr, exchangeTitleStr, exchangePhotoStr, dateTimeStr, callSubjectStr,
                        whereFoundStr, whereInfoStr, groupCallPartCountStr, uri, isVerifiedCall, verifiedImgUri);

            }
            cursor.close();
        }

        return null;
    }

    public static void insertIncomingCallInfo(Context c, JSONObject texts) {
        String callingNumber = SesPlusUtils.optJsonString(texts, "otherPartyId");
        String spamCountDateStr = SesPlusUtils.optJsonString(texts, "info1");
        String exchangeDataJSONStr = SesPlusUtils.optJsonString(texts, "info2");
        String dateTimeStr = System.currentTimeMillis() + "";
        String callSubjectStr = SesPlusUtils.optJsonString(texts, "info4");
        String whereFoundInfoParams = SesPlusUtils.optJsonString(texts, "info5");
        String groupCallPartCount = SesPlusUtils.optJsonString(texts, "info6");
        String whereFound = SesPlusUtils.optJsonString(texts, "info7");

        boolean isSpam;
        String[] value = spamCountDateStr.split("\\|");
        isSpam = value[0].equals("SPAM");

        String tempSpamCount = "0";
        if (value.length > 1) {
            tempSpamCount = value[1];
        }
        String spamCountStr = tempSpamCount;

        String textField = SesPlusUtils.optJsonString(texts, "text");

        String[] values = null;
        if (textField != null) {
            values = textField.split("\\|");
        }

        String callNameStr = textField;
        if (values != null && values.length >= 2) {
            callNameStr = values[0];
        }

        JSONObject exchangeDataJSONObject = null;
        try {
            exchangeDataJSONObject = new JSONObject(exchangeDataJSONStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String exchangeCompanyStr = SesPlusUtils.optJsonString(exchangeDataJSONObject, "exchangeCompany");
        String exchangeTitleStr = SesPlusUtils.optJsonString(exchangeDataJSONObject, "exchangeTitle");
        String exchangePhotoStr = SesPlusUtils.optJsonString(exchangeDataJSONObject, "exchangePhoto");

        ContentValues values1 = new ContentValues();
        values1.put("calling_number", TurkishPhoneNumbers.formatNumber2International(callingNumber));
        values1.put("calling_name", callNameStr);
        values1.put("is_spam", isSpam ? 1 : 0);
        values1.put("spam_count", spamCountStr);
        values1.put("exchange_company", exchangeCompanyStr);
        values1.put("exchange_title", exchangeTitleStr);
        values1.put("exchange_photo", exchangePhotoStr);
        values1.put("date_time", dateTimeStr);
        values1.put("call_subject", callSubjectStr);
        values1.put("where_found", whereFound);
        values1.put("where_found_info_str", whereFoundInfoParams);
        values1.put("group_call_participant_count", groupCallPartCount);

        c.getContentResolver().insert(ChatProvider.INCOMING_CALL_INFO_URI, values1);
        if (callNameStr != null && !callNameStr.isEmpty() && !callingNumber.isEmpty())
            new SyncRepo(new AppComponentBuilder().build(BipApplication.getInstance()), AppContainer.getInstance().get())
                    .syncNameNumberSynchronous(callNameStr, callingNumber, CallDirection.UPCALL, isSpam, true, DateFormatter.now());
    }

    @SuppressLint("CheckResult")
    public static void insertIncomingImageCWP(final Context context, JSONObject texts, String packetId) {
        String callingNumber = SesPlusUtils.optJsonString(texts, "otherPartyId");
        String spamCountDateStr = SesPlusUtils.optJsonString(texts, "info1");
        String exchangeDataJSONStr = SesPlusUtils.optJsonString(texts, "info2");
        String dateTimeStr = System.currentTimeMillis() + "";
        String callSubjectStr = SesPlusUtils.optJsonString(texts, "info4");
        String imageLink = SesPlusUtils.optJsonString(texts, "info6");
        String whereFoundInfoParams = SesPlusUtils.optJsonString(texts, "info5");
        String whereFound = SesPlusUtils.optJsonString(texts, "info7");

        boolean isSpam;
        String[] value = spamCountDateStr.split("\\|");
        isSpam = value[0].equals("SPAM");

        String spamCountStr = "0";
        if (value.length > 1) {
            spamCountStr = value[1];
        }

        String textField = SesPlusUtils.optJsonString(texts, "text");

        String[] values = null;
        if (textField != null) {
            values = textField.split("\\|");
        }

        String callNameStr = textField;
        if (values != null && values.length >= 2) {
            callNameStr = values[0];
        }

        JSONObject exchangeDataJSONObject = null;
        try {
            exchangeDataJSONObject = new JSONObject(exchangeDataJSONStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String exchangeCompanyStr = SesPlusUtils.optJsonString(exchangeDataJSONObject, "exchangeCompany");
        String exchangeTitleStr = SesPlusUtils.optJsonString(exchangeDataJSONObject, "exchangeTitle");
        String exchangePhotoStr = SesPlusUtils.optJsonString(exchangeDataJSONObject, "exchangePhoto");

        //download image
        Uri uri = null;
        logger.info("CWP IMAGE DOWNLOAD, packetId : " + packetId + ", image link : "
                + imageLink + ", from number : " + callingNumber);
        if (callNameStr != null && !"".equalsIgnoreCase(callNameStr)) {
            File imgFile = SesPlusUtils.downloadFile(imageLink, "cwp_img_" + toFileNamePart(callNameStr) + ".png", logger);
            if (imgFile != null) {
                uri = Uri.fromFile(imgFile);
            }
        } else if (callingNumber != null && !"".equalsIgnoreCase(callingNumber)) {
            File imgFile = SesPlusUtils.downloadFile(imageLink, "cwp_img_" + toFileNamePart(callingNumber) + ".png", logger);
            if (imgFile != null) {
                uri = Uri.fromFile(imgFile);
            }
        } else {
            File imgFile = SesPlusUtils.downloadFile(imageLink, "cwp_img.png", logger);
            if (imgFile != null) {
                uri = Uri.fromFile(imgFile);
            }
        }
        // send READY
        ReadyCallWithPictureRequestBean readyCwpRequestBody = new ReadyCallWithPictureRequestBean(packetId);
        logger.info("IMOS REQUEST : path:cwp/ready, mehtod:POST,packetId : " + packetId + ", image link : "
                + imageLink + ", from number : " + callingNumber);

        ImosHelper.getNonPublicApiZeroRetryService(context)
                .readyCallWithPicture(readyCwpRequestBody)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        response -> {
                            if (response.hasServerError()) {
                                logger.error("search WS - Response failure" + response.getError().getErrorCode());
                            } else {
                                logger.info("search WS - Response.body: " + response);
                            }
                        },
                        throwable -> {
                            logger.error("search WS - Response failure", throwable);
                        });

        ContentValues values1 = new ContentValues();
        values1.put("calling_number", TurkishPhoneNumbers.formatNumber2International(callingNumber));
        values1.put("calling_name", callNameStr);
        values1.put("is_spam", isSpam ? 1 : 0);
        values1.put("spam_count", spamCountStr);
        values1.put("exchange_company", exchangeCompanyStr);
        values1.put("exchange_title", exchangeTitleStr);
        values1.put("exchange_photo", exchangePhotoStr);
        values1.put("date_time", dateTimeStr);
        values1.put("call_subject", callSubjectStr);
        values1.put("where_found", whereFound);
        values1.put("where_found_info_str", whereFoundInfoParams);
        values1.put("image_uri", uri != null ? uri.toString() : null);
        context.getContentResolver().insert(ChatProvider.INCOMING_CALL_INFO_URI, values1);
    }

    @SuppressLint("CheckResult")
    public static void insertIncomingVerifiedCall(final Context context, JSONObject texts, String packetId) {
        String callingNumber = SesPlusUtils.optJsonString(texts, "otherPartyId");
        String spamCountDateStr = SesPlusUtils.optJsonString(texts, "info1");
        String exchangeDataJSONStr = SesPlusUtils.optJsonString(texts, "info2");
        String dateTimeStr = System.currentTimeMillis() + "";
        String callSubjectStr = SesPlusUtils.optJsonString(texts, "info4");
        String whereFoundInfoParams = SesPlusUtils.optJsonString(texts, "info5");
        String verifiedImgURL = SesPlusUtils.optJsonString(texts, "info6");
        String whereFound = SesPlusUtils.optJsonString(texts, "info7");

        boolean isSpam;
        String[] value = spamCountDateStr.split("\\|");
        isSpam = value[0].equals("SPAM");

        String spamCountStr = "0";
        if (value.length > 1) {
            spamCountStr = value[1];
        }

        String textField = SesPlusUtils.optJsonString(texts, "text");

        String[] values = null;
        if (textField != null) {
            values = textField.split("\\|");
        }

        String callNameStr = textField;
        if (values != null && values.length >= 2) {
            callNameStr = values[0];
        }

        JSONObject exchangeDataJSONObject = null;
        try {
            exchangeDataJSONObject = new JSONObject(exchangeDataJSONStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String exchangeCompanyStr = SesPlusUtils.optJsonString(exchangeDataJSONObject, "exchangeCompany");
        String exchangeTitleStr = SesPlusUtils.optJsonString(exchangeDataJSONObject, "exchangeTitle");
        String exchangePhotoStr = SesPlusUtils.optJsonString(exchangeDataJSONObject, "exchangePhoto");

        ContentValues values1 = new ContentValues();
        values1.put("calling_number", TurkishPhoneNumbers.formatNumber2International(callingNumber));
        values1.put("calling_name", callNameStr);
        values1.put("is_spam", isSpam ? 1 : 0);
        values1.put("spam_count", spamCountStr);
        values1.put("exchange_company", exchangeCompanyStr);
        values1.put("exchange_title", exchangeTitleStr);
        values1.put("exchange_photo", exchangePhotoStr);
        values1.put("date_time", dateTimeStr);
        values1.put("call_subject", callSubjectStr);
        values1.put("where_found", whereFound);
        values1.put("where_found_info_str", whereFoundInfoParams);
        values1.put("verified_call", true);
        values1.put("verified_call_img_url", verifiedImgURL);
        context.getContentResolver().insert(ChatProvider.INCOMING_CALL_INFO_URI, values1);

        if (callNameStr != null && !callNameStr.isEmpty() && !callingNumber.isEmpty())
            new SyncRepo(new AppComponentBuilder().build(BipApplication.getInstance()), AppContainer.getInstance().get())
                    .syncNameNumberSynchronous(callNameStr, callingNumber, CallDirection.UPCALL, isSpam, true, DateFormatter.now());
    }

    private String callingNumber;
    private String callingName;
    private boolean isSpam;
    private String spamCount;
    private String exchangeCompany;
    private String exchangeTitle;
    private String exchangePhoto;
    private String dateTime;
    private String callSubject;
    private String whereFoundInfoSTR;
    private String groupCallPartCount;
    private String whereFound;
    private Uri imgUri;
    private boolean isVerifiedCall;
    private Uri verifiedCallImgUrl;

    public IncomingCallInfo(String callingNumber, String callingName, boolean isSpam, String spamCount, String exchangeCompany, String exchangeTitle, String exchangePhoto, String dateTime,
                            String callSubject, String whereFound, String whereFoundInfoSTR, String groupCallPartCount, Uri imgUri, boolean isVerifiedCall, Uri verifiedCallImgUrl) {
        this.callingNumber = callingNumber;
        this.callingName = callingName;
        this.isSpam = isSpam;
        this.spamCount = spamCount;
        this.exchangeCompany = exchangeCompany;
        this.exchangeTitle = exchangeTitle;
        this.exchangePhoto = exchangePhoto;
        this.dateTime = dateTime;
        this.callSubject = callSubject;
        this.whereFound = whereFound;
        this.whereFoundInfoSTR = whereFoundInfoSTR;
        this.groupCallPartCount = groupCallPartCount;
        this.imgUri = imgUri;
        this.isVerifiedCall = isVerifiedCall;
        this.verifiedCallImgUrl = verifiedCallImgUrl;
    }

    public String getCallingNumber() {
        return callingNumber;
    }

    public String getCallingName() {
        return callingName;
    }

    public boolean isSpam() {
        return isSpam;
    }

    public String getSpamCount() {
        return spamCount;
    }

    public String getExchangeCompany() {
        return exchangeCompany;
    }

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public String getExchangePhoto() {
        return exchangePhoto;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getCallSubject() {
        return callSubject == null ? "" : callSubject;
    }

    public String getWhereFoundInfoSTR() {
        return whereFoundInfoSTR;
    }

    public String getWhereFound() {
        return whereFound;
    }

    public String getGroupCallPartCount() {
        return groupCallPartCount == null ? "" : groupCallPartCount;
    }

    public boolean isGroupCall() {
        return !getGroupCallPartCount().isEmpty() && !getGroupCallPartCount().equals("0");
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public boolean isVerifiedCall() {
        return isVerifiedCall;
    }

    public Uri getVerifiedCallImgUrl() {
        return verifiedCallImgUrl;
    }

    @Override
    public String toString() {
        return "IncomingCallInfo{" +
                "whereFound='" + whereFound + '\'' +
                ", callingNumber='" + callingNumber + '\'' +
                ", callingName='" + callingName + '\'' +
                ", isSpam=" + isSpam +
                ", spamCount='" + spamCount + '\'' +
                ", exchangeCompany='" + exchangeCompany + '\'' +
                ", exchangeTitle='" + exchangeTitle + '\'' +
                ", exchangePhoto='" + exchangePhoto + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", callSubject='" + callSubject + '\'' +
                ", whereFoundInfoSTR='" + whereFoundInfoSTR + '\'' +
                ", groupCallPartCount='" + groupCallPartCount + '\'' +
                ", imgUri=" + imgUri +
                '}';
    }
}
