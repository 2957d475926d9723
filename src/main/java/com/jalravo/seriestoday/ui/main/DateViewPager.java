package com.jalravo.seriestoday.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.view.r;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.image.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class DateViewPager extends ViewPager {

    /**
     * Produces the yyyy-MM-dd string returned by getSelectedDateString().
     */
    private static final org.a.a.e.b_2 dateFormatter = org.a.a.e.a_2.a("yyyy-MM-dd");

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
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept.
        setOffscreenPageLimit(0);
        a(false, createPageTransformer());
        a(createPageChangeListener());
        setAdapter(adapter);
        // The adapter is empty at this point. The pager shows no dates until setSelectedDate()
        // fills it.
        setCurrentItem(1);
    }

    private void addPreviousDates(org.a.a.b_2 date) {
        adapter.addDate(date.c(3));
        adapter.addDate(date.c(2));
        adapter.addDate(date.c(1));
    }

    private void addDate(org.a.a.b_2 date) {
        adapter.addDate(date);
    }

    private void addNextDate(org.a.a.b_2 date) {
        adapter.addDate(date.b(1));
    }

    private void postDateChange(int delay) {
        // Uses the calling thread's looper, so this must run on a looper thread such as the UI
        // thread.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDateChanged();
            }
        }, delay);
    }

    private g createPageTransformer() {
        return new g() {
            @Override
            public void a(View page, float position) {
                // Alpha falls by 1.2 per page of offset. At 0.5 it is 0.4, and it reaches 0 at
                // about 0.83.
                page.setAlpha(1f - Math.abs(position) * 1.2f);
            }
        };
    }

    private j createPageChangeListener() {
        return new j() {
            @Override
            public void b(int position) {
                // Each selection posts its own delayed callback and none are cancelled, so quick
                // swipes fire the listener once per page.
                postDateChange(275);

                int count = adapter.a();
                // Reaching the last page appends one more date. Paging forward never runs out,
                // while paging back stops at the first entry.
                if (position == count - 1) {
                    addNextDate(adapter.getDate(position));
                }
            }
        };
    }

    public String getSelectedDateString() {
        return adapter.getDate(getCurrentItem()).a(dateFormatter);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes to the page views, not the pager. Pages already created keep the
        // listener they were built with.
        adapter.setClickListener(listener);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(org.a.a.b_2 date) {
        adapter.clearDates();
        // The order fixes the indices: three entries from addPreviousDates, then the date at index
        // 3, then one more. The 3 passed below must match that index.
        addPreviousDates(date);
        addDate(date);
        addNextDate(date);
        // The adapter is set again so pages built for the old dates are rebuilt.
        setAdapter(adapter);
        a(3, false);
    }


    private static final class DateAdapter extends r {

        private final Context context;
        private final List<org.a.a.b_2> dates = new ArrayList<>();

        private View.OnClickListener clickListener;

        public DateAdapter(Context context) {
            this.context = context;
        }

        private TextView createView(int position) {
            int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_normal);
            TextView view = new TextView(context);
            view.setPadding(padding, 0, padding, 0);
            view.setText(FormatUtils.formatTime(dates.get(position), true, false));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            view.setTextColor(android.support.v4.a.a_2.c(context, R.color.textWhite));
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setGravity(Gravity.START | Gravity.CENTER);
            view.setOnClickListener(clickListener);
            view.setBackground(android.support.v4.a.a_2.a(context, R.drawable.ripple_selector));
            return view;
        }

        @Override
        public int a() {
            return dates.size();
        }

        @Override
        public boolean a(View view, Object object) {
            // Each page object is its own TextView.
            return view == object;
        }

        @Override
        public Object a(ViewGroup container, int position) {
            TextView view = createView(position);
            container.addView(view);
            return view;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void addDate(org.a.a.b_2 date) {
            insertDate(date, dates.size());
        }

        public void insertDate(org.a.a.b_2 date, int position) {
            dates.add(position, date);
            c();
        }

        public org.a.a.b_2 getDate(int position) {
            return dates.get(position);
        }

        public void clearDates() {
            dates.clear();
            c();
        }
    }
}
