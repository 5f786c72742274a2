/*
 * Runs an identity-card verification screen: each card side is photographed through the OCR camera
 * screen, read by the OCR service, then uploaded to object storage with short-lived credentials
 * from the app's API. A tap on a card button leads through openCamera, onActivityResult,
 * recognizeIdCard, loadOssTokenAndUpload and uploadImage, filling the text fields and the image
 * URLs that validateAndSubmit checks. A capture needs the OCR token from initOcrSdk, and the
 * waiting dialog opened in onActivityResult is closed when this chain ends or fails. Static read
 * flags feed AgreementLinkSpan and onStart.
 */
package com.hc.shopalliance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.retrofit.ApiClient;
import app.file.PicFileHelper;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;
import java.util.List;

/**
 * Handles clicks for the two card buttons and the submit button through onClick below; the back
 * button gets its own listener in initView.
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    ConstraintLayout contentLayout;

    ImageButton backButton;

    ImageButton frontCardButton;

    ImageButton backCardButton;

    TextView nameView;

    TextView genderView;

    TextView idNumberView;

    TextView validDateView;

    TextView agreementView;

    QMUIRoundButton submitButton;

    /**
     * Holds the OCR token text once initialization succeeds; camera launches check the SDK's
     * current token instead of this field.
     */
    private String accessTokenString;

    /**
     * Snapshot of the SDK token taken at each camera launch; a null token or empty token text
     * blocks the capture and starts initialization again.
     */
    private AccessToken ocrAccessToken;

    /**
     * Static so the nested AgreementLinkSpan can pass it to the sales agreement screen; filled
     * from the OCR name field and required non-empty before submission.
     */
    public static String realName = "";

    /**
     * Recognized text values stay empty until OCR returns the matching field, and an empty number
     * stops validateAndSubmit.
     */
    private String idNumber = "";

    /**
     * Set only when both a sign date and an expiry are recognized, joined as sign~expiry.
     */
    private String validDate = "";

    private String gender = "";

    /**
     * Static flags read by AgreementLinkSpan, the guide and onStart; initView resets both to
     * false, and onStart colors each agreement link by them.
     */
    public static boolean readSellAgreement = false;
    public static boolean readRules = false;

    /**
     * Public URL of the uploaded front image; stays empty until an upload returns status 200, and
     * validateAndSubmit refuses while either side's URL is empty.
     */
    private String frontImageUrl = "";

    private String backImageUrl = "";

    /**
     * Receives the URL for any imageSide other than 0 or 1.
     */
    private String extraImageUrl;

    ImageView frontImageView;

    ImageView backImageView;

    /**
     * Serves as the anchor of the fifth guide highlight, whose click submits.
     */
    ImageView guideHintView;

    /**
     * Rebuilt with fresh credentials before every upload in loadOssTokenAndUpload, so uploadImage
     * must run only after that assignment.
     */
    private OSS ossClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // The translucent status bar lets content draw under it; initView then pads the root
        // layout by the status bar height to keep it visible.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        new AlertDialog.Builder(this);

        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {
        Intent intent = new Intent();

        //是否已阅读《服务商销售协议》、《服务商守则》
        readSellAgreement = false;
        // Because this runs on every creation, a new screen requires both documents to be read
        // again, even though the static flags outlive the activity.
        readRules = false;

        backButton = findViewById(R.id.btn_back);
        contentLayout = findViewById(R.id.constraint_layout);
        // Top padding equals the status bar height so the translucent bar set in onCreate does not
        // cover the layout.
        contentLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);
        //设置点击事件
        (backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frontCardButton = findViewById(R.id.imgButton_front);
        backCardButton = findViewById(R.id.imgButton_back);
        nameView = findViewById(R.id.text_name);
        genderView = findViewById(R.id.text_gender);
        idNumberView = findViewById(R.id.text_number);
        validDateView = findViewById(R.id.text_period);
        agreementView = findViewById(R.id.text_agreement);
        submitButton = findViewById(R.id.btn_submit);

        frontImageView = findViewById(R.id.img_front);
        backImageView = findViewById(R.id.img_back);
        guideHintView = findViewById(R.id.img_test);

        //设置点击事件
        frontCardButton.setOnClickListener(this);
        backCardButton.setOnClickListener(this);
        // OCR initialization is started here so a token is usually ready before the first card
        // tap; the guide shows only while its preference is still true, which it is by default.
        submitButton.setOnClickListener(this);

        //初始化OCR_SDK
        initOcrSdk();

        //初始化引导层
        if (PreferenceUtil.get(this, "certification_guide", true)) showGuide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The waiting dialog opens for every result; the else branches below close it, and on the
        // recognition path it stays up until OCR fails or the upload finishes.
        showWaiting("处理中...");

        //获取照片路径
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // The result intent is used only for its contentType extra; the image itself is read
            // from the PicFileHelper path, which must match the outputFilePath handed to the
            // camera.
            if (data != null) {
                /////////////////////身份证照片上传处理/////////////////////
                //获取图片内容类型
                String contentType = data.getStringExtra("contentType");
                //获取照片路径
                String filePath = PicFileHelper.getPicFile(getApplicationContext()).getAbsolutePath();

                // contentType is compared against the two values openCamera puts in the launch
                // intent and decides which button shows the preview and which OCR side is
                // requested.
                if (!TextUtils.isEmpty(contentType)) {
                    //身份证正面
                    if ("IDCardFront".equals(contentType)) {
                        //使图片转为Bitmap
                        Bitmap frontBitmap = BitmapFactory.decodeFile(filePath);

                        //显示拍摄的图片
                        ((RequestBuilder) ((RequestBuilder) Glide.with(mActivity)
                                .load(frontBitmap)
                                .fitCenter())
                                .placeholder(R.drawable.bg_btn_hollow_gray))
                                .into(frontCardButton);

                        //获取识别结果
                        recognizeIdCard("front", filePath);
                    }
                    //身份证背面
                    else if ("IDCardBack".equals(contentType)) {
                        //使图片转为Bitmap
                        Bitmap backBitmap = BitmapFactory.decodeFile(filePath);

                        //显示拍摄的图片
                        ((RequestBuilder) ((RequestBuilder) Glide.with(mActivity)
                                .load(backBitmap)
                                .fitCenter())
                                .placeholder(R.drawable.bg_btn_hollow_gray))
                                .into(backCardButton);

                        //获取识别结果
                        recognizeIdCard("back", filePath);
                    }
                }
                ///////////////////////////////////////////////////////////
            } else {
                dismissWaiting();
            }
        } else {
            // Other request codes and cancelled captures only close the dialog opened above.
            dismissWaiting();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //身份证正面
            case R.id.imgButton_front:
                // 0 selects the front side; openCamera treats any other value as the back.
                openCamera(0);
                break;

            //身份证反面
            case R.id.imgButton_back:
                openCamera(1);
                break;

            //提交
            case R.id.btn_submit:
                validateAndSubmit();
                break;

            default:
                break;
        }
    }

    /**
     * 提交验证
     */
    private void validateAndSubmit() {
        //判断姓名
        if (TextUtils.isEmpty(realName)) {
            // Checks run in this order and stop at the first failure with a toast; gender is
            // recognized and shown but not required.
            toastShow("未识别到姓名");
            return;
        }
        //判断身份证号码
        if (TextUtils.isEmpty(idNumber)) {
            toastShow("未识别到身份证号");
            return;
        }
        //判断身份证号码有效期限
        if (TextUtils.isEmpty(validDate)) {
            toastShow("未识别到身份证有效期限");
            return;
        }
        //判断身份证照片
        if (frontImageUrl.isEmpty() || backImageUrl.isEmpty()) {
            // Both URLs are set only by uploadImage, so an empty one means that side's OCR, token
            // fetch or upload did not complete.
            toastShow("身份证图片上传失败");
            return;
        }
        //判断是否已阅读服务商协议
        if (!readSellAgreement) {
            toastShow("请先阅读《服务商销售协议》");
            return;
        }
        //判断是否已阅读服务商守则
        if (!readRules) {
            toastShow("请先阅读《服务商守则》");
            return;
        }
        // Reached only when the name, number, validity period, both image URLs and both read flags
        // are all present.
        submitRealName();
    }

    /**
     * 提交实人认证
     */
    private void submitRealName() {
        // Sends the static realName together with the recognized number and both uploaded image
        // URLs; the validity period is checked but not sent.
        addSubscription(apiStores().loadRealName(userId, userToken, realName, idNumber, frontImageUrl, backImageUrl), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("*提交实人认证 数据获取失败: data = " + null);
                    return;
                }

                // Values are turned into text by concatenation, so a missing key becomes "null";
                // codes are then matched as substrings of that text.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    // On success the name and a real_status of "1" are stored in preferences
                    // before the message is shown and the screen closes.
                    PreferenceUtil.put(mActivity, "user_name", realName);
                    PreferenceUtil.put(mActivity, "real_status", "1");
                    toastShow(msg);
                    finish();
                } else if (code.contains("401")) {
                    // A 401 code hands off to toLoginClass instead of showing the message.
                    toLoginClass();
                } else {
                    Logger.debug("提交实人认证 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*提交实人认证 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 初始化本地ocrSDK
     */
    private void initOcrSdk() {
        // initAccessToken runs asynchronously; the native camera helper is initialized only after
        // a token arrives, so a failure leaves both the token and native quality control unset.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                accessTokenString = token;

                // Initializes on-device quality control for the camera screen with the SDK's
                // license; it is released in onDestroy.
                CameraNativeHelper.init(CertificationActivity.this, OCR.getInstance(CertificationActivity.this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        // 错误处理
                        String msg = "";
                        // Codes 10, 11 and 12 get fixed messages and any other code is logged as
                        // its number; errors are only logged, so a capture can still be started
                        // afterwards.
                        switch (errorCode) {
                            //so加载失败
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            //授权失败
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            //初始化失败
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Logger.error("本地质量控制初始化错误 错误原因 msg = " + msg);
                    }
                });
            }

            @Override
            public void onError(OCRError error) {
                // Only logged; the next camera tap sees the missing token and calls initOcrSdk
                // again.
                Logger.error("初始化ocrSDK 调用失败  error.getMessage() = " + error.getMessage() + " error.getErrorCode() = " + error.getErrorCode());
            }
        }, getApplicationContext());

    }

    /**
     * 打开相机
     * @param cardSide 0 身份证正面拍摄  1 身份证反面拍摄
     */
    private void openCamera(int cardSide){
        //获取ocr sdk token
        ocrAccessToken = OCR.getInstance(this).getAccessToken();

        //相机权限判断
        PermissionX.init(CertificationActivity.this)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                // The token snapshot is taken before the permission request, so a token that
                // arrives while the dialog is open still counts as missing until the next tap; all
                // three permissions must be granted or only a toast appears.
                if (!allGranted) {
                    toastShow("请开启相机等相关权限");
                    return;
                }

                //身份证正面拍摄
                if (cardSide == 0) {
                    //判断ocrToken是否为空
                    if (ocrAccessToken == null || TextUtils.isEmpty(ocrAccessToken.getAccessToken())) {
                        initOcrSdk();
                        toastShow("OCR token 正在拉取，请稍后再试");
                        return;
                    }

                    //身份证正面拍摄
                    Intent intent = new Intent(mActivity, CameraActivity.class);
                    // The camera screen writes its photo to this path; onActivityResult later asks
                    // PicFileHelper for the path again rather than reading it from the result.
                    intent.putExtra("outputFilePath", PicFileHelper.getPicFile(getApplication()).getAbsolutePath());
                    intent.putExtra("nativeEnable",
                            true);
                    intent.putExtra("nativeEnableManual",
                            true);
                    intent.putExtra("contentType",
                            "IDCardFront");
                    // Both sides share request code 102; only the contentType extra tells them
                    // apart in onActivityResult.
                    startActivityForResult(intent, 102);
                }
                //身份证反面拍摄
                else {
                    //判断ocrToken是否为空
                    if (ocrAccessToken == null || TextUtils.isEmpty(ocrAccessToken.getAccessToken())) {
                        // Same token check as the front branch; the two branches differ only in
                        // the contentType value.
                        initOcrSdk();
                        toastShow("OCR token 正在拉取，请稍后再试");
                        return;
                    }

                    //身份证反面拍摄
                    Intent intent = new Intent(mActivity, CameraActivity.class);
                    intent.putExtra("outputFilePath", PicFileHelper.getPicFile(getApplication()).getAbsolutePath());
                    intent.putExtra("nativeEnable",
                            true);
                    intent.putExtra("nativeEnableManual",
                            true);
                    intent.putExtra("contentType",
                            "IDCardBack");
                    startActivityForResult(intent, 102);
                }
            }
        });
    }

    /**
     * 上传身份证图片
     * @param objectKey oss 保存在服务器中的名称
     * @param filePath 文件所在路径
     * @param imageSide 0 身份证正面拍摄  1 身份证反面拍摄  其他值 其他图片
     */
    private void uploadImage(String objectKey, String filePath, int imageSide) {
        // Objects go under a fixed bucket and folder; onSuccess rebuilds the public URL from the
        // same folder plus objectKey, so both places must change together.
        PutObjectRequest putObjectRequest = new PutObjectRequest("demo-bucket", "demoapp/real_img/" + objectKey, filePath);

        //设置上传进度回调
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // Runs asynchronously on ossClient, which loadOssTokenAndUpload must have built; the
        // result reaches the screen only through the URL fields and the waiting dialog.
        OSSAsyncTask ossAsyncTask = ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //保存图片保存在阿里云OSS存储的状态码
                String statusCode = result.getStatusCode() + "";

                //状态码为200则获取到资源路径
                if (statusCode.equals("200")) {
                    // For an objectKey of u1123.jpg the stored URL ends in real_img/u1123.jpg;
                    // side 0 fills frontImageUrl, side 1 backImageUrl, any other side
                    // extraImageUrl.
                    String imagePath = "https://demo-bucket.example/demoapp/real_img/" + objectKey;

                    //设置到urlString
                    if (imageSide == 0) {
                        frontImageUrl = imagePath;
                    } else if (imageSide == 1) {
                        backImageUrl = imagePath;
                    } else {
                        extraImageUrl = imagePath;
                    }
                    // Closing the dialog here ends the chain started in onActivityResult.
                    dismissWaiting();
                } else {
                    dismissWaiting();
                    toastShow("上传图片失败");
                    // A non-200 status leaves the URL field unchanged, so validateAndSubmit will
                    // still reject submission for this side.
                    Logger.debug("阿里云OSS存储 上传图片 上传失败 msg = " + result.getETag());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dismissWaiting();
                toastShow("上传图片失败");

                // Either exception may be null: a client exception covers local or network errors,
                // while a service exception carries the server's error details logged below.
                if (clientException != null) {
                    //客户端异常
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    //服务端异常
                    Logger.debug("*ErrorCode: " + serviceException.getErrorCode());
                    Logger.debug("*RequestId: " + serviceException.getRequestId());
                    Logger.debug("*HostId: " + serviceException.getHostId());
                    Logger.debug("*RawMessage: " + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 获取图片真实信息
     * @param idCardSide "front":身份证正面拍摄 "back":身份证反面拍摄
     * @param filePath 图片保存路径
     */
    private void recognizeIdCard(String idCardSide, String filePath) {
        // The side string must be "front" or "back"; besides choosing the OCR side it also picks
        // the upload slot after recognition.
        IDCardParams idCardParams = new IDCardParams();
        idCardParams.setImageFile(new File(filePath));
        idCardParams.setIdCardSide(idCardSide);
        // Direction detection lets the service read a card photographed at a rotation.
        idCardParams.setDetectDirection(true);

        // 调用身份证识别服务
        OCR.getInstance(this).recognizeIDCard(idCardParams, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // Each field is applied only when the result contains it, so fields missing from
                // one scan keep the values set by an earlier scan of the other side.
                if (result != null) {
                    //身份证号码
                    WordSimple numSimple = result.getIdNumber();
                    //姓名
                    WordSimple nameSimple = result.getName();
                    //性别
                    WordSimple genderSimple = result.getGender();
                    //身份证签发时间
                    WordSimple signSimple = result.getSignDate();
                    //身份证过期时间
                    WordSimple expirySimple = result.getExpiryDate();

                    //加载识别结果
                    if (numSimple != null) {
                        idNumber = numSimple.getWords();
                        idNumberView.setText(idNumber);
                    }
                    if (nameSimple != null) {
                        realName = nameSimple.getWords();
                        nameView.setText(realName);
                    }
                    if (genderSimple != null) {
                        gender = genderSimple.getWords();
                        genderView.setText(gender);
                    }

                    //签发日期
                    String signSimpleTime = "";
                    //过期时间
                    String expirySimpleTime = "长期";
                    //签发时间转化为限定格式
                    if (signSimple != null && signSimple.getWords().length() >= 6) {
                        String waitText = signSimple.getWords();
                        // The OCR date is taken as yyyyMMdd and dotted, e.g. "20150301" becomes
                        // "2015.03.01". Text shorter than 6 characters leaves the sign date empty.
                        signSimpleTime = waitText.substring(0, 4) + "." + waitText.substring(4, 6) + "." + waitText.substring(6);
                    }
                    //过期时间转化为限定格式
                    if (expirySimple != null) {
                        String waitText = expirySimple.getWords();
                        // Without the marker the expiry is formatted like the sign date, or left
                        // empty when shorter than 6 characters; a missing expiry field also leaves
                        // it empty.
                        if (waitText.indexOf("长期") == -1) {
                            expirySimpleTime = waitText.length() >= 6 ? waitText.substring(0, 4) + "." + waitText.substring(4, 6) + "." + waitText.substring(6) : "";
                        }
                    } else {
                        expirySimpleTime = "";
                    }

                    //加载签发时间和过期时间
                    if (!signSimpleTime.isEmpty() && !expirySimpleTime.isEmpty()) {
                        // Set only when both parts are non-empty, giving for example
                        // yyyy.MM.dd~长期; otherwise validDate keeps its earlier value.
                        validDate = signSimpleTime + "~" + expirySimpleTime;
                        validDateView.setText(validDate);
                    }

                    //判断当前识别结果状态空缺情况
                    if (!idNumberView.getText().toString().isEmpty()
                            && !nameView.getText().toString().isEmpty()
                            && !genderView.getText().toString().isEmpty()
                            && (!validDateView.getText().toString().isEmpty())) {
                        // The check reads the views rather than the fields, so the button is
                        // tinted once the two scans together have filled all four; nothing in this
                        // class reverts the tint.
                        tintButton(submitButton, R.color.bg_gradient_start);
                    }

                    //当前时间戳
                    String currentTime = "" + System.currentTimeMillis();

                    //从OSS服务中获取token并上传图片
                    if (idCardSide.equals("front")) {
                        // Object keys are userId, the current milliseconds and .jpg, so userId u1
                        // at time 123 gives u1123.jpg and a repeated capture of a side uploads a
                        // new object.
                        loadOssTokenAndUpload(userId + currentTime + ".jpg", filePath, 0);
                    } else if (idCardSide.equals("back")) {
                        loadOssTokenAndUpload(userId + System.currentTimeMillis() + ".jpg", filePath, 1);
                    } else {
                        // A side string other than front or back gets no upload and only closes
                        // the dialog.
                        dismissWaiting();
                    }
                } else {
                    // A null result skips field updates and the upload, closing the dialog so the
                    // screen is not left blocked.
                    dismissWaiting();
                }
            }

            @Override
            public void onError(OCRError error) {
                // An OCR failure closes the dialog and logs; the preview stays on the button while
                // fields and URLs keep their earlier values.
                dismissWaiting();
                Logger.error("识别结果 error.getMessage() = " + error.getMessage());
            }
        });
    }

    /**
     * 初始化阿里云OSS并上传图片
     * @param objectKey oss 保存在服务器中的名称
     * @param filePath 文件所在路径
     * @param imageSide 0 身份证正面拍摄  1 身份证反面拍摄  其他值 其它图片
     */
    private void loadOssTokenAndUpload(String objectKey, String filePath, int imageSide) {
        // Fetches temporary STS credentials from the app's API before every upload, so each image
        // uses a freshly built client.
        addSubscription(apiStores().loadOssToken(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                //判断ossToken数据是否获取成功
                if (data == null) {
                    // A null body closes the waiting dialog and shows an authentication failure;
                    // no upload starts.
                    dismissWaiting();
                    toastShow("鉴权失败");
                    Logger.debug("*ossToken验证 数据获取失败: data = " + null);
                    return;
                }

                //处理保存在服务器中的键值以及阿里云OSS端存储的状态
                String statusCode = data.get("StatusCode") + "";
                // The status is matched as a substring of its text form, and each credential is
                // read as text, so a missing key becomes "null".
                if (statusCode.contains("200")) {
                    //获取到AccessKeyId
                    String accessKeyId = data.get("AccessKeyId") + "";
                    //获取到AccessKeySecret
                    String accessKeySecret = data.get("AccessKeySecret") + "";
                    //获取到SecurityToken
                    String securityToken = data.get("SecurityToken") + "";
                    //获取到token过期时间
                    String expiration = data.get("Expiration") + "";

                    //使用OSS提供鉴权服务
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

                    //初始化连接配置
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000);//设置连接超时15秒
                    conf.setSocketTimeout(15 * 1000);//设置Socket超时15秒
                    conf.setMaxConcurrentRequest(5);//设置最大并发请求数5个
                    conf.setMaxErrorRetry(2);//设置失败请求重试次数2次

                    //设置访问域名
                    String endpoint = ApiClient.ossEndpoint("https://oss-cn-shenzhen.aliyuncs.com");
                    // Turns on the OSS SDK's own logging each time a client is built.
                    OSSLog.enableLog();

                    //初始化OSS并设置鉴权方式和链接配置
                    ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

                    // Starts the upload only after ossClient holds the new credentials; the
                    // waiting dialog stays open until uploadImage reports back.
                    uploadImage(objectKey, filePath, imageSide);
                } else {
                    // A status without 200 ends the chain here with a toast and no upload.
                    dismissWaiting();
                    Logger.debug("ossToken验证 ossToken验证失败");
                    toastShow("ossToken验证失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed token request closes the dialog and shows the request's message.
                dismissWaiting();
                toastShow(msg);
                Logger.debug("*ossToken验证 data = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 引导层
     */
    private void showGuide() {
        //延迟500毫秒后显示
        new Handler().postDelayed(new Runnable() {
            // Runs 500 ms after initView; by then the preference check in initView has already
            // decided that the guide should appear.
            @Override
            public void run() {
                //第一个引导层
                HighlightOptions.Builder frontItemBuilder = new HighlightOptions.Builder();
                // Each highlight's click runs the same action as the control it stands for, so the
                // user can act directly from the guide.
                frontItemBuilder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera(0);
                    }
                });

                HighlightOptions frontItem = frontItemBuilder.build();

                //第二个引导层
                HighlightOptions.Builder backItemBuilder = new HighlightOptions.Builder();
                backItemBuilder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera(1);
                    }
                });

                HighlightOptions backItem = backItemBuilder.build();

                //第三个引导层
                HighlightOptions.Builder readSellItemBuilder = new HighlightOptions.Builder();
                readSellItemBuilder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current name and read flag, the same extras AgreementLinkSpan
                        // sends for url_register.
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", realName);
                        bundle.putBoolean("read_sell", readSellAgreement);
                        toClass(SellAgreementActivity.class, bundle);
                    }
                });

                HighlightOptions readSellItem = readSellItemBuilder.build();

                //第四个引导层
                HighlightOptions.Builder agreementItemBuilder = new HighlightOptions.Builder();
                agreementItemBuilder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Matches the extras AgreementLinkSpan sends for the rules link: img_type
                        // "2" and the current read flag.
                        Bundle bundle = new Bundle();
                        bundle.putString("img_type", "2");
                        bundle.putBoolean("read_rules", readRules);
                        toClass(AgreementActivity.class, bundle);
                    }
                });

                HighlightOptions agreementItem = agreementItemBuilder.build();

                //第五个引导层
                HighlightOptions.Builder submitItemBuilder = new HighlightOptions.Builder();
                submitItemBuilder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        validateAndSubmit();
                    }
                });

                HighlightOptions submitItem = submitItemBuilder.build();

                //设置引导布局
                GuidePage guideItems = GuidePage.newInstance();
                // Anchors: the two card buttons, the two image views for the two agreements, and
                // guideHintView for submit; all five share the guideview_second layout.
                guideItems.addHighLightWithOptions(frontCardButton, frontItem);
                guideItems.addHighLightWithOptions(backCardButton, backItem);
                guideItems.addHighLightWithOptions(frontImageView, readSellItem);
                guideItems.addHighLightWithOptions(backImageView, agreementItem);
                guideItems.addHighLightWithOptions(guideHintView, submitItem);
                guideItems.setLayoutRes(R.layout.guideview_second);

                //显示引导层
                Builder builder = NewbieGuide.with(mActivity);
                //内部基本属性设置
                builder.setLabel("certification_guide");
                // Always showing makes the library ignore its own record for this label, so
                // whether the guide appears depends only on the certification_guide preference.
                builder.alwaysShow(true);
                builder.setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller guideView) {
                        // The preference is cleared as soon as the guide appears, so it shows once
                        // even if the screen is closed while the guide is still up.
                        PreferenceUtil.put(mActivity, "certification_guide", false);
                    }

                    @Override
                    public void onRemoved(Controller guideView) {
                        // Cleared again on removal, which keeps the preference false whichever of
                        // the two callbacks runs.
                        PreferenceUtil.put(mActivity, "certification_guide", false);
                    }
                });
                //设置要显示的布局
                builder.addGuidePage(guideItems);
                //显示引导层
                builder.show();
            }//Runnable run完毕
        }, 500);//Runnable new完毕
   }

    /**
     * 定义服务商协议、服务商守则的简约样式
     */
    public static class AgreementLinkSpan extends URLSpan {

        /**
         * Used to start the agreement screens; the span has no activity of its own.
         */
        private Context context;

        private String url;

        /**
         * An empty color falls back to the grey used in updateDrawState.
         */
        private String color = "";

        public AgreementLinkSpan(Context context, String url, String color) {
            super(url);
            this.context = context;
            this.url = url;
            this.color = color;
        }

        @Override
        public void onClick(View view) {
            Logger.debug("**点击了超链接 url = " + url);
            // url_register opens the sales agreement; any other url, url_privacy in onStart, opens
            // the rules screen.
            if (url.equals("url_register")) {
                Bundle bundle = new Bundle();
                bundle.putString("user_name", realName);
                // Reads the outer class's static fields at click time, which is why those fields
                // are static and this class can be a static nested class.
                bundle.putBoolean("read_sell", readSellAgreement);

                Intent intent = new Intent(context, SellAgreementActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("img_type", "2");
                bundle.putBoolean("read_rules", readRules);

                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Keeps the base link styling, then removes the underline and replaces the color; the
            // color must be parseable by Color.parseColor or drawing throws.
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            if (color.isEmpty()) {
                paint.setColor(Color.parseColor("#AAAAAA"));

            } else {
                paint.setColor(Color.parseColor(color));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SpannableString ss;
        // Rebuilt on every start so returning from an agreement screen recolors the links by the
        // current flags; the four branches differ only in color, #AA0000 for a read document and
        // #AAAAAA for an unread one.
        if (readSellAgreement && readRules) {
            ss = new SpannableString("《服务商销售协议》、《服务商守则》*必读 ");
            AgreementLinkSpan sellLinkSpan = new AgreementLinkSpan(mActivity, "url_register", "#AA0000");
            AgreementLinkSpan rulesLinkSpan = new AgreementLinkSpan(mActivity, "url_privacy", "#AA0000");
            // Range 0–10 covers the sales agreement title plus the following 、, and 10–17 the
            // seven characters of the rules title; these offsets must change with the text.
            ss.setSpan(sellLinkSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(rulesLinkSpan, 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementView.setText(ss);

            //需要设置这个textView才能响应超链接
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else if (!readSellAgreement && readRules) {
            ss = new SpannableString("《服务商销售协议》、《服务商守则》*必读 ");
            AgreementLinkSpan sellLinkSpan = new AgreementLinkSpan(mActivity, "url_register", "#AAAAAA");
            AgreementLinkSpan rulesLinkSpan = new AgreementLinkSpan(mActivity, "url_privacy", "#AA0000");
            ss.setSpan(sellLinkSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(rulesLinkSpan, 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementView.setText(ss);

            //需要设置这个textView才能响应超链接
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else if (readSellAgreement && !readRules) {
            ss = new SpannableString("《服务商销售协议》、《服务商守则》*必读 ");
            AgreementLinkSpan sellLinkSpan = new AgreementLinkSpan(mActivity, "url_register", "#AA0000");
            AgreementLinkSpan rulesLinkSpan = new AgreementLinkSpan(mActivity, "url_privacy", "#AAAAAA");
            ss.setSpan(sellLinkSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(rulesLinkSpan, 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementView.setText(ss);

            //需要设置这个textView才能响应超链接
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            ss = new SpannableString("《服务商销售协议》、《服务商守则》*必读 ");
            AgreementLinkSpan sellLinkSpan = new AgreementLinkSpan(mActivity, "url_register", "#AAAAAA");
            AgreementLinkSpan rulesLinkSpan = new AgreementLinkSpan(mActivity, "url_privacy", "#AAAAAA");
            ss.setSpan(sellLinkSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(rulesLinkSpan, 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementView.setText(ss);

            //需要设置这个textView才能响应超链接
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 改变Button颜色
     */
    private void tintButton(QMUIRoundButton button, int colorId) {
        // Requires the button background to be a QMUIRoundButtonDrawable or the cast throws; only
        // the fill color changes, with the shape kept.
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) button.getBackground();
        drawable.setBgData(ColorStateList.valueOf(getResources().getColor(colorId)));
    }

    @Override
    public void onDestroy() {
        // Afterwards releases the native quality control that initOcrSdk set up through
        // CameraNativeHelper.init.
        super.onDestroy();
        //释放内存资源
        CameraNativeHelper.release();
    }
}
