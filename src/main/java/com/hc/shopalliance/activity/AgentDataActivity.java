/*
 * Shows a two-tab pager for one user, whose name and id arrive as intent extras and are passed to
 * both pages. onCreate reads the extras before initView, which titles the screen, builds both
 * SearchUserFragment pages and wires the tabs. Tab clicks only move the ViewPager. The page-change
 * listener then updates currentTab and restyles the headers, so the pager decides which tab is
 * active.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragmentActivity;

import app.adapter.FragmentTabAdapter;
import app.agent.SearchUserFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class AgentDataActivity extends BaseFragmentActivity {

    /**
     * Filled from the "user_name" extra in onCreate before initView uses it for the title and the
     * fragments.
     */
    public String userName = "";
    public String userId = "";

    public TextView titleText;
    public ConstraintLayout statusBarLayout;
    public ImageButton backButton;
    public TextView firstTabText, secondTabText;
    public View firstIndicator, secondIndicator;
    public ConstraintLayout firstTab, secondTab;


    public ViewPager viewPager;
    public int currentTab = 0;

    public List<Fragment> fragments;

    public final void initView() {
        // 获取标题栏
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.tv_title);
        statusBarLayout = findViewById(R.id.status);

        // Pads the title bar by the status bar height, because onCreate makes the status bar
        // translucent and content would otherwise draw beneath it.
        statusBarLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(v -> finish());

        firstTabText = findViewById(R.id.tv_1);
        firstIndicator = findViewById(R.id.view_1);
        firstTab = findViewById(R.id.view_btn_1);
        secondTabText = findViewById(R.id.tv_2);
        secondIndicator = findViewById(R.id.view_2);
        secondTab = findViewById(R.id.view_btn_2);
        LinearLayout tabLayout = findViewById(R.id.ll_tab);
        viewPager = findViewById(R.id.vm_child);

        // 初始化数据
        titleText.setText(userName + "");

        // 设置TAB
        firstTab.setOnClickListener(v -> {
            // Ignores a click on the page already shown; otherwise setCurrentItem moves the pager
            // and onPageSelected restyles the headers.
            if (currentTab == 0) {
                return;
            }
            currentTab = 0;
            viewPager.setCurrentItem(currentTab);
        });
        secondTab.setOnClickListener(v -> {
            if (currentTab == 1) {
                return;
            }
            currentTab = 1;
            viewPager.setCurrentItem(currentTab);
        });


        fragments = new ArrayList<>();
        fragments.add(SearchUserFragment.newInstance(userName,userId, ""));
        fragments.add(SearchUserFragment.newInstance(userName,userId, ""));


        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), 1, fragments));
        // With only two pages, an offscreen limit of 1 keeps the other page alive, so switching
        // tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(1);
        // This runs before the listener below is registered, so showFirstTab is not called for the
        // initial page.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and tab clicks both arrive here, which keeps currentTab in step with the
                // pager; with two pages only positions 0 and 1 occur.
                currentTab = position;
                switch (currentTab) {
                    case 0:
                        showFirstTab();
                        break;
                    case 1:
                        showSecondTab();
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int f) {
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    /**
     * Colours the first header color_a with its indicator visible, and the second deep_black with
     * its indicator hidden. showSecondTab is the mirror image. INVISIBLE rather than GONE keeps
     * the header layout from shifting.
     */
    public final void showFirstTab() {
        firstTabText.setTextColor(getResources().getColor(R.color.color_a));
        secondTabText.setTextColor(getResources().getColor(R.color.deep_black));
        firstIndicator.setVisibility(View.VISIBLE);
        secondIndicator.setVisibility(View.INVISIBLE);
    }

    public final void showSecondTab() {
        firstTabText.setTextColor(getResources().getColor(R.color.deep_black));
        secondTabText.setTextColor(getResources().getColor(R.color.color_a));
        firstIndicator.setVisibility(View.INVISIBLE);
        secondIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_data);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Requires the launching intent to carry an extras bundle; a missing key falls back to an
        // empty string.
        userName = getIntent().getExtras().getString("user_name", "");
        userId = getIntent().getExtras().getString("user_id", "");

        // 初始化
        initView();
    }
}
