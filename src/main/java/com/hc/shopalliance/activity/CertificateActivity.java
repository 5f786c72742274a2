/*
 * Builds an authorization certificate screen from the signed-in user's saved profile and lets the
 * user save it as an image. onCreate reads the name, phone, ID number and verification time from
 * PreferenceUtil into fields before it calls initView. initView depends on those fields to compose
 * the body text and the date, so calling it first would render empty values. The save link renders
 * the certificate layout to a bitmap and writes it to a file.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.util.ImageConverterUtil;
import com.hc.shopalliance.util.TextEditUtil;

import java.util.Date;

import com.hc.shopalliance.util.PreferenceUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class CertificateActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleLayout;
    public ConstraintLayout certificateLayout;
    public TextView contentText;
    public TextView dateText;
    public TextView saveText;

    public String headerText = "　　经审核，";
    public String authorizationText = "\n符合我公司《服务商从业人员管理规范》\n准入要求，并已通过培训考核，现授权其\n成为我公司认证的业务扩展员，并授权其\n使用我公司“店友宝”APP进行采购机具\n物料、合规展业。\n　　被授权人需遵守国家法律法规、人民\n银行相关规定以及我公司营销规范要求进\n行合规展业，本授权有效期与被授权人的\n“店友宝”APP账户使用期限相同。\n　　特此授权！\n\n特此声明:本授权书必须与被授权人”店友\n宝“APP账户绑定使用，转载无效。\n\n";

    /**
     * These stay empty until onCreate loads them. initView then rewrites cardId and realTime in
     * place with their display forms.
     */
    public String userName = "";
    public String userPhone = "";
    public String cardId = "";
    public String realTime = "";

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_text);
        titleLayout = findViewById(R.id.title_layout);
        //设置标题栏顶部内边距
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        certificateLayout = findViewById(R.id.certificate_layout);
        contentText = findViewById(R.id.content_text);
        dateText = findViewById(R.id.date_text);
        saveText = findViewById(R.id.save_text);
        // The identifier in brackets is the ID number when one is saved, masked by
        // TextEditUtil.idCardToEncrypt. Otherwise it is the phone number exactly as stored.
        if(cardId.isEmpty()){
            contentText.setText(headerText+userName+" ("+userPhone+")"+authorizationText);
        }else{
            cardId = TextEditUtil.idCardToEncrypt(cardId);
            contentText.setText(headerText+userName+" ("+cardId+")"+authorizationText);
        }
        // realTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted to year, month
        // and day with the Chinese unit characters between them, which drops the time of day.
        Date date = TextEditUtil.StringToDate(realTime,"yyyy-MM-dd HH:mm:ss");
        realTime = TextEditUtil.DateToString(date,"yyyy 年 MM 月 dd 日");
        dateText.setText(realTime);
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures certificateLayout, the area holding the text and the date, as a bitmap
                // and hands it to ImageConverterUtil with the fixed file name myCertificate.jpg.
                Bitmap bitmap = ImageConverterUtil.createBitmapFromView(certificateLayout);
                ImageConverterUtil.bitmapToFile(mActivity,bitmap,"myCertificate.jpg");
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        //状态栏设置
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        userName = PreferenceUtil.getString(this, "user_name", "");
        userPhone = PreferenceUtil.getString(this, "user_phone", "");
        cardId = PreferenceUtil.getString(this, "card_id", "");
        realTime = PreferenceUtil.getString(this, "real_time", "");
        initView();
    }
}
