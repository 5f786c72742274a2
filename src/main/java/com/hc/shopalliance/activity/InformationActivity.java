/*
 * Shows the signed-in user's profile, read from stored preferences, and lets the user replace the
 * avatar. Tapping the avatar asks for camera and storage permissions. A dialog then opens the
 * camera (request 101) or the gallery (102), and onActivityResult turns either result into a
 * source Uri, builds a target file Uri and starts a 300x300 crop (103). A finished crop calls
 * fetchOssTokenAndUpload, which fetches temporary credentials, builds the shared oss client and
 * passes the file to uploadAvatar; on status 200 that calls updateUserIcon, which stores the new
 * URL and reloads the image. The fields imageUri, cutUri, dialog and oss carry state between these
 * asynchronous steps, so the order of calls matters.
 */
package com.hc.shopalliance.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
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
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.retrofit.ApiClient;
import com.hc.shopalliance.util.TextEditUtil;
import com.permissionx.guolindev.PermissionX;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import com.permissionx.guolindev.callback.RequestCallback;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PhotoUtils;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.io.File;
import java.util.List;

public class InformationActivity extends BaseActivity {

    /**
     * 头部
     */
    public ConstraintLayout con_top;

    public ImageButton ib_back;

    public QMUIRadiusImageView civ_image;
    public TextView tv_name, tv_level, tv_partner, tv_service, tv_phone,
            tv_parentName, tv_parentPhone, tv_bankCard;

    public ConstraintLayout con_cardItem;

    /**
     * Profile strings start empty and are overwritten in onCreate; initView relies on isEmpty
     * checks against them, so they must be filled before it runs.
     */
    public String iconUrl = "";
    public String name = "";
    public String phone = "";
    public String parentName = "";
    public String parentPhone = "";
    public String bankCard = "";

    public String level; //会员等级
    public String partnerState; //是否成为合作服务商
    /**
     * Read as a number in initView, where any value above zero replaces the service-provider
     * label.
     */
    public String bonus_level;

    /**
     * Set by showAvatarDialog and read by its two click listeners, which dismiss it after
     * launching the camera or gallery.
     */
    public Dialog dialog;
    public Uri imageUri; //当前选取或照相的照片Uri
    /**
     * Set when the camera or gallery result arrives and read later when the crop result (103)
     * arrives, so it must keep its value across the two onActivityResult calls.
     */
    public Uri cutUri;//当前裁剪的图片Uri

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        StatusBarUtils.setFullScreen(this);
        StatusBarUtils.setImmersive(this);

        // Every value is read with "" as the default, so a key never written yields an empty
        // string and the checks in initView treat it as unset.
        iconUrl = PreferenceUtil.getString(this, "icon", "");
        name = PreferenceUtil.getString(this, "user_name", "");
        phone = PreferenceUtil.getString(this, "user_phone", "");
        parentName = PreferenceUtil.getString(this, "inviter_name", "");
        parentPhone = PreferenceUtil.getString(this, "inviter_phone", "");
        bankCard = PreferenceUtil.getString(this, "bank_card", "");
        level = PreferenceUtil.getString(this, "level", "");
        partnerState = PreferenceUtil.getString(this, "is_partner", "");
        PreferenceUtil.getString(this, "wine_partner", "");
        bonus_level = PreferenceUtil.getString(this, "bonus_level", "");

        // Must come after the preference reads above, because initView renders these fields
        // straight into the views.
        initView();

        //放宽VM策略,允许传递 file:// Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public final void initView() {
        //top
        con_top = findViewById(R.id.con_top);
        ib_back = findViewById(R.id.ib_top);
        // Pushes the header down by the status bar height, because the screen was set full-screen
        // and immersive in onCreate and would otherwise draw under the status bar.
        con_top.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        //返回 事件
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //更换头像
        civ_image = findViewById(R.id.civ_information_image);
        //用户信息
        tv_name = findViewById(R.id.tv_information_name); //姓名
        tv_level = findViewById(R.id.tv_information_level); //会员等级
        tv_partner = findViewById(R.id.tv_information_partner); //合作服务商
        tv_service = findViewById(R.id.tv_information_service);
        tv_phone = findViewById(R.id.tv_information_phone); //手机号
        tv_parentName = findViewById(R.id.tv_information_parent_name); //推荐人姓名
        tv_parentPhone = findViewById(R.id.tv_information_parent_phone); //推荐人手机号
        tv_bankCard = findViewById(R.id.tv_information_bank_card); //银行卡号

        con_cardItem = findViewById(R.id.con_information_card_item_layout); //名片

