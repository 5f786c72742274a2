/*
 * Shows the buy screen inside the MVP base class: it sets the layout, pads the title bar below the
 * translucent status bar, closes on back and attaches a BuyPresenter that reports to this activity
 * as its BuyView. The ImgFiltrate dragging view and both presenter callbacks currently leave the
 * screen unchanged.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.customize.DraggingView;
import com.hc.shopalliance.model.BuyModel;
import com.hc.shopalliance.mvp.MvpActivity;
import com.hc.shopalliance.presenter.BuyPresenter;
import com.hc.shopalliance.view.BuyView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class BuyActivity extends MvpActivity<BuyPresenter> implements BuyView {

    public ImageButton backButton;
    public ConstraintLayout titleContainer;
    public DraggingView draggingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.BtnReturn);
        titleContainer = findViewById(R.id.titleLayout);

        titleContainer.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        draggingView = findViewById(R.id.ImgFiltrate);
        // The listener does nothing, but setting it still marks the view clickable.
        draggingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public BuyPresenter createPresenter() {
        // Passes this activity as the BuyView that the presenter calls back with results.
        return new BuyPresenter(this);
    }

    @Override
    public void getDataSuccess(BuyModel data) {

    }

    @Override
    public void getDataFail(String msg) {

    }
}
