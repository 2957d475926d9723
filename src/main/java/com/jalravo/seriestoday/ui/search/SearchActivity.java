/*
 * Hosts three pages in a ViewPager under a tab strip, in this order: free-text search, trending
 * and popular. It starts on the page index passed in the launching intent. The toolbar shows an
 * editable query field while page 0 is selected and a plain title otherwise; each page change
 * swaps the two and hides the keyboard when leaving page 0. Edits in the query field go straight
 * to the first page, which acts as its TextWatcher. Pages call openSeries to launch the series
 * screen, and every page is released when the activity is destroyed.
 */
package com.jalravo.seriestoday.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.image.KeyboardUtils;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.jalravo.seriestoday.ui.series.SeriesActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_toolbar)
    Toolbar toolbar;

    @BindView(R.id.search_toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.editSearchQuery)
    EditText editSearchQuery;

    @BindView(R.id.search_pager)
    ViewPager pager;

    @BindView(R.id.search_tabs)
    PagerSlidingTabStrip tabs;

    private static final String EXTRA_DEFAULT_PAGE_INDEX = "EXTRA_DEFAULT_PAGE_INDEX";

    private SearchPagerAdapter pagerAdapter;

    /**
     * defaultPageIndex selects the starting page: 0 for search, 1 for trending and 2 for popular,
     * following the order in createPages.
     */
    public static Intent createIntent(Context context, int defaultPageIndex) {
        final Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_DEFAULT_PAGE_INDEX, defaultPageIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupPager must create the adapter before setupTabs links the strip to the pager and
        // before setupViews reads page 0.
        setupToolbar();
        setupPager();
        setupTabs();
        setupViews();
    }

    private void setupPager(){
        pagerAdapter = new SearchPagerAdapter(createPages());
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by their distance from the center. At position 0.5 the alpha is 1 -
                // 0.6 = 0.4, and it reaches 0 once the page is about 0.83 of a width away.
                page.setAlpha(1 - Math.abs(position) * 1.2f);
            }
        });
        pager.setCurrentItem(getDefaultPageIndex());
        // The page listener is attached only later, in setupViews, so it never sees this initial
        // selection; the toolbar state for a non-search start page has to be set here directly.
        if(getDefaultPageIndex() != 0){
            editSearchQuery.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setupTabs(){
        tabs.setShouldExpand(true);
        tabs.setIndicatorColorResource(R.color.textWhite);
        tabs.setIndicatorColor(ContextCompat.getColor(this, R.color.textWhite));
        tabs.setTextColorResource(R.color.textWhiteTransparent);
        tabs.setTabPaddingLeftRight(0);
        tabs.setViewPager(pager);
    }

    private List<SearchPageBase> createPages(){
        List<SearchPageBase> pages = new ArrayList<>();
        // The order matters: setupViews casts page 0 to TextWatcher, and the index passed to
        // createIntent maps onto these positions.
        pages.add(new SearchPage(this));
        pages.add(new TrendingPage(this));
        pages.add(new PopularPage(this));
        return pages;
    }

    private int getDefaultPageIndex() {
        // Falls back to page 0 when the intent carries no index.
        return getIntent().getIntExtra(EXTRA_DEFAULT_PAGE_INDEX, 0);
    }

    public void openSeries(long showId) {
        final Intent seriesIntent = SeriesActivity.createIntent(this, showId);
        startActivity(seriesIntent);
        setResult(1235);
    }

    @Override
    protected void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Asks for the keyboard only when the activity starts on the search page.
        if(getDefaultPageIndex() == 0){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    protected void applyThemeColors() {
        toolbar.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
        tabs.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onDestroy() {
        // Releases every page, which lets SearchPage cancel its pending delayed search.
        for(int i=0; i<pagerAdapter.getCount(); i++){
            pagerAdapter.getPage(i).release();
        }
        super.onDestroy();
    }

    @Override
    protected void setupViews(){
        // Edits in the query field feed the search page directly; this cast throws if page 0 is
        // not a TextWatcher.
        editSearchQuery.addTextChangedListener((TextWatcher)pagerAdapter.getPage(0));
        tabs.setOnPageChangeListener(createPageListener());
    }

    private ViewPager.SimpleOnPageChangeListener createPageListener(){
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                final View currentFocus = getCurrentFocus();
                // The keyboard is hidden only when moving away from page 0 while some view holds
                // focus, since hideKeyboard needs that focused view.
                if(position != 0 && currentFocus != null){
                    KeyboardUtils.hideKeyboard(SearchActivity.this, currentFocus);
                }
                editSearchQuery.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                toolbarTitle.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        };
    }

}
