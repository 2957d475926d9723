/*
 * Manages two Realm files: "allseries.realm", a catalog rebuilt from calendar items, and
 * "followedseries.realm", the series the user follows. Shows are built from SeriesRealm rows, and
 * a show is marked followed when its id is also present in the followed file. updateTvdbId and
 * clearAll open the "history.realm" and "watchlist.realm" files only for the length of the call
 * and close them before returning. The two Realms opened in the constructor remain open until
 * close() is called.
 */
package com.jalravo.seriestoday.data.backend.database;

import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SeriesDao {

    /**
     * Catalog of series, rebuilt as a whole by replaceAllSeries.
     */
    private Realm allSeriesRealm;
    /**
     * Series the user follows, matched against the catalog by id.
     */
    private Realm followedSeriesRealm;


    private SeriesDao() {
        allSeriesRealm = Realm.getInstance(RealmConfigs.buildConfig("allseries.realm"));
        followedSeriesRealm = Realm.getInstance(RealmConfigs.buildConfig("followedseries.realm"));
    }

    public static SeriesDao create() {
        return new SeriesDao();
    }


    /**
     * Writes the same TVDB id into the followed series, the watchlist item and the history item
     * for this series. All three lookups run before any transaction, and each file is written only
     * if its row exists.
     */
    public void updateTvdbId(final long seriesId, final long tvdbId) {
        Realm historyRealm = Realm.getInstance(RealmConfigs.buildConfig("history.realm"));
        Realm watchlistRealm = Realm.getInstance(RealmConfigs.buildConfig("watchlist.realm"));

        final SeriesRealm series = followedSeriesRealm.where(SeriesRealm.class)
                .equalTo("id", seriesId).findFirst();
        final WatchlistItem watchlistItem = watchlistRealm.where(WatchlistItem.class)
                .equalTo("seriesId", seriesId).findFirst();
        final HistoryItem historyItem = historyRealm.where(HistoryItem.class)
                .equalTo("seriesId", seriesId).findFirst();

        if (series != null) {
            followedSeriesRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    series.setIdTvdb(tvdbId);
                }
            });
        }
        if (watchlistItem != null) {
            watchlistRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    watchlistItem.setSeriesIdTvdb(tvdbId);
                }
            });
        }
        if (historyItem != null) {
            historyRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    historyItem.setSeriesIdTvdb(tvdbId);
                }
            });
        }
        // These two Realms were opened by this call, so they are closed here; the followed Realm
        // stays open.
        historyRealm.close();
        watchlistRealm.close();
    }

    /**
     * Deletes every catalog series and inserts one per calendar item inside a single transaction,
     * so the delete and the inserts are committed together.
     */
    public void replaceAllSeries(final List<CalendarItem> calendarItems) {
        allSeriesRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                allSeriesRealm.delete(SeriesRealm.class);

                final List<SeriesRealm> reamlSeries = new ArrayList<>();
                for (CalendarItem item : calendarItems) {
                    SeriesRealm seriesRealm = item.getShow().createRealmObject();
                    reamlSeries.add(seriesRealm);
                }

                allSeriesRealm.copyToRealm(reamlSeries);
            }
        });
    }


    //region Follows

    public void setFollowed(boolean isFollowed, final SeriesRealm seriesRealm, final SeriesDao series) {
        if (isFollowed) {
            if (seriesRealm.isFollowed(series)) return;
            followedSeriesRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    bgRealm.copyToRealm(seriesRealm);
                }
            });
        } else {
            final SeriesRealm followedSeries = followedSeriesRealm.where(SeriesRealm.class)
                    .equalTo("id", seriesRealm.getId())
                    .findFirst();

            followedSeriesRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    // The transaction still runs when the series was not followed; it just deletes
                    // nothing.
                    if (followedSeries != null)
                        followedSeries.deleteFromRealm();
                }
            });
        }
    }

    public boolean isFollowed(SeriesRealm series) {
        // True when at least one followed row has this id.
        return followedSeriesRealm.where(SeriesRealm.class).equalTo("id", series.getId()).findAll().size() != 0;
    }


    //endregion

    //region Get series

    public List<Show> getAllShows() {
        RealmResults<SeriesRealm> realmSeries = allSeriesRealm.where(SeriesRealm.class).findAll();

        List<Show> allShows = new ArrayList<>();
        for (SeriesRealm seriesRealm : realmSeries) {
            Show show = new Show(seriesRealm);
            RealmQuery<SeriesRealm> query = followedSeriesRealm.where(SeriesRealm.class);
            query.equalTo("id", seriesRealm.getId());
            SeriesRealm followed = query.findFirst();

            if (followed != null) show.setFollowed(true);
            allShows.add(show);
        }

        return allShows;
    }

    /**
     * Returns every followed series marked as followed, including series absent from the catalog.
     */
    public List<Show> getFollowedShows() {
        RealmResults<SeriesRealm> realmSeries = followedSeriesRealm.where(SeriesRealm.class).findAll();

        List<Show> followedShows = new ArrayList<>();
        for (SeriesRealm seriesRealm : realmSeries) {
            Show show = new Show(seriesRealm);
            show.setFollowed(true);
            followedShows.add(show);
        }

        return followedShows;
    }

    /**
     * Returns only followed series that also appear in the catalog. Following A and B with a
     * catalog of A and C returns just A.
     */
    public List<Show> getFollowedShowsInCatalog() {
        RealmResults<SeriesRealm> realmSeries = followedSeriesRealm.where(SeriesRealm.class).findAll();

        List<Show> followedShows = new ArrayList<>();
        for (SeriesRealm seriesRealm : realmSeries) {
            Show show = new Show(seriesRealm);
            RealmQuery<SeriesRealm> query = allSeriesRealm.where(SeriesRealm.class);
            query.equalTo("id", seriesRealm.getId());
            if (query.findFirst() != null) {
                show.setFollowed(true);
                followedShows.add(show);
            }
        }

        return followedShows;
    }

    //endregion

    public void clearAll() {
        followedSeriesRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.delete(SeriesRealm.class);
            }
        });

        Realm watchlistRealm = Realm.getInstance(RealmConfigs.buildConfig("watchlist.realm"));
        watchlistRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.delete(WatchlistItem.class);
                bgRealm.delete(EpisodeRealm.class);
            }
        });
        watchlistRealm.close();

        Realm historyRealm = Realm.getInstance(RealmConfigs.buildConfig("history.realm"));
        historyRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.delete(HistoryItem.class);
                bgRealm.delete(EpisodeRealm.class);
            }
        });
        historyRealm.close();
    }

    //region Close

    public boolean isClosed() {
        // True only when both Realms are closed.
        return allSeriesRealm.isClosed() && followedSeriesRealm.isClosed();
    }

    /**
     * Each Realm is closed only if it is still open, so calling close() twice is harmless.
     */
    public void close() {
        if (allSeriesRealm != null && !allSeriesRealm.isClosed())
            allSeriesRealm.close();

        if (followedSeriesRealm != null && !followedSeriesRealm.isClosed())
            followedSeriesRealm.close();
    }

    //endregion
}
