/*
 * Shows a horizontally swiped strip of day labels, with one TextView page per date held in a
 * private DateAdapter list. setSelectedDate() rebuilds the list as the three days before, the day
 * itself and the day after, then selects the day. Each time the last page is selected, one more
 * day is appended, so the strip grows forward. A selection notifies the OnDateChangeListener after
 * a short delay, and getSelectedDateString() reports the current page as yyyy-MM-dd.
 */
package com.jalravo.seriestoday.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.image.FormatUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class DateViewPager extends ViewPager {

    private static final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");

    private DateAdapter adapter;
    private OnDateChangeListener listener;

    public interface OnDateChangeListener {
        void onDateChanged();
    }

    public DateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        adapter = new DateAdapter(context);
        setOffscreenPageLimit(0);
        setPageTransformer(false, createPageTransformer());
        addOnPageChangeListener(createPageChangeListener());
        setAdapter(adapter);
        setCurrentItem(1);
    }

    private void addPreviousDates(DateTime date) {
        // Appended oldest first so the list stays chronological; the addDate() call that follows
        // then puts the selected day at index 3.
        adapter.addDate(date.minusDays(3));
        adapter.addDate(date.minusDays(2));
        adapter.addDate(date.minusDays(1));
    }

    private void addDate(DateTime date) {
        adapter.addDate(date);
    }

    private void addNextDate(DateTime date) {
        adapter.addDate(date.plusDays(1));
    }

    /**
     * Uses the calling thread's looper, so the listener runs on that thread after delay
     * milliseconds. The listener field is read when the task runs, so if the listener is set or
     * cleared during the delay, the current one is what gets called.
     */
    private void postDateChange(int delay) {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDateChanged();
            }
        }, delay);
    }

    private PageTransformer createPageTransformer() {
        return new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by their distance from center: position 0 gives alpha 1, ±0.5 gives
                // 0.4, and from about ±0.83 outward the value reaches 0.
                page.setAlpha(1f - Math.abs(position) * 1.2f);
            }
        };
    }

    private OnPageChangeListener createPageChangeListener() {
        return new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection schedules its own notification 275 ms later, so quick swipes
                // produce one callback per selected page.
                postDateChange(275);

                int count = adapter.getCount();
                // Reaching the last page appends the following day; with five dates, selecting
                // index 4 adds the next day as index 5, so there is always a page to swipe to
                // next.
                if (position == count - 1) {
                    addNextDate(adapter.getDate(position));
                }
            }
        };
    }

    /**
     * Throws if no dates are loaded, since getDate() indexes the list directly.
     */
    public String getSelectedDateString() {
        return adapter.getDate(getCurrentItem()).toString(dateFormatter);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        adapter.setClickListener(listener);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(DateTime date) {
        adapter.clearDates();
        addPreviousDates(date);
        addDate(date);
        addNextDate(date);
        // The adapter keeps PagerAdapter's default item positions, so notifyDataSetChanged() alone
        // would leave existing pages in place; setting the adapter again makes the pager build
        // every page from the refilled list before index 3, the selected day, is shown without
        // animation.
        setAdapter(adapter);
        setCurrentItem(3, false);
    }


    private static final class DateAdapter extends PagerAdapter {

        private final Context context;
        private final List<DateTime> dates = new ArrayList<>();

        private View.OnClickListener clickListener;

        public DateAdapter(Context context) {
            this.context = context;
        }

        /**
         * Each page is a bold 18sp white label of the formatted date on a ripple background, as
         * wide as its text and as tall as the pager.
         */
        private TextView createView(int position) {
            int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_normal);
            TextView view = new TextView(context);
            view.setPadding(padding, 0, padding, 0);
            view.setText(FormatUtils.formatTime(dates.get(position), true, false));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            view.setTextColor(ContextCompat.getColor(context, R.color.textWhite));
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setGravity(Gravity.START | Gravity.CENTER);
            view.setOnClickListener(clickListener);
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_selector));
            return view;
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem() returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView view = createView(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void addDate(DateTime date) {
            insertDate(date, dates.size());
        }

        /**
         * Every insert notifies the pager, so adding dates one by one triggers one notification
         * per date.
         */
        public void insertDate(DateTime date, int position) {
            dates.add(position, date);
            notifyDataSetChanged();
        }

        public DateTime getDate(int position) {
            return dates.get(position);
        }

        public void clearDates() {
            dates.clear();
            notifyDataSetChanged();
        }
    }
}