        // Shows the placeholder avatar while iconUrl loads, or when it is empty.
        Glide.with(mActivity).load(iconUrl).centerCrop().placeholder(R.drawable.placeholder_avatar).into(civ_image);
        // An empty name is treated as "not verified" and shown with a fixed label instead of the
        // name.
        if (name.isEmpty()) {
            tv_name.setText("未实名");
        } else {
            tv_name.setText(name);
        }
        // The level is shown with a "V" prefix, for example a stored "3" becomes "V3"; an empty
        // level shows just "V".
        tv_level.setText("V" + level);
        tv_phone.setText(TextEditUtil.phoneToEncrypt(phone));
        tv_parentName.setText(parentName);
        tv_parentPhone.setText(parentPhone);
        // The same empty-name test also decides the bank card and partner rows, and tv_service
        // gets text only in this branch.
        if (name.isEmpty()){
            tv_bankCard.setText("未绑定银行卡");
            tv_partner.setText("未认证服务商");
            tv_service.setText("未认证服务商");
        }else {
            tv_bankCard.setText(TextEditUtil.bankCardToEncrypt(bankCard));
            Logger.debug("*********bonusLevel = "+bonus_level);
            // A bonus level above zero wins over partnerState; for example "2" shows the
            // shareholder-partner label and the switch below is skipped, while "0" falls through
            // to it.
            if (Integer.parseInt(bonus_level)>0){
                tv_partner.setText("股东合伙人");
            }else {
                // Maps "" to unverified and "0", "1", "2" to the three provider tiers; any other
                // value matches no case and leaves the label as the layout defines it.
                switch (partnerState) {
                    //未认证
                    case "":
                        tv_partner.setText("未认证服务商");
                        break;
                    case "0":
                        tv_partner.setText("普通服务商");
                        break;
                    case "1":
                        tv_partner.setText("标准服务商");
                        break;
                    case "2":
                        tv_partner.setText("高级服务商");
                        break;
                }
            }
        }


