/*
 * Rounded-rectangle drawable with centered text. builder() gives a Builder whose single
 * ConfigBuilder collects size, text color and font size. endConfig returns to the Builder, and
 * buildRoundRect reads that config to create the drawable. Because the config object is shared,
 * values set once carry over to later buildRoundRect calls on the same builder.
 */
package com.hc.shopalliance.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * 圆角矩形文字标签: builder().config() 设置尺寸和文字, endConfig().buildRoundRect() 生成
 */
public class TagDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private TagDrawable(ConfigBuilder config, String text, int color, int radius) {
        // Using the same radius for all eight values rounds every corner equally. color fills the
        // shape, while the text takes its color from the config.
        super(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(config.textColor);
        textPaint.setTextSize(config.fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Intrinsic size comes from the config. width, height and fontSize default to 0, and
        // textColor defaults to white, if never set.
        setIntrinsicWidth(config.width);
        setIntrinsicHeight(config.height);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // 文字在标签内水平、垂直居中
        Rect bounds = getBounds();
        // The baseline sits below center by half of ascent plus descent: an ascent of -30 and a
        // descent of 8 put it 11 px below centerY.
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public static class Builder {
        private final ConfigBuilder config = new ConfigBuilder(this);

        public ConfigBuilder config() {
            return config;
        }

        public TagDrawable buildRoundRect(String text, int color, int radius) {
            return new TagDrawable(config, text, color, radius);
        }
    }

    public static class ConfigBuilder {
        private final Builder builder;
        private int width;
        private int height;
        private int textColor = Color.WHITE;
        private int fontSize;

        private ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        public ConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        public ConfigBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ConfigBuilder fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder endConfig() {
            return builder;
        }
    }
}
