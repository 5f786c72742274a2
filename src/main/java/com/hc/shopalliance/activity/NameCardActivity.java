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

import d.l.a.c.d_2;
import d.m.a.p.h_2;
import d.o.c.c_2;
import d.q.a.a.e_2;
import d.q.a.a.g_2;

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
    public Bitmap thumbBitmap;
    public d.i.a.c.b_2 shareDialog;
    public String avatarUrl = "";
    public String userName = "";
    public String qrCodeUrl = "" + ShopApplication.registerUrl;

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
        titleBarLayout.setPadding( 0, h_2.a((Context) this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        d.f.a.b_2.a(mActivity).a(avatarUrl).b().c(R.drawable.default_avatar_icon).a(avatarImage);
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
                d.l.a.b_2.a( NameCardActivity.this )
                        .a(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .a(new d_2() {
                            @Override
                            public void a(boolean allGranted, List<String> deniedList, List<String> grantedList) {
                                if(!allGranted){
                                    toastShow("");
                                }else{
                                    Bitmap bm = ImageConverterUtil.createBitmapFromView(cardLayout);
                                    ImageConverterUtil.bitmapToFile( mActivity, bm, "" + userId );
                                }
                            }
                        });
            }
        });

        Bitmap qrBitmap = d.p.a.h.b_2.a(qrCodeUrl += "?agentName="+userName+"&code="+ userId , 400, 400, null);
        qrCodeView.setImageBitmap(qrBitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_name_card);
        h_2.c(this);
        h_2.b(this);
        avatarUrl = g_2.a( this, "icon", "");
        userName = g_2.a( this, "user_name", "");
        initView();
    }

    public class ShareListener implements d.o.c.b_2 {
        @Override
        public void a(Object resp) {
            toastShow( "");
        }

        @Override
        public void a(d.o.c.d_2 e) {

        }

        @Override
        public void a() {
            toastShow( "");
        }

        @Override
        public void a(int i) {

        }
    }

    //显示分享弹窗
    public final void showSharePopup() {
        View shareView = LayoutInflater.from(this).inflate(R.layout.pop_share_layout, null);
        shareDialog = new d.i.a.c.b_2(mActivity, shareView, R.style.dialog);
        Button cancelBtn = shareView.findViewById(R.id.name_card_share_cancel_btn);
        LinearLayout wxShareLayout = shareView.findViewById(R.id.name_card_share_wx_layout);
        LinearLayout qqShareLayout = shareView.findViewById(R.id.name_card_share_qq_layout);
        LinearLayout moShareLayout = shareView.findViewById(R.id.name_card_share_moments_layout);

        wxShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(wxApi == null){
                    initWxApi();
                }
                Bitmap shareBitmap = ImageConverterUtil.createBitmapFromView(cardLayout);
                String storagePath = ImageConverterUtil.saveBitmap( mActivity, shareBitmap, "WeChat");
                if(storagePath.equals("")){
                    e_2.b("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }
                thumbBitmap = ImageConverterUtil.makeThumbBitmap( shareBitmap);
                WXImageObject wxImageObject = new WXImageObject();
                wxImageObject.setImagePath( storagePath );
                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = wxImageObject;
                message.thumbData = d.i.a.f.a_2.a( thumbBitmap, true );
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = d.i.a.f.a_2.a( "");
                req.message = message;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.userOpenId = "";
                wxApi.sendReq( req);
                shareDialog.dismiss();
            }
        });

        qqShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap shareBitmap = ImageConverterUtil.createBitmapFromView(cardLayout);
                String storagePath = ImageConverterUtil.saveBitmap( mActivity, shareBitmap, "qqIMAGE");
                if(storagePath.equals("")){
                    e_2.b("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString( "imageLocalUrl", storagePath );
                bundle.putString( "appName", "");
                bundle.putInt( "req_type", 5 );
                c_2.a( ShopApplication.appId + "", NameCardActivity.this.mActivity)
                        .a(NameCardActivity.this.mActivity, bundle, new NameCardActivity.ShareListener() );
                shareDialog.dismiss();
            }
        });

        moShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(wxApi == null){
                    initWxApi();
                }
                wxApi.registerApp("");
                Bitmap shareBitmap = ImageConverterUtil.createBitmapFromView(cardLayout);
                String storagePath = ImageConverterUtil.saveBitmap( mActivity, shareBitmap, "WeChat");
                if(storagePath.equals("")){
                    e_2.b("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }
                thumbBitmap = ImageConverterUtil.makeThumbBitmap(shareBitmap);

                WXImageObject wxImageObject = new WXImageObject();
                wxImageObject.setImagePath( storagePath );

                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = wxImageObject;
                message.thumbData = d.i.a.f.a_2.a( thumbBitmap, true );
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = d.i.a.f.a_2.a( "");
                req.message = message;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.userOpenId = "";
                wxApi.sendReq( req);
                shareDialog.dismiss();
            }
        });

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
        wxApi = WXAPIFactory.createWXAPI( this, "", true );
        wxApi.registerApp( "");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp( "");
            }
        };
        registerReceiver( receiver, new IntentFilter( "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP") );
    }
}