        //更换个人头像
        civ_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three permissions must be granted before the picker dialog opens; if any is
                // denied the user only sees a toast and nothing is launched.
                PermissionX.init(InformationActivity.this)
                        .permissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (!allGranted) {
                                    toastShow("请开启相机等相关权限");
                                } else {
                                    showAvatarDialog();
                                }
                            }
                        });
            }
        });

        //名片item 跳转 我的名片界面
        con_cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the business-card screen through the inherited toClass helper.
                toClass(NameCardActivity.class);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("***************选择头像 requestCode = " + requestCode
                + " , resultCode = " + resultCode);

        // The codes 101, 102 and 103 must match the ones passed to openCamera, openGallery and
        // cropImage, or the result falls through every branch and is ignored.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_CANCELED) { //直接返回
                Logger.error("***************选择头像 取消选择图片");
            } else {
                // The camera returns the photo as a Bitmap in the "data" extra. insertImage stores
                // it in the MediaStore and returns its content URL, which gives the crop step a
                // Uri it can read.
                Bundle bundle = data.getExtras();
                Bitmap mbitmap = (Bitmap) bundle.get("data");
                ContentResolver cr = getContentResolver();
                String url = MediaStore.Images.Media.insertImage(cr, mbitmap, null, null);

                imageUri = Uri.parse(url);

                // A timestamp name gives each crop its own output file, named "<millis>_cut.jpg"
                // in DCIM/Camera, so an earlier crop is not overwritten.
                String name = "" + System.currentTimeMillis();
                // 裁剪图片存储路径
                String path = Environment.getExternalStorageDirectory()
                        + File.separator
                        + Environment.DIRECTORY_DCIM
                        + File.separator
                        + "Camera"
                        + File.separator;
                // This is the crop's output target; the 103 branch later uploads from this same
                // Uri.
                cutUri = Uri.fromFile(new File(path, name + "_cut" + ".jpg"));

                //裁剪界面,传入照相的imageUri,传出裁剪后的cutUri以供选择
                PhotoUtils.cropImage(mActivity,
                        103,
                        imageUri,
                        cutUri,
                        300,
                        300);
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_CANCELED) { //直接返回
                Logger.error("***************选择头像 取消选择图片");
            } else {
                //选择图片,要调用crop裁剪
                imageUri = data.getData();

                String name = "" + System.currentTimeMillis();
                // 裁剪图片存储路径
                String path = Environment.getExternalStorageDirectory()
                        + File.separator
                        + Environment.DIRECTORY_DCIM
                        + File.separator
                        + "Camera"
                        + File.separator;
                // Same output-path scheme as the camera branch, so both sources end up as a file
                // Uri that the 103 branch uploads.
                cutUri = Uri.fromFile(new File(path, name + "_cut" + ".jpg"));

                //裁剪界面,传入照相的imageUri,传出裁剪后的cutUri以供选择
                PhotoUtils.cropImage(mActivity,
                        103,
                        imageUri,
                        cutUri,
                        300,
                        300);
            }
        } else if (requestCode == 103) {
            // Only RESULT_OK uploads; any other result, including cancel, is just logged and the
            // old avatar stays.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    //顺便通过ossToken 上传新的头像
                    String imageName = "" + System.currentTimeMillis();
                    // The object name is userId followed directly by the current millis with no
                    // separator; for example user "42" at millis 1234 gives "421234.jpg".
                    String fileName = userId + System.currentTimeMillis() + ".jpg";

                    // Uploading is deferred until fresh credentials arrive, because the oss client
                    // is only built inside the token callback.
                    fetchOssTokenAndUpload(fileName, cutUri);


                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("***************图片裁剪 Uri转Bitmap失败");
                    toastShow("图片上传失败");
                }
            } else {
                Logger.error("***************选择头像 取消裁剪图片");
            }
        }
    }

    /**
     * 通过OSS客户端 阿里云控制台生成,使用存储系统
     */
    public OSS oss;

    /**
     * 上传头像 oss
     */
    public final void uploadAvatar(String imageName, Uri filePath) {
        // 上传文件
        PutObjectRequest put = new PutObjectRequest("app-bucket", "app/icon/" + imageName, filePath);
        // 异步上传,可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is ignored; the callback exists only to satisfy the request API.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // The upload runs asynchronously and reports back through the callback, so the method
        // returns before the file is sent.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //上传成功之后返回的 StatusCode 也就是上传图片成功返回的状态码是 200
                Logger.debug("***********StatusCode: " + result.getStatusCode());
                // The numeric status is turned into a string and compared, so only exactly 200
                // goes on to update the server.
                if ((result.getStatusCode() + "").equals("200")) {
                    // The public URL repeats the bucket host and key path used in the
                    // PutObjectRequest above; this URL, not the local file, is what gets saved.
                    String url = "https://app-bucket.storage.example/app/icon/" + imageName;
                    //获取成功许后 调用自己的服务器接口 更改头像
                    updateUserIcon(url);
                } else {
                    Logger.error("***************阿里云OSS存储 上传图片 上传失败 msg = " + result.getETag());
                }
            }

            // Upload failures are only logged; the user gets no toast and the avatar is left
            // unchanged.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                // The SDK may pass either exception or both, so each is null-checked on its own.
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
     * 选择头像圆弹框
     */
    public final void showAvatarDialog() {
        // The custom layout is inflated with no parent because it is attached to the dialog window
        // further down.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.picture_photo_layout, null);

        TextView main_title = view.findViewById(R.id.picture_main_title);
        TextView tv_photo = view.findViewById(R.id.photo);
        TextView tv_gallery = view.findViewById(R.id.gallery);

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相机
                PhotoUtils.openCamera(mActivity, 101);
                dialog.dismiss();
            }
        });

        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册
                PhotoUtils.openGallery(mActivity, 102);
                dialog.dismiss();
            }
        });

        // Stored in the field so the click listeners above can dismiss it; it is replaced each
        // time the dialog is shown.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // The custom view is set on the window after show(), so it replaces the content the dialog
        // installs when shown.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    /********************************有关网络请求start**********************************************************************************/

    /**
     * 调用自己的接口 变更 用户头像
     */
    public final void updateUserIcon(String url) {
        // userId, userToken, apiStores and addSubscription are inherited; the call sends the new
        // public URL so the server records it as the user's icon.
        addSubscription(apiStores().loadUserIcon(userId, userToken, url), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null || data.isEmpty()) {
                    Logger.error("*************变更用户头像 数据获取失败: data = null");
                    return;
                }
                // Appending "" turns a missing code into the string "null", which matches neither
                // check and lands in the error branch.
                String coed = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (coed.contains("200")) { //成功
                    //存储头像
                    PreferenceUtil.putString(mActivity, "icon", url + "");
                    //变更提示
                    toastShow(msg);
                    //更新
                    Glide.with(mActivity).load(url).centerCrop().placeholder(R.drawable.placeholder_avatar).into(civ_image);
                } else if (coed.contains("401")){ //登录失效
                    toLoginClass();
                } else {
                    Logger.error("***************变更用户头像 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                //提示
                Logger.error("*************变更用户头像 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取阿里云oss_token
     */
    public final void fetchOssTokenAndUpload(String name, Uri file) {
        // Fetches short-lived credentials from the app server before each upload; nothing is
        // uploaded if this request fails.
        addSubscription(apiStores().loadOssToken(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************ossToken验证 数据获取失败: data = null");
                    return;
                }

                // A missing StatusCode key becomes "null" and takes the failure branch.
                String StatusCode = data.get("StatusCode") + "";

                if (StatusCode.contains("200")) { //成功
                    String AccessKeyId = data.get("AccessKeyId") + "";
                    String AccessKeySecret = data.get("AccessKeySecret") + "";
                    String SecurityToken = data.get("SecurityToken") + "";
                    String Expiration = data.get("Expiration") + "";
                    // Builds the client from the temporary key id, secret and security token
                    // returned by the server, not from fixed credentials.
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);
                    ClientConfiguration conf = new ClientConfiguration();
                    // Both timeouts are in milliseconds: 15 * 1000 is 15000 ms, that is 15
                    // seconds.
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog();
                    // The shared oss field is rebuilt on every token fetch. uploadAvatar depends
                    // on it being set first, which is why it is called only from here.
                    oss = new OSSClient(getApplicationContext(), ApiClient.ossEndpoint("https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);
                    //调用存储
                    uploadAvatar(name, file);
                } else { //失败
                    Logger.error("***************ossToken验证 ossToken验证失败");
                    toastShow("ossToken验证失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Request failures show the server or network message and end the flow; the
                // cropped file stays on disk.
                toastShow(msg);
                Logger.error("*************ossToken验证 data = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /********************************有关网络请求end**********************************************************************************/
}
