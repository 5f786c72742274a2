/*
 * Shows the user's name card: an avatar and a name read from preferences, the user ID, and a QR
 * code built from the registration link with the name and ID added as query parameters. Every
 * outgoing action starts by capturing the visible card layout as a bitmap. After storage
 * permission is granted, the bitmap is saved to a file; otherwise it is written to a file and
 * shared to WeChat chat, WeChat Moments or QQ from a dialog that cannot be cancelled. The WeChat
 * API object and its refresh receiver are created lazily on the first WeChat share and released in
 * onDestroy. onCreate must load the preference values before initView, because initView reads
 * them.
 */
package com.hc.shopalliance.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.util.ImageConverterUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.tauth.Tencent;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.hc.shopalliance.util.PayDialog;
import com.hc.shopalliance.util.WXUtil;
import com.permissionx.guolindev.PermissionX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.bumptech.glide.Glide;

import java.util.List;

public class NameCardActivity extends BaseActivity {
    public ImageView qrCodeView;
    public TextView userIdText;
    public TextView nameText;
    public ImageButton backButton;
    public ConstraintLayout titleBarLayout;
    public QMUIRadiusImageView avatarImage;
    public ConstraintLayout cardLayout;
    public LinearLayout shareLayout;
    public LinearLayout saveLayout;

    public IWXAPI wxApi;
    public BroadcastReceiver receiver;
    /**
     * Holds the thumbnail of the most recent WeChat share, which is sent as the message thumbData
     * next to the full image path.
     */
    public Bitmap thumbBitmap;
    public PayDialog shareDialog;
    /**
     * Stays empty until onCreate fills it from the "icon" preference; Glide then shows the
     * placeholder drawable while the image loads or when the URL is empty.
     */
    public String avatarUrl = "";
    public String userName = "";
    /**
     * Starts as the registration link; initView appends the query string to this field, so
     * afterwards it holds the full encoded link.
     */
    public String qrCodeUrl = "" + ShopApplication.registerUrl;

