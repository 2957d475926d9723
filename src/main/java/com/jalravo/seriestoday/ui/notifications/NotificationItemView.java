/*
 * A reusable list row for one followed show: its title, a rounded poster, and one right-aligned
 * line per stored notification day. A click on the row passes the show to a listener. bind() is
 * the entry point, because the adapter reuses rows. It first clears the previous show's state. It
 * then sets the title, rebuilds the date lines from NotificationsStorage and starts the poster
 * load. The poster request and its error callback share loadAttempts, so a failed load is repeated
 * with a higher count until the count passes 3, and then a placeholder is shown.
 */
package com.jalravo.seriestoday.ui.notifications;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.models.Notification;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.notifications.NotificationsStorage;
import com.jalravo.seriestoday.image.ImageLoader;
import com.jalravo.seriestoday.transform.RoundedTransformation;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NotificationItemView extends RelativeLayout implements View.OnClickListener {

	@BindView(R.id.notification_item_title) TextView titleText;
	@BindView(R.id.notification_item_image) ImageView showImage;
	@BindView(R.id.notification_item_dates_container) LinearLayout datesContainer;

	private ShowClickListener listener;
	private Show show;
	/**
	 * Attempt number handed to ImageLoader and raised by the error callback. It starts at 1 and
	 * reset() sets it back to 1, so each bind gets a fresh retry budget.
	 */
	private int loadAttempts = 1;

	public NotificationItemView(Context context) {
		this(context, null);
	}

	public NotificationItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflates the layout into this view itself, then binds the fields. The view registers itself
	 * as its own click listener, so a tap anywhere on the row reaches onClick.
	 */
	public NotificationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.view_notifications_item, this);
		ButterKnife.bind(this);
		setBackgroundResource(R.drawable.selector_semi_transparent);
		setOnClickListener(this);
	}

	/**
	 * Receives the show of a tapped row; NotificationsActivity implements it to open the per-show
	 * editor.
	 */
	interface ShowClickListener {
		void onShowClicked(Show show);
	}

	/**
	 * Clears per-show state left over from the previous binding before bind() fills the row again.
	 */
	private void reset() {
		loadAttempts = 1;
		titleText.setText("");
		show = null;
	}

	/**
	 * Rebuilds the date lines from the notification stored under the show's trakt id. When nothing
	 * is stored, or the stored map is empty, the container is left empty.
	 */
	private void showDates(Show show) {
		datesContainer.removeAllViews();
		Notification notification = NotificationsStorage.INSTANCE.getNotification(show.getIds().getTrakt());
		if (notification != null && !notification.dates.isEmpty()) {

			// The entries are copied into a list so they can be ordered by each type's sort order
			// instead of the map's iteration order.
			List<Map.Entry<NotificationType, String>> postas = new ArrayList<>(notification.dates.entrySet());
			Collections.sort(postas, new Comparator<Map.Entry<NotificationType, String>>() {
				@Override
				public int compare(Map.Entry<NotificationType, String> lhs, Map.Entry<NotificationType, String> rhs) {
					return lhs.getKey().getSortOrder() - rhs.getKey().getSortOrder();
				}
			});

			for (Map.Entry<NotificationType, String> entry : postas) {
				TextView textView = new TextView(getContext());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textGray));
				// Each line reads "<day number>. <time>"; for example, day number 3 with a stored
				// "20:00" gives "3. 20:00".
				textView.setText(String.format("%s. %s", entry.getKey().getDayNumber(), entry.getValue()));
				textView.setGravity(Gravity.END);
				datesContainer.addView(textView);
			}
		}
	}

	/**
	 * Builds the rounding transformation from Glide's shared bitmap pool and asks ImageLoader for
	 * the poster by TVDB id, passing the current attempt number and a callback that handles
	 * failure.
	 */
	private void loadImage(final Show show, final boolean isOnline) {
		final RoundedTransformation transformation = new RoundedTransformation(Glide.get(getContext().getApplicationContext()).getBitmapPool(), 6, 0);

		ImageLoader.loadPosterTransformed(isOnline, showImage, show.getIds().getTvdb(), loadAttempts, transformation, new Callback() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onError(Exception ex) {
				// Retry a few times before falling back to the placeholder poster
				if (loadAttempts <= 3) {
					loadAttempts++;
					loadImage(show, isOnline);
				} else {
					showImage.setImageResource(R.drawable.placeholder_poster);
				}
			}
		}, false);
	}

	/**
	 * Order matters: reset() must run before the new listener, show and attempt count take effect,
	 * and the image load comes last so it starts with the fresh attempt count.
	 */
	public void bind(final Show show, boolean isOnline, ShowClickListener listener) {
		reset();

		this.listener = listener;
		this.show = show;

		titleText.setText(show.getTitle());
		showDates(show);
		loadImage(show, isOnline);
	}

	@Override
	public void onClick(View v) {
		listener.onShowClicked(show);
	}

}
