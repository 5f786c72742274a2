/*
 * Shows the details of one income type in four swipeable tabs, each a fragment built from the
 * typeId and dateTime passed in the intent. A tap on a tab header moves the ViewPager. The pager's
 * onPageSelected then records the position in currentTab and recolors the headers through the
 * matching highlight method. Because taps and swipes both go through onPageSelected, the header
 * highlight follows the page whichever way it changed.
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
import app.agent.AgentListFragment;
import app.agent.IncomeTypeFragment;
import app.agent.IncomeTypeFragment2;
import app.agent.IncomeTypeListFragment;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益类型 详情页面
 */
public class EarningsDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Read once from the intent extras and handed unchanged to every tab fragment.
     */
    public String typeId = "", dateTime = "";

    public ImageButton backButton;
    public ConstraintLayout titleBar, tab0Container, tab1Container, tab2Container, tab3Container;
    public TextView titleView, tab0Text, tab1Text, tab2Text, tab3Text;
    public View tab0Indicator, tab1Indicator, tab2Indicator, tab3Indicator;

    public ViewPager viewPager;
    public List<Fragment> fragments;

    /**
     * Mirrors the pager position; onClick uses it to ignore taps on the tab already shown.
     */
    public int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_details);
        StatusBarUtils.setTransparent(EarningsDetailsActivity.this);
        StatusBarUtils.setLightMode(EarningsDetailsActivity.this);

        // 先获取传递过来的值
        final Bundle bundle = getIntent().getExtras();
        // typeId "1" selects the personal title below; any other value, including a missing one
        // read as "", gives the team title.
        typeId = "" + bundle.getString("type_id", "");
        dateTime = "" + bundle.getString("date_time", "");
        initView();
    }

    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.title_view);

        titleBar = (ConstraintLayout) findViewById(R.id.title_bar);
        int paddingTop = StatusBarUtils.getStatusBarHeight(this);
        titleBar.setPadding(0, paddingTop, 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 分 个人业绩 和 团队业绩 两种 视图 显示
        if (typeId.equals("1")) {
            titleView.setText("个人业绩");
        } else {
            titleView.setText("团队业绩");
        }

        tab0Container = (ConstraintLayout) findViewById(R.id.tab0_container);
        tab1Container = (ConstraintLayout) findViewById(R.id.tab1_container);
        tab2Container = (ConstraintLayout) findViewById(R.id.tab2_container);
        tab3Container = (ConstraintLayout) findViewById(R.id.tab3_container);
        tab0Text = (TextView) findViewById(R.id.tab0_text);
        tab0Indicator = (View) findViewById(R.id.tab0_indicator);
        tab1Text = (TextView) findViewById(R.id.tab1_text);
        tab1Indicator = (View) findViewById(R.id.tab1_indicator);
        tab2Text = (TextView) findViewById(R.id.tab2_text);
        tab2Indicator = (View) findViewById(R.id.tab2_indicator);
        tab3Text = (TextView) findViewById(R.id.tab3_text);
        tab3Indicator = (View) findViewById(R.id.tab3_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // All four headers share this activity's onClick, which tells them apart by view id.
        tab0Container.setOnClickListener(this);
        tab1Container.setOnClickListener(this);
        tab2Container.setOnClickListener(this);
        tab3Container.setOnClickListener(this);

        // List position is the tab index: header tab0 shows the first fragment, through tab3 the
        // fourth. The extra "3", "1" and "2" arguments go to those fragments unchanged.
        fragments = new ArrayList<>();
        fragments.add(IncomeTypeListFragment.newInstance(dateTime, typeId, "3"));
        fragments.add(AgentListFragment.newInstance(dateTime, typeId));
        fragments.add(IncomeTypeFragment2.newInstance(dateTime, typeId, "1"));
        fragments.add(IncomeTypeFragment.newInstance(dateTime, typeId, "2"));

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(),
                1, fragments);

        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so moving to a neighbouring tab
        // does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);

        // The listener is added after setCurrentItem(0), so tab 0's look at startup comes from the
        // layout and not from highlightTab0.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and header taps end here, so this is the single place that keeps
                // currentTab and the header colors in step with the page.
                currentTab = position;
                switch (currentTab) {
                    case 0:
                        highlightTab0();
                        break;
                    case 1:
                        highlightTab1();
                        break;
                    case 2:
                        highlightTab2();
                        break;
                    case 3:
                        highlightTab3();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // 判断当前是否已经处于对应的标签
        switch (v.getId()) {
            // A tap on the current tab returns early; otherwise currentTab is set and the pager
            // moves. The pager then calls onPageSelected, which applies the highlight.
            case R.id.tab0_container:
                if (currentTab == 0) { // 已经处于 这个标签
                    return;
                }
                currentTab = 0;
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab1_container:
                if (currentTab == 1) { // 已经处于 这个标签
                    return;
                }
                currentTab = 1;
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab2_container:
                if (currentTab == 2) { // 已经处于 这个标签
                    return;
                }
                currentTab = 2;
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab3_container:
                if (currentTab == 3) { // 已经处于 这个标签
                    return;
                }
                currentTab = 3;
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Each highlightTabN method gives tab N the emphasis color and a visible indicator, and gives
     * the other three the gray color and hidden indicators. Exactly one tab is highlighted after
     * any call.
     */
    public final void highlightTab0() {
        tab0Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextMallTag));
        tab1Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));
        tab2Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));
        tab3Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));

        tab0Indicator.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden indicators' space, so the tab headers do not
        // shift when the selection changes.
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
        tab3Indicator.setVisibility(View.INVISIBLE);
    }

    public final void highlightTab1() {
        tab0Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));
        tab1Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextMallTag));
        tab2Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));
        tab3Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));

        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.VISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
        tab3Indicator.setVisibility(View.INVISIBLE);
    }

    public final void highlightTab2() {
        tab0Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));
        tab1Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));
        tab2Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextMallTag));
        tab3Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));

        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.VISIBLE);
        tab3Indicator.setVisibility(View.INVISIBLE);
    }

    public final void highlightTab3() {
        tab0Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));
        tab1Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));
        tab2Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextGrayNormal));
        tab3Text.setTextColor(EarningsDetailsActivity.this.getResources().getColor(R.color.colorTextMallTag));

        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
        tab3Indicator.setVisibility(View.VISIBLE);
    }


}
