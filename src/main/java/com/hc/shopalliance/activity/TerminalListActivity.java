/*
 * Shows two pages of TerminalTypeFragment, created with "0" and "1", inside a ViewPager under a
 * two-tab header. Swiping fires onPageSelected, which records the page in currentPosition and
 * restyles the tabs through selectLeftTab or selectRightTab. Tapping a tab sets currentPosition
 * and moves the pager, which fires the same listener, so tab styling follows page changes rather
 * than taps.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragmentActivity;

import app.adapter.FragmentTabAdapter;
import app.agent.TerminalTypeFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class TerminalListActivity extends BaseFragmentActivity {
    public ImageButton backButton;
    public TextView leftTabText, rightTabText;
    public View leftIndicator, rightIndicator;
    public ConstraintLayout titleBar, leftTab, rightTab;
    public ViewPager viewPager;

    public List<Fragment> fragments;
    /**
     * Index of the page last selected or requested. Tab clicks compare against it to ignore taps
     * on the tab that is already shown.
     */
    public int currentPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_list);
        QMUIStatusBarHelper.translucent(TerminalListActivity.this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        initView();
    }

    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleBar = (ConstraintLayout) findViewById(R.id.layout_title);

        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);
        leftTabText = (TextView) findViewById(R.id.tv_tab_left);
        leftIndicator = findViewById(R.id.v_tab_left_indicator);
        leftTab = (ConstraintLayout) findViewById(R.id.layout_tab_left);
        rightTabText = (TextView) findViewById(R.id.tv_tab_right);
        rightIndicator = findViewById(R.id.v_tab_right_indicator);
        rightTab = (ConstraintLayout) findViewById(R.id.layout_tab_right);
        viewPager = (ViewPager) findViewById(R.id.vp_terminal_register);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fragments = new ArrayList<>();
        fragments.add(TerminalTypeFragment.newInstance("0"));
        fragments.add(TerminalTypeFragment.newInstance("1"));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible fragment reaches the resumed
        // state, and the other stays started. The order of the list fixes page indices, so index 0
        // is the "0" fragment, which pairs with the left tab.
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
        // A limit of 2 covers both pages, so neither fragment's view is destroyed when the user
        // switches between them.
        viewPager.setOffscreenPageLimit(2);
        // The page listener is attached after this call, so selectLeftTab does not apply the
        // initial left-tab highlight; that first look comes from the layout's own styling.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                // Only indices 0 and 1 exist, matching the two fragments; any other index would
                // leave the tabs unchanged.
                switch (currentPosition) {
                    case 0:
                        selectLeftTab();
                        break;
                    case 1:
                        selectRightTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        leftTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPosition == 0) {
                    return;
                }

                // Set before setCurrentItem so the value is already current; onPageSelected then
                // assigns the same index again.
                currentPosition = 0;
                viewPager.setCurrentItem(currentPosition);
            }
        });

        rightTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPosition == 1) {
                    return;
                }

                currentPosition = 1;
                viewPager.setCurrentItem(currentPosition);
            }
        });
    }

    /**
     * Blue text and a visible indicator mark the selected tab. The other tab turns gray, and its
     * indicator becomes INVISIBLE rather than GONE, so it keeps its space and the header does not
     * shift.
     */
    public final void selectLeftTab() {
        leftTabText.setTextColor(getColor(R.color.text_color_blue_dark));
        rightTabText.setTextColor(getColor(R.color.text_color_gray));
        leftIndicator.setVisibility(View.VISIBLE);
        rightIndicator.setVisibility(View.INVISIBLE);
    }

    public final void selectRightTab() {
        leftTabText.setTextColor(getColor(R.color.text_color_gray));
        rightTabText.setTextColor(getColor(R.color.text_color_blue_dark));
        leftIndicator.setVisibility(View.INVISIBLE);
        rightIndicator.setVisibility(View.VISIBLE);
    }
}
