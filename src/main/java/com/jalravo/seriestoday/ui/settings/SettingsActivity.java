package com.jalravo.seriestoday.ui.settings;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.android.vending.billing.InAppBillingService;
import com.jalravo.seriestoday.Messages;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.ui.BaseActivity;

import java.util.Arrays;

/**
 * Hosts the General and UI/UX settings pages in a pager, takes back what the screens they open
 * return, and runs the donation purchase that the General page asks for.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.settings_toolbar) Toolbar toolbar;
    @BindView(R.id.settings_tabs) TabLayout tabs;
    @BindView(R.id.settings_pager) ViewPager pager;

    private final InAppBillingService billingService = new InAppBillingService();
    private SettingsGeneralPage generalPage;
    private SettingsUiUxPage uiUxPage;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    /**
     * Asks the store for the buy intent and starts it; its answer comes back under request code
     * 999. Without a buy intent nothing is bought and the user is told so.
     */
    public void startPurchase() {
        final Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), "premium", "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        if (pendingIntent != null && buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
            try {
                startIntentSenderForResult(pendingIntent.getIntentSender(), 999, new Intent(), 0, 0, 0);
                return;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        Messages.showShortToast(getString(R.string.purchase_cancel));
    }

    @Override protected void setupViews() {
        generalPage = new SettingsGeneralPage(this);
        uiUxPage = new SettingsUiUxPage(this);
        pager.setAdapter(new SettingsPagerAdapter(this, Arrays.<SettingsPage>asList(generalPage, uiUxPage)));
        tabs.setupWithViewPager(pager);
    }

    @Override protected void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override protected void applyThemeColors() {
        int primaryColor = getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor());
        toolbar.setBackgroundColor(primaryColor);
        tabs.setBackgroundColor(primaryColor);
    }

    /**
     * Sign-in (123) may change the avatar, a theme (128) the colours and theme name, the tab order
     * screen (129) the stored values the UI/UX page shows.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            generalPage.updateAvatar();
        } else if (requestCode == 128 && resultCode == RESULT_OK) {
            applyThemeColors();
            generalPage.applyLabelColors();
            uiUxPage.applyLabelColors();
        } else if (requestCode == 129) {
            uiUxPage.refreshValues();
        } else if (requestCode == 999 && resultCode == RESULT_OK) {
            Messages.showShortToast(getString(R.string.purchase_success));
        } else if (requestCode == 999) {
            Messages.showShortToast(getString(R.string.purchase_cancel));
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupViews();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
