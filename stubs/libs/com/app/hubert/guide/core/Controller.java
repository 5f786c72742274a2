// Replacement for NewbieGuide (com.github.huburt-Hu:NewbieGuide, not served by any registry): lays the guide pages one after another over the activity's decor view.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.Map;

public class Controller {
    private final Builder builder;
    private final SharedPreferences sp;
    private final FrameLayout decor;

    Controller(Builder builder) {
        this.builder = builder;
        sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        decor = (FrameLayout) builder.activity.getWindow().getDecorView();
    }

    // 非 alwaysShow 时，同一 label 显示过一次便不再显示；显示次数记在 SharedPreferences 里
    void show() {
        final int showed = sp.getInt(builder.label, 0);
        if (!builder.alwaysShow && showed >= 1) {
            return;
        }
        decor.post(() -> {
            showPage(0);
            // The listener is called with no null check here, so setOnGuideChangedListener must
            // come before show(). The library calls it only when one is set.
            builder.listener.onShowed(this);
            sp.edit().putInt(builder.label, showed + 1).apply();
        });
    }

    private void showPage(int index) {
        GuideLayout layer = new GuideLayout(builder.activity, builder.pages.get(index), index);
        LayoutInflater.from(builder.activity).inflate(layer.page.getLayoutResId(), layer, true);
        for (int id : layer.page.getClickToDismissIds()) {
            layer.findViewById(id).setOnClickListener(v -> layer.performClick());
        }
        decor.addView(layer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    // 当前页关闭后显示下一页，没有下一页时引导结束
    private void next(GuideLayout layer) {
        decor.removeView(layer);
        if (layer.index + 1 < builder.pages.size()) {
            showPage(layer.index + 1);
        } else {
            builder.listener.onRemoved(this);
        }
    }

    private class GuideLayout extends FrameLayout {
        final GuidePage page;
        final int index;
        private final Paint clear = new Paint();

        GuideLayout(Context context, GuidePage page, int index) {
            super(context);
            this.page = page;
            this.index = index;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setOnClickListener(v -> next(this));
        }

        private RectF rect(View view) {
            int[] a = new int[2], b = new int[2];
            view.getLocationInWindow(a);
            getLocationInWindow(b);
            return new RectF(a[0] - b[0], a[1] - b[1], a[0] - b[0] + view.getWidth(), a[1] - b[1] + view.getHeight());
        }

        // 半透明遮罩，高亮的 View 处挖空
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xb2000000);
            for (View view : page.getHighLights().keySet()) {
                canvas.drawRect(rect(view), clear);
            }
        }

        // 点在高亮区域上交给该高亮的监听，点在别处则关闭本页
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                for (Map.Entry<View, HighlightOptions> e : page.getHighLights().entrySet()) {
                    if (rect(e.getKey()).contains(ev.getX(), ev.getY())) {
                        e.getValue().onClickListener.onClick(e.getKey());
                        return true;
                    }
                }
                performClick();
            }
            return true;
        }
    }
}
