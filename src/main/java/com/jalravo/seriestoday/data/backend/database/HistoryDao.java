/*
 * Stores the user's watch history in the "history.realm" file, with one HistoryItem per series
 * (keyed by the Trakt series id) holding that series' EpisodeRealm records. The add methods find
 * or create the HistoryItem for the show and attach episodes in a transaction, then post
 * WatchlistRefreshEvent and HistoryChangedEvent on the default EventBus. The remove paths delete
 * episodes first and then pass the affected series ids to deleteEmptySeriesHistory, which drops
 * HistoryItems whose episode list became empty and then calls WidgetUpdater.update(). Every method
 * uses the single Realm opened in the constructor, so callers must call close() when finished.
 */
package com.jalravo.seriestoday.data.backend.database;

import com.jalravo.seriestoday.holders.HistoryChangedEvent;
import com.jalravo.seriestoday.holders.WatchlistRefreshEvent;
import com.jalravo.seriestoday.image.Logger;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.widgets.WidgetUpdater;

import de.greenrobot.event.EventBus;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryDao {

    /**
     * Opened once per instance and shared by every query and transaction below; it stays open
     * until close() is called.
     */
    private final Realm historyRealm;


    /**
     * Private so that instances come only from create().
     */
    private HistoryDao() {
        historyRealm = Realm.getInstance(RealmConfigs.buildConfig("history.realm"));
    }

    public static HistoryDao create() {
        return new HistoryDao();
    }


    /**
     * Deletes the episodes with the given Trakt ids, then removes any series history left without
     * episodes.
     */
    private void deleteEpisodes(List<Long> episodesIds) {
        // Keeps an empty id array from reaching the in() query.
        if (episodesIds.isEmpty()) return;
        // Series ids are gathered before the delete because the deleted episodes can no longer be
        // read afterwards; the HashSet collapses repeats, so three deleted episodes of one series
        // yield one id. Ids that match no stored episode are skipped.
        Set<Long> seriesIds = new HashSet<>();
        for (Long id : episodesIds) {
            EpisodeRealm episode = historyRealm.where(EpisodeRealm.class).equalTo("id", id).findFirst();
            if (episode == null) continue;
            seriesIds.add(episode.getSeriesId());
        }

        historyRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Realm's in() takes an array, so the list is copied into one.
                Long[] ids = new Long[episodesIds.size()];
                for (int i = 0; i < episodesIds.size(); i++) ids[i] = episodesIds.get(i);

                RealmResults<EpisodeRealm> episodesToDelete = bgRealm.where(EpisodeRealm.class)
                        .in("id", ids).findAll();
                if (!episodesToDelete.isEmpty())
                    episodesToDelete.deleteAllFromRealm();

            }
        });

        deleteEmptySeriesHistory(new ArrayList<>(seriesIds));
    }

    /**
     * Removes the HistoryItems among the given series ids whose episode list is empty; items that
     * still hold episodes are kept. An empty list returns at once, so the widget is not updated.
     */
    private void deleteEmptySeriesHistory(List<Long> seriesIds) {
        if (seriesIds.isEmpty()) return;
        final Long[] ids = new Long[seriesIds.size()];
        for (int i = 0; i < seriesIds.size(); i++) ids[i] = seriesIds.get(i);

        historyRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                RealmResults<HistoryItem> emptyItems = bgRealm.where(HistoryItem.class)
                        .in("seriesId", ids)
                        .and()
                        .isEmpty("episodes")
                        .findAll();
                emptyItems.deleteAllFromRealm();
            }
        });

        WidgetUpdater.update();
    }


    //region Get

    public List<EpisodeRealm> getEpisodes(HistoryItem item) {
        RealmQuery<EpisodeRealm> query = historyRealm.where(EpisodeRealm.class).equalTo("seriesId", item.getSeriesId());
        // Sorts by season and then by episode. The count comes from the same query, so subList(0,
        // count) covers the whole result; for a series with 5 stored episodes it is subList(0, 5).
        return query.sort("season_number", Sort.ASCENDING, "episode_number", Sort.ASCENDING).findAll().subList(0, (int) query.count());
    }

    public List<HistoryItem> getHistoryItems() {
        // Sorted by series title, ascending.
        return historyRealm.where(HistoryItem.class).sort("seriesTitle", Sort.ASCENDING).findAll();
    }

    //endregion

    //region Remove

    public void removeSeriesHistory(final long seriesId) {
        historyRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                RealmResults<EpisodeRealm> seriesEpisodes = bgRealm.where(EpisodeRealm.class).equalTo("seriesId", seriesId).findAll();
                seriesEpisodes.deleteAllFromRealm();
            }
        });

        deleteEmptySeriesHistory(Collections.singletonList(seriesId));
    }

    public void removeEpisode(long episodeId) {
        // An unknown episode id returns without a transaction or a widget update.
        final EpisodeRealm episodeRealm = historyRealm.where(EpisodeRealm.class).equalTo("id", episodeId).findFirst();
        if (episodeRealm == null) return;
        // Read before the delete, since the object cannot be used once removed from the Realm.
        long seriesId = episodeRealm.getSeriesId();

        historyRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                episodeRealm.deleteFromRealm();
            }
        });

        deleteEmptySeriesHistory(Collections.singletonList(seriesId));
    }

    /**
     * Maps each episode to its Trakt id and deletes them all in one pass.
     */
    public void removeEpisodes(List<Episode> episodes) {
        List<Long> ids = new ArrayList<>();
        for (Episode episode : episodes) ids.add(episode.getIds().getTrakt());
        deleteEpisodes(ids);
    }

    //endregion

    //region Add

    public void addEpisode(final Show show, final Episode episode, boolean updateWidget) {
        if (isInHistory(episode)) return;

        RealmQuery<HistoryItem> query = historyRealm.where(HistoryItem.class);
        query.equalTo("seriesId", show.getIds().getTrakt());
        final HistoryItem item = query.findFirst();

        // A series seen for the first time gets a new HistoryItem filled from the show's ids,
        // title and poster and fanart thumbs.
        if (item == null) {
            historyRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    final HistoryItem newItem = bgRealm.createObject(HistoryItem.class);

                    newItem.setSeriesId(show.getIds().getTrakt());
                    newItem.setSeriesIdTvdb(show.getIds().getTvdb());
                    newItem.setSeriesTitle(show.getTitle());
                    newItem.setPosterPathRaw(show.getImages().getPoster().getThumb());
                    newItem.setBackdropPathRaw(show.getImages().getFanart().getThumb());

                    EpisodeRealm eRealm = episode.getRealmObject(bgRealm);
                    // Each stored episode carries its series id, which getEpisodes and
                    // removeSeriesHistory query on.
                    eRealm.setSeriesId(show.getIds().getTrakt());
                    newItem.getEpisodes().add(eRealm);
                    bgRealm.copyToRealm(newItem);
                }
            });
        } else {
            historyRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    EpisodeRealm eRealm = episode.getRealmObject(bgRealm);
                    eRealm.setSeriesId(item.getSeriesId());
                    item.getEpisodes().add(eRealm);
                }
            });
        }

        if (updateWidget) {
            EventBus.getDefault().post(new WatchlistRefreshEvent());
            EventBus.getDefault().post(new HistoryChangedEvent());
        }

        Logger.info("Episode added to History");
    }

    public void addEpisodes(final Show show, final List<Episode> episodes) {
        // Defaults replace to true.
        addEpisodes(show, episodes, true);
    }

    /**
     * With replace the existing item's episode list becomes exactly the given episodes; without
     * it, only episodes not yet stored are appended. Example: the item holds E1 and E2, and E2 and
     * E3 are passed; replace leaves [E2, E3], while no replace appends only E3.
     */
    public void addEpisodes(final Show show, final List<Episode> episodes, final boolean replace) {
        // An empty list posts no events.
        if (episodes.isEmpty()) return;

        RealmQuery<HistoryItem> query = historyRealm.where(HistoryItem.class);
        query.equalTo("seriesId", show.getIds().getTrakt());
        final HistoryItem item = query.findFirst();

        if (item == null) {
            historyRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    final HistoryItem newItem = bgRealm.createObject(HistoryItem.class);

                    newItem.setSeriesId(show.getIds().getTrakt());
                    newItem.setSeriesIdTvdb(show.getIds().getTvdb());
                    newItem.setSeriesTitle(show.getTitle());
                    newItem.setPosterPathRaw(show.getImages().getPoster().getThumb());
                    newItem.setBackdropPathRaw(show.getImages().getFanart().getThumb());

                    RealmList<EpisodeRealm> episodesRealm = new RealmList<>();
                    for (Episode episode : episodes) {
                        EpisodeRealm e = episode.getRealmObject(bgRealm);
                        e.setSeriesId(show.getIds().getTrakt());
                        episodesRealm.add(e);
                    }

                    newItem.setEpisodes(episodesRealm);
                    bgRealm.copyToRealm(newItem);
                }
            });
        } else {
            historyRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    RealmList<EpisodeRealm> episodesRealm = new RealmList<>();
                    for (Episode episode : episodes) {
                        // Null entries are skipped only on this branch; the new item branch above
                        // does not check for null.
                        if (episode == null) continue;
                        // Episodes already in history are not added a second time; with replace
                        // the stored episode is kept in the new list.
                        EpisodeRealm existing = bgRealm.where(EpisodeRealm.class).equalTo("id", episode.getIds().getTrakt()).findFirst();
                        if (existing != null) {
                            if (replace) episodesRealm.add(existing);
                            continue;
                        }
                        EpisodeRealm eRealm = episode.getRealmObject(bgRealm);
                        eRealm.setSeriesId(item.getSeriesId());
                        episodesRealm.add(eRealm);
                    }
                    if (replace)
                        item.setEpisodes(episodesRealm);
                    else
                        item.addEpisodes(episodesRealm);
                }
            });
        }

        // Posted after either branch.
        EventBus.getDefault().post(new WatchlistRefreshEvent());
        EventBus.getDefault().post(new HistoryChangedEvent());

        Logger.info("Episodes added to History");
    }

    //endregion

    public boolean isInHistory(Episode episode) {
        // Looks up by Trakt episode id across all series in the file.
        EpisodeRealm episodeRealm = historyRealm.where(EpisodeRealm.class).equalTo("id", episode.getIds().getTrakt()).findFirst();
        return episodeRealm != null;
    }

    public void close() {
        // Guarded so that a repeated close() does nothing.
        if (historyRealm != null && !historyRealm.isClosed())
            historyRealm.close();
    }
}
