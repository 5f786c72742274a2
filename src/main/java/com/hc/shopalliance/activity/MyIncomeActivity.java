/*
 * Two-page income screen: a ViewPager holds two MyIncomeFragment instances, made with "2" for the
 * first page and "1" for the second, and two tab headers switch between them. Tapping a tab sets
 * currentIndex and moves the pager. The page listener then writes currentIndex again and recolors
 * the tab texts and indicator lines through selectFirstTab or selectSecondTab. currentIndex is the
 * shared record of which page is visible, kept in step by both the taps and swipes.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentTabAdapter;
import app.agent.MyIncomeFragment;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseFragmentActivity;

import com.hc.shopalliance.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeActivity extends BaseFragmentActivity {

    public ImageButton backButton;
    public ConstraintLayout statusBarLayout;
    public TextView tab1Text;
    public View indicator1;
    public ConstraintLayout tab1Layout;
    public TextView tab2Text;
    public View indicator2;
    public ConstraintLayout tab2Layout;
    public ViewPager viewPager;

    public List<Fragment> fragments;
    /**
     * Holds 0 or 1, matching the pager position; the tab handlers use it to ignore taps on the tab
     * already selected.
     */
    public int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);

        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarStyle(this);

        initView();
    }

    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.BtnReturn);
        TextView titleText = (TextView) findViewById(R.id.TxtTitle);
        statusBarLayout = (ConstraintLayout) findViewById(R.id.titleLayout);
        // Top padding equal to the status bar height keeps the title clear of the translucent
        // status bar.
        statusBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tab1Text = (TextView) findViewById(R.id.TxtIncome);
        indicator1 = findViewById(R.id.lineIncome);

        tab1Layout = (ConstraintLayout) findViewById(R.id.layoutIncome);
        tab1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early skips moving the pager to the page it already shows.
                if (currentIndex == 0) return;

                currentIndex = 0;
                viewPager.setCurrentItem(currentIndex);
            }
        });

        tab2Text = (TextView) findViewById(R.id.TxtExpense);
        indicator2 = findViewById(R.id.lineExpense);

        tab2Layout = (ConstraintLayout) findViewById(R.id.layoutExpense);
        tab2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIndex == 1) return;

                currentIndex = 1;
                viewPager.setCurrentItem(currentIndex);
            }
        });

        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.line_page);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<>();

        // Insertion order fixes the mapping: index 0 is the fragment made with "2", index 1 the
        // one made with "1".
        MyIncomeFragment myIncomeFragment1 =
                MyIncomeFragment.newInstance("2");
        fragments.add(myIncomeFragment1);

        MyIncomeFragment myIncomeFragment2 =
                MyIncomeFragment.newInstance("1");
        fragments.add(myIncomeFragment2);

        //设置适配器
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), 1, fragments));

        //设置缓存view个数
        viewPager.setOffscreenPageLimit(1);

        //设置默认选择item
        viewPager.setCurrentItem(0);

        //设置切换监听
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;

                // Only positions 0 and 1 occur, since the adapter holds two fragments.
                switch (currentIndex) {
                    case 0:
                        selectFirstTab();
                        break;
                    case 1:
                        selectSecondTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int pixels) {
            }
        });
    }

    /**
     * INVISIBLE keeps the hidden indicator's space, so the tab headers do not shift when the
     * selection changes.
     */
    public final void selectFirstTab() {
        tab1Text.setTextColor(getResources().getColor(R.color.button_tint));
        tab2Text.setTextColor(getResources().getColor(R.color.picker_accent));

        indicator1.setVisibility(View.VISIBLE);
        indicator2.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of selectFirstTab: the second tab takes the highlight color and the only visible
     * indicator.
     */
    public final void selectSecondTab() {
        tab1Text.setTextColor(getResources().getColor(R.color.picker_accent));
        tab2Text.setTextColor(getResources().getColor(R.color.button_tint));

        indicator1.setVisibility(View.INVISIBLE);
        indicator2.setVisibility(View.VISIBLE);
    }

}