    /**
     * Binds the views and wires the back, share and save actions; it needs setContentView to have
     * run and avatarUrl and userName to be loaded already.
     */
    public final void initView() {
        qrCodeView = findViewById(R.id.name_card_user_qr_code);
        userIdText = findViewById(R.id.name_card_user_id);
        nameText = findViewById(R.id.name_card_user_name);
        backButton = findViewById(R.id.name_card_back);
        titleBarLayout = findViewById(R.id.name_card_title_bar);
        avatarImage = findViewById(R.id.name_card_user_head_icon_layout);
        cardLayout = findViewById(R.id.name_card_card_layout);
        shareLayout = findViewById(R.id.name_card_share_layout);
        saveLayout = findViewById(R.id.name_card_save_layout);
        // The status bar is made translucent in onCreate, so the title bar is padded down by the
        // status bar height to keep its content from drawing underneath it.
        titleBarLayout.setPadding( 0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(mActivity).load(avatarUrl).centerCrop().placeholder(R.drawable.default_avatar_icon).into(avatarImage);
        if(userName.isEmpty()){
            nameText.setText("");
        }else{
            nameText.setText(userName);
        }
        userIdText.setText( "" + userId );
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving writes to external storage, so both storage permissions are requested
                // first and the save only happens when every one of them is granted.
                PermissionX.init( NameCardActivity.this )
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> deniedList, List<String> grantedList) {
                                if(!allGranted){
                                    toastShow("");
                                }else{
                                    // The on-screen card layout is rendered as it currently looks
                                    // and saved under a file name made from the user ID.
                                    Bitmap bm = ImageConverterUtil.createBitmapFromView(cardLayout);
                                    ImageConverterUtil.bitmapToFile( mActivity, bm, "" + userId );
                                }
                            }
                        });
            }
        });

        // Example: with userName "Ann" and userId 42, the 400x400 code encodes the registration
        // link followed by "?agentName=Ann&code=42".
        Bitmap qrBitmap = CodeUtils.createImage(qrCodeUrl += "?agentName="+userName+"&code="+ userId , 400, 400, null);
        qrCodeView.setImageBitmap(qrBitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_name_card);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Both preferences are read before initView, which uses them for the avatar, the name text
        // and the QR code content.
        avatarUrl = PreferenceUtil.get( this, "icon", "");
        userName = PreferenceUtil.get( this, "user_name", "");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if a WeChat share created it through initWxApi, so it is
        // unregistered only when it is non-null.
        if (receiver != null) {
            unregisterReceiver( receiver);
        }
    }

    /**
     * Callback for QQ shares; completion and cancellation each show a toast, while errors and
     * warnings are ignored.
     */
    public class ShareListener implements IUiListener {
        @Override
        public void onComplete(Object resp) {
            toastShow( "");
        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {
            toastShow( "");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    //显示分享弹窗
    public final void showSharePopup() {
        // Builds a new dialog from the share layout on each call and stores it in shareDialog, so
        // every button handler dismisses the instance that is currently showing.
        View shareView = LayoutInflater.from(this).inflate(R.layout.pop_share_layout, null);
        shareDialog = new PayDialog(mActivity, shareView, R.style.dialog);
        Button cancelBtn = shareView.findViewById(R.id.name_card_share_cancel_btn);
        LinearLayout wxShareLayout = shareView.findViewById(R.id.name_card_share_wx_layout);
        LinearLayout qqShareLayout = shareView.findViewById(R.id.name_card_share_qq_layout);
        LinearLayout moShareLayout = shareView.findViewById(R.id.name_card_share_moments_layout);

        wxShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The WeChat API is created on first use, and creating it also registers the
                // refresh receiver.
                if(wxApi == null){
                    initWxApi();
                }
                Bitmap shareBitmap = ImageConverterUtil.createBitmapFromView(cardLayout);
                String storagePath = ImageConverterUtil.saveBitmap( mActivity, shareBitmap, "WeChat");
                // An empty path counts as a failed save, so the handler logs the failure, shows a
                // toast and closes the dialog without sending anything.
                if(storagePath.equals("")){
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }
                thumbBitmap = ImageConverterUtil.makeThumbBitmap( shareBitmap);
                WXImageObject wxImageObject = new WXImageObject();
                wxImageObject.setImagePath( storagePath );
                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = wxImageObject;
                message.thumbData = WXUtil.bmpToByteArray( thumbBitmap, true );
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WXUtil.buildTransaction( "");
                req.message = message;
                // Session scene sends the image to a WeChat chat; the Moments handler below is
                // otherwise the same but uses the timeline scene.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.userOpenId = "";
                wxApi.sendReq( req);
                shareDialog.dismiss();
            }
        });

        qqShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ gets the card as a local image file path in the bundle instead of a WeChat
                // message object.
                Bitmap shareBitmap = ImageConverterUtil.createBitmapFromView(cardLayout);
                String storagePath = ImageConverterUtil.saveBitmap( mActivity, shareBitmap, "qqIMAGE");
                if(storagePath.equals("")){
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString( "imageLocalUrl", storagePath );
                bundle.putString( "appName", "");
                bundle.putInt( "req_type", 5 );
                // A Tencent instance is created for each share with the application's appId, and a
                // new ShareListener receives the result.
                Tencent.createInstance( ShopApplication.appId + "", NameCardActivity.this.mActivity)
                        .shareToQQ(NameCardActivity.this.mActivity, bundle, new NameCardActivity.ShareListener() );
                shareDialog.dismiss();
            }
        });

        moShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(wxApi == null){
                    initWxApi();
                }
                // Unlike the chat handler, this one registers the app again on every click before
                // it sends.
                wxApi.registerApp("");
                Bitmap shareBitmap = ImageConverterUtil.createBitmapFromView(cardLayout);
                String storagePath = ImageConverterUtil.saveBitmap( mActivity, shareBitmap, "WeChat");
                if(storagePath.equals("")){
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }
                thumbBitmap = ImageConverterUtil.makeThumbBitmap(shareBitmap);

                WXImageObject wxImageObject = new WXImageObject();
                wxImageObject.setImagePath( storagePath );

                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = wxImageObject;
                message.thumbData = WXUtil.bmpToByteArray( thumbBitmap, true );
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WXUtil.buildTransaction( "");
                req.message = message;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.userOpenId = "";
                wxApi.sendReq( req);
                shareDialog.dismiss();
            }
        });

        // This button and the three share handlers are the only ways the dialog closes, because it
        // is made non-cancelable below.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareDialog!=null){
                    shareDialog.dismiss();
                }
            }
        });
        shareDialog.setCancelable( false );
        shareDialog.show();
    }


    public final void initWxApi() {
        // The boolean argument asks the SDK to check the app signature when the API object is
        // created.
        wxApi = WXAPIFactory.createWXAPI( this, "", true );
        wxApi.registerApp( "");
        // Registers the app again each time WeChat broadcasts its refresh action, which keeps the
        // registration current while this activity is alive.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp( "");
            }
        };
        // This registration is paired with the unregister call in onDestroy.
        registerReceiver( receiver, new IntentFilter( "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP") );
    }
}
