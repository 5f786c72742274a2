/*
 * Hosts two TransferRecordFragment pages, created with the arguments "1" and "2", in a ViewPager
 * under a two-tab header. Tab clicks and swipes both end in onPageSelected. A click only moves the
 * pager; the page-change listener then records currentTab and recolors the tab text and indicators
 * through showFirstTab or showSecondTab. currentTab is shared by the click handlers and the
 * listener, so clicking the tab that is already selected does nothing.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentTabAdapter;
import app.agent.TransferRecordFragment;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragmentActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordActivity extends BaseFragmentActivity {

    public ConstraintLayout titleBar;
    public ImageButton backButton;

    public TextView tabOneText, tabTwoText;
    public View indicatorOne, indicatorTwo;
    public ConstraintLayout tabOneLayout, tabTwoLayout;
    public ViewPager viewPager;

    /**
     * Index of the selected page, 0 or 1; it starts at 0 to match setCurrentItem(0).
     */
    public int currentTab = 0;
    public List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record_layout);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        initView();
    }


    public final void initView() {
        backButton = findViewById(R.id.activity_transfer_agent_layout_back_button);
        TextView titleTv = findViewById(R.id.activity_transfer_agent_layout_title_tv);
        titleBar = findViewById(R.id.activity_transfer_agent_layout_title_bar_con);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabOneText = findViewById(R.id.activity_transfer_record_layout_tab_one_tv);
        indicatorOne = findViewById(R.id.activity_transfer_record_layout_indicator_one);
        tabOneLayout = findViewById(R.id._one_con);
        tabTwoText = findViewById(R.id.activity_transfer_record_layout_tab_two_tv);
        indicatorTwo = findViewById(R.id.activity_transfer_record_layout_indicator_two);
        tabTwoLayout = findViewById(R.id._two_con);
        viewPager = findViewById(R.id.activity_transfer_record_layout_viewpager);

        fragments = new ArrayList<>();
        fragments.add(TransferRecordFragment.newInstance("1"));
        fragments.add(TransferRecordFragment.newInstance("2"));

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible fragment reaches the
        // resumed state; the other stops at started.
        FragmentTabAdapter pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        //给ViewPager设置适配器
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        viewPager.setOffscreenPageLimit(2);
        // The page-change listener is added after this call, so it does not restyle the tabs here.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes update currentTab here too, which keeps the early return in the click
                // handlers correct after a swipe.
                currentTab = i;

                // Only indexes 0 and 1 restyle the header; any other index is ignored.
                switch (currentTab) {
                    case 0:
                        showFirstTab();
                        break;
                    case 1:
                        showSecondTab();
                        break;
                    default:
                        break;
                }
            }
        });

        tabOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early for the selected tab. Otherwise setCurrentItem causes
                // onPageSelected, which does the restyling.
                if (currentTab == 0) {
                    return;
                }
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
            }
        });

        tabTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTab == 1) {
                    return;
                }
                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
            }
        });
    }


    /**
     * The selected tab gets the theme color and a visible indicator. The other turns gray, with an
     * INVISIBLE indicator that still keeps its layout space.
     */
    public final void showSecondTab() {
        tabOneText.setTextColor(getResources().getColor(R.color.color_999999));
        tabTwoText.setTextColor(getResources().getColor(R.color.default_theme_color));
        indicatorOne.setVisibility(View.INVISIBLE);
        indicatorTwo.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showSecondTab with the roles of the two tabs swapped.
     */
    public final void showFirstTab() {
        tabOneText.setTextColor(getResources().getColor(R.color.default_theme_color));
        tabTwoText.setTextColor(getResources().getColor(R.color.color_999999));
        indicatorOne.setVisibility(View.VISIBLE);
        indicatorTwo.setVisibility(View.INVISIBLE);
    }
}
