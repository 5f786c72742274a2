// Replacement for citypicker (liji.library.dev:citypickerview, not served by any registry): the picker's options.
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    public String title = "选择地区", titleTextColor = "#585858", titleBackgroundColor = "#E9E9E9";
    public String confirmText = "确定", confirmTextColor = "#0000FF", cancelText = "取消", cancelTextColor = "#000000";
    public int titleTextSize = 18, confirmTextSize = 16, cancelTextSize = 16;
    public WheelType wheelType = WheelType.PRO_CITY_DIS;
    public boolean showBackground = true;
    public String province = "", city = "", district = "";
    public boolean[] cyclic = {true, true, true};

    // 滚轮可见项数、自定义条目布局、阴影、分割线、港澳台：NumberPicker 无对应设置（数据里也无港澳台），接受后不生效
    public static class Builder {
        private final CityConfig c = new CityConfig();

        public Builder title(String title) {
            c.title = title;
            return this;
        }

        public Builder titleTextSize(int size) {
            c.titleTextSize = size;
            return this;
        }

        public Builder titleTextColor(String color) {
            c.titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            c.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            c.confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            c.confirmText = text;
            return this;
        }

        public Builder confirmTextSize(int size) {
            c.confirmTextSize = size;
            return this;
        }

        public Builder cancelTextColor(String color) {
            c.cancelTextColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            c.cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            c.cancelTextSize = size;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            c.wheelType = type;
            return this;
        }

        public Builder showBackground(boolean show) {
            c.showBackground = show;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder province(String province) {
            c.province = province;
            return this;
        }

        public Builder city(String city) {
            c.city = city;
            return this;
        }

        public Builder district(String district) {
            c.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            c.cyclic[0] = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            c.cyclic[1] = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            c.cyclic[2] = cyclic;
            return this;
        }

        public Builder setCustomItemLayout(int layout) {
            return this;
        }

        public Builder setCustomItemTextViewId(int id) {
            return this;
        }

        public Builder drawShadows(boolean draw) {
            return this;
        }

        public Builder setLineColor(String color) {
            return this;
        }

        public Builder setLineHeigh(int height) {
            return this;
        }

        public Builder setShowGAT(boolean show) {
            return this;
        }

        /**
         * Each call returns the one config this builder writes into, so setters called after build
         * still change a config already handed out. The library's build makes a new CityConfig
         * from the builder's values instead.
         */
        public CityConfig build() {
            return c;
        }
    }
}
