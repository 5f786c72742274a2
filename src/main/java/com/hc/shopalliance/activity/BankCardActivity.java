/*
 * Lets the user bind or change a settlement bank card by scanning it with the OCR library's
 * CameraActivity. The captured image file is then used twice at once: OCR recognition fills
 * bankName and bankCardNumber, and an OSS upload fills imageUrl when it succeeds. Before
 * uploading, the code fetches temporary STS credentials from the backend, builds a fresh OSS
 * client and only then puts the object. An OCR access token is requested when the view is built
 * and checked again before each scan. Submit requires those three fields plus the agreement box,
 * then posts them and, on success, stores real_status "2" and closes.
 */
package com.hc.shopalliance.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.retrofit.ApiClient;
import app.file.PicFileHelper;
import com.bumptech.glide.Glide;
import com.permissionx.guolindev.PermissionX;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.hc.shopalliance.R;

import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

import java.io.File;
import java.util.List;

public class BankCardActivity extends BaseActivity {

    public QMUIRoundButton submitButton;
    public CheckBox agreementCheckBox;
    public TextView agreementView;
    public TextView cardNumberView;
    public TextView bankNameView;
    public ImageButton cardImageButton;
    public ImageButton backButton;
    public ConstraintLayout container;
    public TextView titleView;

    /**
     * Recreated in loadOssTokenAndUpload for every upload, so each upload uses the credentials
     * just fetched.
     */
    public OSS ossClient;
    public String userName = "";
    /**
     * Replaced with a CameraActivity intent on each scan launch; the empty instance set in
     * initView is never started.
     */
    public Intent cameraIntent;
    /**
     * bankName and bankCardNumber are filled asynchronously by OCR, and imageUrl by a successful
     * upload. All three start empty, and submit refuses while any of them is still empty.
     */
    public String bankName = "";
    public String bankCardNumber = "";
    public String imageUrl = "";
    public String actionType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // The launching Intent must carry extras. The "type" value defaults to empty; "add" gives
        // the bind title and any other value gives the change title.
        actionType = getIntent().getExtras().getString("type","");
        userName = PreferenceUtil.get(this, "user_name", "");

        initView();
    }

    /**
     * Snapshot read from the OCR singleton at each scan click, not kept current between clicks.
     */
    public AccessToken accessToken;

    public final void initView() {
        cameraIntent = new Intent();

        container = findViewById(R.id.titleLayout);
        backButton = findViewById(R.id.BtnReturn);
        titleView = findViewById(R.id.TxtTitle);
        if (actionType.equals("add")) {
            titleView.setText("绑定结算卡");
        } else {
            titleView.setText("变更结算卡");
        }

        // With a translucent status bar the layout draws under it, so the title bar is pushed down
        // by exactly the status bar height.
        container.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cardImageButton = findViewById(R.id.BtnScan);
        bankNameView = findViewById(R.id.TxtName);
        cardNumberView = findViewById(R.id.TxtBankCard);
        agreementCheckBox = findViewById(R.id.checkbox);
        agreementView = findViewById(R.id.TxtProtocol);
        submitButton = findViewById(R.id.BtnSubmit);
        // This view receives the stored user name, not the OCR result; the recognized bankName is
        // only sent on submit.
        bankNameView.setText(userName);

        cardImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCardScanner();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order (image, bank name, card number, agreement). The
                // first failure shows a toast and stops, so only one message appears per tap.
                if (imageUrl.isEmpty()) {
                    Logger.error("*************银行图片上传失败 ");
                    toastShow("请扫描银行卡正面");
                    return;
                }

                if (bankName.isEmpty()) {
                    Logger.error("*************银行卡名称识别失败 ");
                    toastShow("银行卡名称识别失败");
                    return;
                }

                if (bankCardNumber.isEmpty()) {
                    Logger.error("*************银行卡号识别失败 ");
                    toastShow("银行卡号识别失败");
                    return;
                }


                if (!agreementCheckBox.isChecked()) {
                    Logger.error("*************先勾选阅读App用户协议及隐私政策 ");
                    toastShow("请先勾选阅读App用户协议及隐私政策");
                    return;
                }


                bindBankCard();
            }
        });

        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("img_type", "5");
                bundle.putBoolean("read_rules", true);
                toClass(AgreementActivity.class, bundle);
            }
        });

        // Starts the asynchronous token request early so that it is likely ready by the time the
        // user taps scan.
        initOcrToken();

