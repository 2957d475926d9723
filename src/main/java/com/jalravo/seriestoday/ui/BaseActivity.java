package com.jalravo.seriestoday.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * The base of every screen: sets the layout, binds the views and colours the toolbar. Each screen
 * calls setupToolbar and setupViews itself, once what they read is loaded.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        applyThemeColors();
    }

    protected abstract int getLayoutId();

    protected abstract void setupToolbar();

    protected abstract void setupViews();

    protected abstract void applyThemeColors();
}
