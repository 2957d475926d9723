/*
 * A RecyclerView adapter that keeps its own title-sorted copy of the shows. It makes one
 * NotificationItemView per holder and binds each position with the stored flag and click listener.
 * setShows replaces the whole content and signals a full data change. The listener is handed over
 * only at bind time, so setListener should come before rows are bound.
 */
package com.jalravo.seriestoday.ui.notifications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter {

	/**
	 * String.compareTo orders by UTF-16 code units, which makes it case-sensitive: "Zoo" sorts
	 * before "alpha".
	 */
	private static final Comparator<Show> TITLE_COMPARATOR = new Comparator<Show>() {
		@Override
		public int compare(Show lhs, Show rhs) {
			return lhs.getTitle().compareTo(rhs.getTitle());
		}
	};

	protected Context context;
	/**
	 * An internal list: setShows copies into it, so sorting never reorders the caller's list.
	 */
	private List<Show> shows = new ArrayList<>();
	private NotificationItemView.ShowClickListener listener;
	private boolean useCache;

	NotificationsAdapter(Context context, boolean useCache) {
		this.context = context;
		this.useCache = useCache;
	}

	@Override
	public int getItemCount() {
		return shows.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemView(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// The cast holds because onCreateViewHolder returns only ItemViewHolder instances.
		bindItem((ItemViewHolder) viewHolder, i);
	}

	void setListener(NotificationItemView.ShowClickListener listener) {
		this.listener = listener;
	}

	public void bindItem(ItemViewHolder holder, final int i) {
		// useCache is what the row receives as its isOnline argument.
		holder.itemView.bind(shows.get(i), useCache, listener);
	}

	void setShows(List<Show> shows) {
		this.shows.clear();
		this.shows.addAll(shows);
		Collections.sort(this.shows, TITLE_COMPARATOR);
		notifyDataSetChanged();
	}

	public ItemViewHolder createItemView(ViewGroup parent, int viewType) {
		NotificationItemView itemView = new NotificationItemView(parent.getContext());
		return new ItemViewHolder(itemView);
	}

	/**
	 * Keeps a typed reference to the row, so binding can call bind() without casting itemView.
	 */
	static class ItemViewHolder extends RecyclerView.ViewHolder {

		NotificationItemView itemView;

		ItemViewHolder(NotificationItemView itemView) {
			super(itemView);
			this.itemView = itemView;
		}
	}

}
