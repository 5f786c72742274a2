// Replacement for keyboardlib (com.xyzlf:keyboardlib, not served by any registry): a six-digit password dialog with its own digit pad.
package com.xyzlf.custom.keyboardlib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KeyboardDialog extends Dialog {
    private final TextView[] boxes = new TextView[6];
    private final StringBuilder password = new StringBuilder();
    private IKeyboardListener listener;

    public KeyboardDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 16 * dp, 0, 16 * dp);
        root.addView(title);
        LinearLayout dots = new LinearLayout(context);
        dots.setPadding(16 * dp, 0, 16 * dp, 0);
        for (int i = 0; i < 6; i++) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(dp, Color.LTGRAY);
            boxes[i] = new TextView(context);
            boxes[i].setBackground(frame);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            dots.addView(boxes[i], new LinearLayout.LayoutParams(0, 44 * dp, 1));
        }
        root.addView(dots);
        TextView forget = new TextView(context);
        forget.setText("忘记密码");
        forget.setTextColor(0xff1e88e5);
        forget.setGravity(Gravity.END);
        forget.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        forget.setOnClickListener(v -> listener.onForgetPwd());
        root.addView(forget);
        String keys = "123456789 0<";
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setBackgroundColor(0xfff2f2f2);
            for (int k = 0; k < 3; k++) {
                final char ch = keys.charAt(r * 3 + k);
                TextView key = new TextView(context);
                key.setText(ch == '<' ? "删除" : String.valueOf(ch));
                key.setTextSize(22);
                key.setGravity(Gravity.CENTER);
                if (ch != ' ') {
                    key.setOnClickListener(v -> press(ch));
                }
                row.addView(key, new LinearLayout.LayoutParams(0, 52 * dp, 1));
            }
            root.addView(row);
        }
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setKeyboardLintener(IKeyboardListener listener) {
        this.listener = listener;
    }

    // 输入或删除一位后刷新圆点，满六位时交出密码
    private void press(char ch) {
        if (ch == '<' ? password.length() == 0 : password.length() == 6) {
            return;
        }
        if (ch == '<') {
            password.deleteCharAt(password.length() - 1);
        } else {
            password.append(ch);
        }
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        listener.onPasswordChange(password.toString());
        if (password.length() == 6) {
            listener.onPasswordComplete(password.toString());
        }
    }
}
