// Stand-in for DiscreetAppRate: counts the app's launches and, once enough have passed, shows a
// small bar at the bottom of the activity asking for a rating. Tapping the text opens the app's
// store page and ends the prompts; the close mark dismisses it until the retry policy allows it.
package fr.nicolaspomepuy.discreetapprate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRate {

    private final Activity activity;
    private final SharedPreferences prefs;
    private String text = "";
    private int initialLaunchCount;
    private RetryPolicy retryPolicy = RetryPolicy.INCREMENTAL;

    private AppRate(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("app_rate", Activity.MODE_PRIVATE);
    }

    public static AppRate with(Activity activity) {
        return new AppRate(activity);
    }

    public AppRate text(String text) {
        this.text = text;
        return this;
    }

    public AppRate initialLaunchCount(int count) {
        this.initialLaunchCount = count;
        return this;
    }

    public AppRate retryPolicy(RetryPolicy policy) {
        this.retryPolicy = policy;
        return this;
    }

    /** Counts this launch and shows the prompt when the count reaches the policy's threshold. */
    public void checkAndShow() {
        if (prefs.getBoolean("rated", false)) return;
        int launches = prefs.getInt("launches", 0) + 1;
        int dismissals = prefs.getInt("dismissals", 0);
        prefs.edit().putInt("launches", launches).apply();
        if (launches < initialLaunchCount * (dismissals + 1)) return;

        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setPadding(24, 24, 24, 24);
        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(close);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        message.setOnClickListener(v -> {
            prefs.edit().putBoolean("rated", true).apply();
            content.removeView(bar);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException ignored) {
                // No store on this device: the prompt is still answered.
            }
        });
        close.setOnClickListener(v -> {
            prefs.edit().putInt("launches", 0).putInt("dismissals", dismissals + 1).apply();
            content.removeView(bar);
        });
    }
}
