/*
 * Hosts two MessageListFragment pages in a ViewPager and keeps two tab headers in step with it.
 * currentTab is the shared state: a tab click sets it and moves the pager, and the pager's
 * page-selected callback sets it again and restyles the headers through highlightFirstTab or
 * highlightSecondTab. Header styling therefore changes only through the pager callback, whether
 * the user swipes or taps a tab.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragmentActivity;

import app.adapter.FragmentTabAdapter;
import app.agent.MessageListFragment;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseFragmentActivity {
    public ImageButton backButton;

    public ConstraintLayout titleBar;

    public TextView FirstTabText;

    public TextView SecondTabText;

    public View FirstIndicator;

    public View SecondIndicator;

    public ConstraintLayout FirstTab;

    public ConstraintLayout SecondTab;

    public ViewPager viewPager;

    /**
     * Position in this list is both the pager position and the tab index kept in currentTab.
     */
    public List<Fragment> fragments;

    //当前TAB
    public int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);

        initView();
    }

    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.ib_back);
        final TextView textView = (TextView) findViewById(R.id.tvTitleBarCenter);
        titleBar = (ConstraintLayout) findViewById(R.id.cl_titleBar);
        // Top padding equal to the status bar height keeps the title bar clear of the translucent
        // status bar.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(MessageListActivity.this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FirstTabText = (TextView) findViewById(R.id.tv_tabFirst);
        FirstIndicator = findViewById(R.id.v_indicatorFirst);
        FirstTab = (ConstraintLayout) findViewById(R.id.cl_tabFirst);
        SecondTabText = (TextView) findViewById(R.id.tv_tabSecond);
        SecondIndicator = findViewById(R.id.v_indicatorSecond);
        SecondTab = (ConstraintLayout) findViewById(R.id.cl_tabSecond);
        viewPager = (ViewPager) findViewById(R.id.vp);

        //创建fragment集合
        fragments = new ArrayList<>();

        // Order matters: position 0 gets argument "0" and position 1 gets "1", matching the tab
        // indices 0 and 1 used by the click handlers and the page callback.
        fragments.add(MessageListFragment.newInstance("0"));
        fragments.add(MessageListFragment.newInstance("1"));

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), 1, fragments);
        viewPager.setAdapter(tabAdapter);
        // With only two pages, an offscreen limit of 1 keeps both fragments alive, so switching
        // tabs does not recreate the other page.
        viewPager.setOffscreenPageLimit(1);
        // The page listener is attached after this call, so selecting page 0 here does not run
        // highlightFirstTab; the first tab's starting look depends on the layout.
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;

                // Positions other than 0 and 1 would leave the headers unchanged; with two
                // fragments only these two occur.
                switch (currentTab) {
                    case 0:
                        highlightFirstTab();
                        break;
                    case 1:
                        highlightSecondTab();
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        //第一个TAB
        FirstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already current returns early so the pager is not asked
                // to reselect the same page.
                if (currentTab == 0) {
                    return;
                }
                // currentTab is set here and then set again to the same value by onPageSelected,
                // which also restyles the headers once the pager moves.
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
            }
        });

        //第二个TAB
        SecondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 1) {
                    return;
                }
                // Same as the first tab: onPageSelected will restyle the headers after the pager
                // switches to position 1.
                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
            }
        });
    }

    /**
     * 切换为第二个TAB
     */
    public final void highlightSecondTab() {
        //字体颜色
        FirstTabText.setTextColor(getResources().getColor(R.color.c_bdbdbd));
        SecondTabText.setTextColor(getResources().getColor(R.color.c_111111));

        //游标位置
        FirstIndicator.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the hidden indicator's space, so the headers do not
        // shift when tabs switch.
        SecondIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * 切换为第一个TAB
     */
    public final void highlightFirstTab() {
        //字体颜色
        FirstTabText.setTextColor(getResources().getColor(R.color.c_111111));
        // Mirror of highlightSecondTab; both headers are set each time, so the result does not
        // depend on which tab was highlighted before.
        SecondTabText.setTextColor(getResources().getColor(R.color.c_bdbdbd));

        //游标位置
        FirstIndicator.setVisibility(View.VISIBLE);
        SecondIndicator.setVisibility(View.INVISIBLE);
    }
}
