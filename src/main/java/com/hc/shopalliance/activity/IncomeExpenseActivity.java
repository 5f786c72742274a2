/*
 * Shows two swipeable pages, income first and expense second, under a title bar and a pair of
 * clickable tab headers. currentIndex is shared by the tab click handlers and the pager's
 * page-change callback. Clicks move the pager, and the callback records the new page and restyles
 * the headers. Swiping and tapping end in the same path, and showFirstTab and showSecondTab are
 * the only places that change tab colours and indicators.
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
import app.agent.ExpenseFragment;
import app.agent.IncomeFragment;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeExpenseActivity extends BaseFragmentActivity {
    public ImageButton backButton;//返回按钮
    public ConstraintLayout titleBar;//顶部标题栏
    public TextView firstTabText;//第一个标签文字
    public View firstTabIndicator;//第一个标签指示条
    public ConstraintLayout firstTabLayout;//第一个标签
    public TextView secondTabText;//第二个标签文字
    public View secondTabIndicator;//第二个标签指示条
    public ConstraintLayout secondTabLayout;//第二个标签
    public ViewPager viewPager;//页面展示栏

    /**
     * Index of the page on screen, kept up to date by both click handlers and onPageSelected; with
     * the two pages added below it is only ever 0 or 1.
     */
    public int currentIndex = 0;//当前页面
    public List<Fragment> fragments;//标签页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_expense);//指定Activity绘制的UI布局
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setDarkStatusBarText(this);//将状态栏字体改为深色

        //初始化控件
        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.image_title_left_back);//返回按钮
        titleBar = findViewById(R.id.layout_title_bar);//顶部标题栏
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);//解决状态栏与标题栏重叠的问题。

        //注册返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        firstTabText = findViewById(R.id.text_first_tab);//第一个标签文字
        firstTabIndicator = findViewById(R.id.view_first_tab);//第一个标签指示条
        firstTabLayout = findViewById(R.id.layout_first_tab);//第一个标签
        secondTabText = findViewById(R.id.text_second_tab);//第二个标签文字
        secondTabIndicator = findViewById(R.id.view_second_tab);//第二个标签指示条
        secondTabLayout = findViewById(R.id.layout_second_tab);//第二个标签
        viewPager = findViewById(R.id.vp_income_expense_tab_fragment);//页面展示栏

        //注册标签点击事件
        firstTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab already shown does nothing. Otherwise the pager moves, and its
                // onPageSelected callback does the restyling.
                if (currentIndex == 0) {
                    return;
                }
                currentIndex = 0;
                viewPager.setCurrentItem(currentIndex);
            }
        });
        secondTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex == 1) {
                    return;
                }
                currentIndex = 1;
                viewPager.setCurrentItem(currentIndex);
            }
        });

        //添加标签页面
        fragments = new ArrayList<>();
        fragments.add(new IncomeFragment());
        fragments.add(new ExpenseFragment());
        // The adapter gets the list in order, so page 0 is income and page 1 is expense; the
        // second argument is passed as given.
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), 1, fragments));
        // Keeps one page on each side of the current one, so with two pages both fragments stay
        // created when the user switches.
        viewPager.setOffscreenPageLimit(1);
        // Page 0 is already current and the listener is added after this call, so showFirstTab
        // does not run at start.
        viewPager.setCurrentItem(0);//默认显示第一个Fragment
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Set here as well as in the click handlers, so a swipe also updates the value the
                // handlers compare against. For example, after a swipe to page 1 without this line
                // the index would stay 0, and a tap on the first tab would return early and leave
                // page 1 showing.
                currentIndex = position;
                // Any other position matches no case and leaves the headers unchanged.
                switch (currentIndex) {
                    case 0:
                        //设为第一个标签的样式
                        showFirstTab();
                        break;

                    case 1:
                        //设为第二个标签的样式
                        showSecondTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int value) {
                //正在被滑动时
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                //被滑动了
            }

        });
    }

    //选中第一个标签
    public final void showFirstTab() {
        // The selected header uses the bottom_click colour and shows its indicator. The other uses
        // text_black with an INVISIBLE indicator, which keeps its space so the headers do not
        // shift.
        firstTabText.setTextColor(getResources().getColor(R.color.bottom_click));
        secondTabText.setTextColor(getResources().getColor(R.color.text_black));

        firstTabIndicator.setVisibility(View.VISIBLE);//显示指示条
        secondTabIndicator.setVisibility(View.INVISIBLE);//隐藏指示条
    }

    //选中第二个标签
    public final void showSecondTab() {
        // Same as showFirstTab with the two tabs' roles swapped.
        firstTabText.setTextColor(getResources().getColor(R.color.text_black));
        secondTabText.setTextColor(getResources().getColor(R.color.bottom_click));

        firstTabIndicator.setVisibility(View.INVISIBLE);//隐藏指示条
        secondTabIndicator.setVisibility(View.VISIBLE);//显示指示条
    }

}