//        判断相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1) {
//            表示未授权时
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 800);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 matches the startActivityForResult call in launchCardScanner; cancelled
        // or other results are ignored.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            // Same path that launchCardScanner passed as outputFilePath, so the captured photo is
            // read back from here.
            String filePath = PicFileHelper.getPicFile(getApplicationContext()).getAbsolutePath();


            if (!TextUtils.isEmpty(contentType)) {
                if ("bankCard".equals(contentType)) {
                    // Recognition and upload both start from the same file and finish
                    // independently, in either order; each fills only its own fields.
                    recognizeBankCard2(filePath);

                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    Glide.with(mActivity).load(bitmap).fitCenter().placeholder(R.drawable.placeholder_image).into(cardImageButton);

                    String extName = System.currentTimeMillis()+"";
                    // Key suffix is userId, then the current milliseconds, then ".jpg". For userId
                    // "42" at time 1000 it is "421000.jpg". It is passed on as the extName used by
                    // uploadImage.
                    String objectName = userId + System.currentTimeMillis() + ".jpg";
                    loadOssTokenAndUpload(objectName, filePath);
                }

            }

        }
    }

    /**
     * Sends userId, userToken, bankName, bankCardNumber and imageUrl. Only a reply whose code text
     * contains "200" finishes the screen; anything else just shows the returned msg.
     */
    public final void bindBankCard() {
        addSubscription(apiStores().loadBankCard(userId, userToken, bankName, bankCardNumber, imageUrl), new ApiCallback<JSONObject>() {


            @Override
            public void onFailure(String msg) {
                Logger.error("*************提交银结算卡绑定 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************提交银结算卡绑定 数据获取失败: data = null");
                    return;
                }

                // Appending "" turns a missing key into the text "null", which fails the "200"
                // check below.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";


                if (code.contains("200")) {
                    // Marks the stored real_status as "2" before closing, so later screens reading
                    // that preference see the new state.
                    PreferenceUtil.put(mActivity, "real_status", "2");
                    toastShow(msg);
                    finish();
                    return;
                }

                Logger.error("***************提交银结算卡绑定 数据返回失败 msg = " + msg);
                toastShow(msg);
            }
        });
    }

    /**
     * The token is read before the permission prompt. If it is absent, a new fetch starts and the
     * user must tap again once it completes; the camera is not opened on that tap.
     */
    public final void launchCardScanner() {
        accessToken = OCR.getInstance(this).getAccessToken();
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
                if (!granted) {
                    toastShow("请开启相机等相关权限");
                    return;
                }

                if (accessToken == null || TextUtils.isEmpty(accessToken.getAccessToken())) {
                    initOcrToken();
                    toastShow("OCR token 正在拉取，请稍后再试");
                    return;
                }

                cameraIntent = new Intent(mActivity, CameraActivity.class);
                // The camera writes its photo to this path, which onActivityResult reads back
                // under request code 102.
                cameraIntent.putExtra("outputFilePath", PicFileHelper.getPicFile(getApplication()).getAbsolutePath());
                cameraIntent.putExtra("contentType", "bankCard");
                cameraIntent.putExtra("nativeToken", OCR.getInstance(mActivity).getLicense());
                cameraIntent.putExtra("nativeEnable", true); //是否启用native
                startActivityForResult(cameraIntent, 102);
            }
        });
    }

    /**
     * The OSS client must already exist; only loadOssTokenAndUpload calls this, right after
     * creating it. The put runs in the background and reports through the callback.
     */
    public final void uploadImage(String extName, String filePath) {
        // The object key is "sample-app/real_img/" plus extName; the URL built on success repeats
        // that path, so the two must change together.
        PutObjectRequest putObjectRequest = new PutObjectRequest("sample-bucket", "sample-app/real_img/" + extName, filePath);

        //异步上传时可以设置进度回调
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                Logger.debug("***********StatusCode: " + result.getStatusCode());

                // The status code is compared as text, so only exactly 200 is taken as success.
                if (("" + result.getStatusCode()).equals("200")) {
                    String imgUrl = "https://sample-bucket.files.example/sample-app/real_img/" + extName;

                    // imageUrl is set only here; until this point, submit keeps asking the user to
                    // scan the card front.
                    imageUrl = imgUrl;

                } else {
                    Logger.error("***************阿里云OSS存储 上传图片 上传失败 msg = " + result.getETag());
                }

            }

            // Failures are only logged and imageUrl stays as it was, so a failed first upload
            // leaves submit blocked until a new scan uploads successfully.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.error("*************ErrorCode: " + serviceException.getErrorCode());
                    Logger.error("*************RequestId: " + serviceException.getRequestId());
                    Logger.error("*************HostId: " + serviceException.getHostId());
                    Logger.error("*************RawMessage: " + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Holds the token string from the last successful init. The scan check reads the token from
     * the OCR singleton instead of this field.
     */
    public String accessTokenText;

    /**
     * Asynchronous: the token is held by the OCR singleton, where launchCardScanner later looks
     * for it. An error is only logged.
     */
    public final void initOcrToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                accessTokenText = token;
            }

            @Override
            public void onError(OCRError error) {
                Logger.debug("初始化OCR 调用失败 error.getMessage() = " + error.getMessage() + "error.getErrorCode() = " + error.getErrorCode());
            }
        }, getApplicationContext());

    }

    /**
     * Step one of the upload. It fetches STS credentials from the backend and, on a StatusCode
     * containing "200", builds the client and calls uploadImage; any other outcome shows a toast
     * and uploads nothing.
     */
    public final void loadOssTokenAndUpload(final String extName, final String filePath) {
        addSubscription(apiStores().loadOssToken(), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("*************ossToken验证 data = " + msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************ossToken验证 数据获取失败: data = null");
                    return;
                }


                String statusCode = data.get("StatusCode") + "";

                if (statusCode.contains("200")) {
                    String accessKeyId = data.get("AccessKeyId") + "";
                    String accessKeySecret = data.get("AccessKeySecret") + "";
                    String securityToken = data.get("SecurityToken") + "";
                    String expiration = data.get("Expiration") + "";

                    // Temporary key pair plus security token, as returned by the backend, sign the
                    // OSS requests.
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                    ClientConfiguration conf = new ClientConfiguration();
                    // Times are in milliseconds: 15000 ms, i.e. 15 s, for both connect and socket
                    // timeouts.
                    conf.setConnectionTimeout(1000 * 15); // 连接超时
                    conf.setSocketTimeout(1000 * 15); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog();
                    ossClient = new OSSClient(getApplicationContext(), ApiClient.ossEndpoint("https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);

                    uploadImage(extName, filePath);
                    return;
                }
                Logger.error("***************ossToken验证 ossToken验证失败");
                toastShow("ossToken验证失败");
            }
        });
    }


    /**
     * On success, stores the bank name and card number and shows the card number. On error it only
     * logs, leaving the earlier values in place.
     */
    public final void recognizeBankCard2(String filePath) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath)); // 本地文件路径

        OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult bankCardResult) {
                if (bankCardResult != null) {
                    Logger.debug("***************识别结果 result->" + bankCardResult);

                    bankName = bankCardResult.getBankName();
                    bankCardNumber = bankCardResult.getBankCardNumber();

                    // The view shows the number as returned, with its spaces. The stored copy then
                    // has the spaces removed, so "6222 0000 1111" is displayed while
                    // "622200001111" is submitted.
                    cardNumberView.setText(bankCardNumber);

                    bankCardNumber = bankCardNumber.replaceAll(" ", "");
                    Logger.debug("***************识别结果 bankName->" + bankName + "bankCard ->" + bankCardNumber);

                    if (!bankName.isEmpty() && !bankCardNumber.isEmpty()) {
                        // Only recolors the button to signal readiness; the button stays clickable
                        // either way and the submit listener still does its own checks.
                        tintButton(submitButton, R.color.button_tint);
                    }

                }
            }

            @Override
            public void onError(OCRError ocrError) {
                Logger.debug("***************识别结果 error.getMessage() = " + ocrError.getMessage());
            }
        });
    }


    /**
     * The button background must be a QMUIRoundButtonDrawable, or the cast throws ClassCastException.
     */
    public final void tintButton(QMUIRoundButton button, int color) {
        QMUIRoundButtonDrawable bg = (QMUIRoundButtonDrawable) button.getBackground();
        // A single-colour state list, so pressed, disabled and normal states all show the same
        // colour.
        bg.setBgData(ColorStateList.valueOf(getResources().getColor(color)));
    }
}
