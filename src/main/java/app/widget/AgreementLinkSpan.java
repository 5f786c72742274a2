/*
 * Makes a text link that opens an in-app page instead of a browser; the span's url string serves
 * only as a key choosing which activity to start. Links draw in a fixed blue with no underline.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.hc.shopalliance.activity.AgreementActivity;
import com.hc.shopalliance.activity.PrivacyTxtActivity;

public class AgreementLinkSpan extends URLSpan {
    public Context context;
    public String url;

    public AgreementLinkSpan(Context context, String url) {
        super(url);
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // Only "url_register" opens AgreementActivity, with img_type "1" and an empty read_rules.
        // Any other non-null key opens PrivacyTxtActivity, and a null url throws here.
        if (url.equals("url_register")) {
            // 指定显示注册协议
            Bundle bundle = new Bundle();
            bundle.putString("img_type", "1");
            bundle.putString("read_rules", "");
            Intent intent = new Intent(context, AgreementActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, PrivacyTxtActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline first; the two lines after it
        // override both.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#305ED2"));
    }
}
