/*
 * Sets process-wide defaults once at startup: every SmartRefreshLayout without its own header or
 * footer gets the classic header and footer.
 */
package com.hc.shopalliance.util;

import android.app.Application;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 应用启动时的全局设置
 */
public class SdkInitializer {

    /**
     * Call this before any refresh layout is created, since the creators are static defaults.
     */
    public static void init(Application application) {
        // 未自行设置 Header/Footer 的刷新列表使用经典样式, 否则无法下拉刷新和上拉加载
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
