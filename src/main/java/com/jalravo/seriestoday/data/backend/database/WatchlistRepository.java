/*
 * Keeps a Realm-backed watchlist in which each WatchlistItem stands for one show and holds its
 * EpisodeRealm objects, linked by the show's Trakt id stored as seriesId. Each instance opens its
 * own Realm from the watchlist.realm configuration, so callers obtain one through create(), stay
 * on the thread that created it, and must call close() when done. Add methods skip episodes
 * already stored or already in history, create the show's item on first use, then post refresh
 * events and update the widget. Remove methods delete episodes first and then drop any item left
 * empty, and reads return live Realm results sorted by title or by season and episode.
 */
package com.jalravo.seriestoday.data.backend.database;

import com.jalravo.seriestoday.data.backend.models.WidgetWatchlistByDateItem;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.holders.HistoryChangedEvent;
import com.jalravo.seriestoday.holders.WatchlistRefreshEvent;
import com.jalravo.seriestoday.image.FormatUtils;
import com.jalravo.seriestoday.image.Logger;
import com.jalravo.seriestoday.widgets.WidgetUpdater;

import de.greenrobot.event.EventBus;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings( "WeakerAccess" )
public class WatchlistRepository {

    /**
     * Opened in the constructor and released only by close(); results handed out by the getters
     * are live views of it and become unusable once it is closed.
     */
    private final Realm realm;

    private WatchlistRepository() {
        RealmConfiguration watchlistConfig = RealmConfigs.buildConfig( "watchlist.realm" );
        realm = Realm.getInstance( watchlistConfig );
    }

    public static WatchlistRepository create() {
        return new WatchlistRepository();
    }

    /**
     * Deletes the WatchlistItems for the given series only if their episode list is empty, so
     * removing the last episode of series 42 drops its item while a series with episodes left
     * keeps its item.
     */
    private void deleteEmptyItems( final List<Long> seriesIds ) {
        // Returning early avoids an in() query over an empty array and a needless widget refresh.
        if( seriesIds.isEmpty() ) return;

        // Realm's in() takes an array, so the list is copied into a Long[].
        final Long[] ids = new Long[seriesIds.size()];
        for( int i = 0; i < seriesIds.size(); ++i ) {
            ids[i] = seriesIds.get( i );
        }
        realm.executeTransaction( new Realm.Transaction() {
            @Override
            public void execute( Realm realm ) {
                RealmResults<WatchlistItem> results =
                        realm.where( WatchlistItem.class ).in( "seriesId", ids ).and().isEmpty( "episodes" ).findAll();
                results.deleteAllFromRealm();
            }
        } );
        WidgetUpdater.update();
    }

    /**
     * Finds episodes by seriesId instead of walking item.getEpisodes(), ordered by season and then
     * episode, so S1E10 comes before S2E1.
     */
    public List<EpisodeRealm> getSortedEpisodes( WatchlistItem item ) {
        RealmQuery<EpisodeRealm> query =
                realm.where( EpisodeRealm.class ).equalTo( "seriesId", item.getSeriesId() );
        RealmResults<EpisodeRealm> sortedResults = query.sort( new String[] { "season_number", "episode_number" },
                new Sort[] { Sort.ASCENDING, Sort.ASCENDING } ).findAll();

        // count() re-runs the same seriesId filter, so the sublist spans all sorted results and is
        // exposed as a plain List.
        return sortedResults.subList( 0, (int) query.count() );
    }

    public void removeEpisodeById( long id ) {
        EpisodeRealm query = realm.where( EpisodeRealm.class )
                .equalTo( "id", id ).findFirst();
        if( query == null ) return;

        // The series id is read before deletion because a deleted Realm object can no longer be
        // accessed.
        final long seriesId = query.getSeriesId();
        final EpisodeRealm episodeRealm = query;
        realm.executeTransaction( new Realm.Transaction() {
            @Override
            public void execute( Realm realm ) {
                episodeRealm.deleteFromRealm();
            }
        } );
        // Runs after the delete commits so that an item whose only episode was just removed is
        // found empty and removed as well.
        deleteEmptyItems( Collections.singletonList( seriesId ) );
        WidgetUpdater.update();
    }

    public void removeEpisode( final Episode episode ) {
        if( episode == null ) return;
        // Stored episodes use the Trakt id as their id, so this is the key the lookup matches on.
        removeEpisodeById( episode.getIds().getTrakt() );
    }

    public void addEpisode( final Show show, final Episode episode ) {
        HistoryDao dao = HistoryDao.create();
        // An episode already on the watchlist or already in history is ignored; the DAO is closed
        // on this path and the one below so its resources are never left open.
        if( episode == null || containsEpisode( episode ) || dao.isInHistory( episode ) ) {
            dao.close();
            return;
        }
        dao.close();

        RealmQuery<WatchlistItem> query = realm.where( WatchlistItem.class );
        query.equalTo( "seriesId", show.getIds().getTrakt() );
        final WatchlistItem item = query.findFirst();

        // First episode for this show: a new item is built from the show's ids, title and poster
        // and fanart thumbs, so the show's images must not be null here.
        if( item == null ) {
            realm.executeTransaction( new Realm.Transaction() {
                @Override
                public void execute( Realm realm ) {
                    WatchlistItem watchlistItem = realm.createObject( WatchlistItem.class );
                    watchlistItem.setSeriesId( show.getIds().getTrakt() );
                    watchlistItem.setSeriesIdTvdb( show.getIds().getTvdb() );
                    watchlistItem.setSeriesTitle( show.getTitle() );
                    watchlistItem.setPosterPathRaw( show.getImages().getPoster().getThumb() );
                    watchlistItem.setBackdropPathRaw( show.getImages().getFanart().getThumb() );

                    EpisodeRealm episodeRealm = episode.getRealmObject( realm );
                    // Tagging the episode with the show's Trakt id is what lets getSortedEpisodes
                    // and removeSeries find it later by seriesId.
                    episodeRealm.setSeriesId( show.getIds().getTrakt() );
                    watchlistItem.getEpisodes().add( episodeRealm );

                    realm.copyToRealm( watchlistItem );
                }
            } );
        }
        else {
            // The show already has an item, so the episode is just appended to its list.
            realm.executeTransaction( new Realm.Transaction() {
                @Override
                public void execute( Realm realm ) {
                    EpisodeRealm episodeRealm = episode.getRealmObject( realm );
                    episodeRealm.setSeriesId( item.getSeriesId() );
                    item.getEpisodes().add( episodeRealm );
                }
            } );
        }

        // Posted after the transaction has committed, so listeners that re-query see the new
        // episode.
        EventBus.getDefault().post( new WatchlistRefreshEvent() );
        EventBus.getDefault().post( new HistoryChangedEvent() );

        WidgetUpdater.update();
        Logger.info( "Episode added to Watchlist" );
    }

    /**
     * Delegates with replace set, so the item's episode list becomes exactly the given episodes
     * that are new or already stored, dropping any others from the list.
     */
    public void addEpisodes( final Show show, final List<Episode> episodes ) {
        addOrReplaceEpisodes( show, episodes, true );
    }

    public void addOrReplaceEpisodes( final Show show, final List<Episode> episodes, final boolean replace ) {
        // A null or empty list changes nothing and posts no events.
        if( episodes == null || episodes.isEmpty() ) return;

        RealmQuery<WatchlistItem> query = realm.where( WatchlistItem.class );
        query.equalTo( "seriesId", show.getIds().getTrakt() );
        final WatchlistItem item = query.findFirst();

        // For a new item every element is converted without the null or duplicate checks made
        // below, so the list must not contain null here.
        if( item == null ) {
            realm.executeTransaction( new Realm.Transaction() {
                @Override
                public void execute( Realm realm ) {
                    WatchlistItem watchlistItem = realm.createObject( WatchlistItem.class );
                    watchlistItem.setSeriesId( show.getIds().getTrakt() );
                    watchlistItem.setSeriesIdTvdb( show.getIds().getTvdb() );
                    watchlistItem.setSeriesTitle( show.getTitle() );
                    watchlistItem.setPosterPathRaw( show.getImages().getPoster().getThumb() );
                    watchlistItem.setBackdropPathRaw( show.getImages().getFanart().getThumb() );

                    final RealmList<EpisodeRealm> realmEpisodes = new RealmList<>();
                    for( Episode episode : episodes ) {
                        EpisodeRealm currentEpisode = episode.getRealmObject( realm );
                        currentEpisode.setSeriesId( show.getIds().getTrakt() );
                        realmEpisodes.add( currentEpisode );
                    }
                    watchlistItem.setEpisodes( realmEpisodes );
                    realm.copyToRealm( watchlistItem );
                }
            } );
        }
        else {
            realm.executeTransaction( new Realm.Transaction() {
                @Override
                public void execute( Realm realm ) {
                    RealmList<EpisodeRealm> newEpisodes = new RealmList<>();
                    for( Episode episode : episodes ) {
                        // Episodes not yet stored are converted and tagged with the item's series
                        // id.
                        if( episode != null && !containsEpisode( episode ) ) {
                            EpisodeRealm episodeRealm = episode.getRealmObject( realm );
                            episodeRealm.setSeriesId( item.getSeriesId() );
                            newEpisodes.add( episodeRealm );
                        }
                        else if( replace && episode != null ) {
                            // In replace mode an episode already stored is kept in the new list.
                            EpisodeRealm existing = realm.where( EpisodeRealm.class )
                                    .equalTo( "id", episode.getIds().getTrakt() ).findFirst();
                            if( existing != null ) {
                                newEpisodes.add( existing );
                            }
                        }
                    }
                    // Example: the item holds episodes 1, 2 and 3 and the call passes 2 and 4;
                    // with replace the list becomes 2 and 4, otherwise only 4 is handed to
                    // addEpisodes.
                    if( replace ) {
                        item.setEpisodes( newEpisodes );
                    }
                    else {
                        item.addEpisodes( newEpisodes );
                    }
                }
            } );
        }

        EventBus.getDefault().post( new WatchlistRefreshEvent() );
        EventBus.getDefault().post( new HistoryChangedEvent() );

        WidgetUpdater.update();
        Logger.info( "Episodes added to Watchlist" );
    }

    /**
     * Refreshes title, overview and air dates of episodes already stored, matched by Trakt id;
     * unknown episodes are skipped, no events are posted and only the widget is updated.
     */
    public void updateEpisodes( final List<Episode> episodes ) {
        if( episodes == null || episodes.isEmpty() ) return;

        realm.executeTransaction( new Realm.Transaction() {
            @Override
            public void execute( Realm realm ) {
                for( Episode episode : episodes ) {
                    EpisodeRealm episodeRealm = realm.where( EpisodeRealm.class ).equalTo( "id",
                            episode.getIds().getTrakt() ).findFirst();
                    if( episodeRealm == null ) continue;

                    episodeRealm.setName( episode.getTitle() );
                    episodeRealm.setOverview( episode.getOverview() );
                    episodeRealm.setAir_date( FormatUtils.formatTime( episode.getAirTimeInCurrentTimezone(),
                            false, true ) );
                    // A missing first-aired value is stored as the text TBA rather than null.
                    episodeRealm.setAir_date_raw( episode.getFirstAired() == null ? "TBA" : episode.getFirstAired() );
                }
            }
        } );

        WidgetUpdater.update();
    }

    /**
     * All episodes of the series are deleted first so that deleteEmptyItems then finds the item
     * empty and removes it too.
     */
    public void removeSeries( final long seriesId ) {
        realm.executeTransaction( new Realm.Transaction() {
            @Override
            public void execute( Realm realm ) {
                RealmResults<EpisodeRealm> results = realm.where( EpisodeRealm.class ).equalTo( "seriesId", seriesId ).findAll();
                results.deleteAllFromRealm();
            }
        } );
        deleteEmptyItems( Collections.singletonList( seriesId ) );
    }

    /**
     * Both the list and its elements must be non-null, since each Trakt id is read without a
     * check.
     */
    public void removeEpisodes( final List<Episode> episodes ) {
        List<Long> ids = new ArrayList<>();
        for( Episode episode : episodes ) {
            ids.add( episode.getIds().getTrakt() );
        }
        removeEpisodesByIds( ids );
    }

    public boolean isEmpty() {
        // Realm.isEmpty is true only when this Realm holds no objects of any type, items and
        // episodes alike.
        return realm.isEmpty();
    }

    @SuppressWarnings( "ConstantConditions" )
    public boolean containsEpisode( Episode episode ) {
        EpisodeRealm query = realm.where( EpisodeRealm.class )
                .equalTo( "id", episode.getIds().getTrakt() ).findFirst();
        return query != null;
    }

    public List<WatchlistItem> getAllItems() {
        // Returns live results sorted alphabetically by seriesTitle rather than a copy.
        RealmQuery<WatchlistItem> queryByDate = realm.where( WatchlistItem.class );
        RealmResults<WatchlistItem> sortedResults = queryByDate.sort( "seriesTitle", Sort.ASCENDING ).findAll();
        return sortedResults;
    }

    public void removeEpisodesByIds( final List<Long> ids ) {
        if( ids.isEmpty() ) return;

        // Series ids are gathered before deleting, because deleted episodes can't be read; the set
        // holds each series once, so ids 10 and 11 of series 5 give one entry, and unknown ids
        // contribute nothing.
        Set<Long> seriesIds = new HashSet<>();
        for( Long id : ids ) {
            EpisodeRealm episodeRealm = realm.where( EpisodeRealm.class ).equalTo( "id", id ).findFirst();
            if( episodeRealm == null ) continue;
            seriesIds.add( episodeRealm.getSeriesId() );
        }

        realm.executeTransaction( new Realm.Transaction() {
            @Override
            public void execute( Realm realm ) {
                Long[] array = new Long[ids.size()];
                for( int i = 0; i < ids.size(); ++i ) {
                    array[i] = ids.get( i );
                }
                RealmResults<EpisodeRealm> results = realm.where( EpisodeRealm.class )
                        .in( "id", array ).findAll();
                // Deletion runs only when at least one id matched a stored episode.
                if( !results.isEmpty() ) {
                    results.deleteAllFromRealm();
                }
            }
        } );

        // Only the series that actually lost episodes are checked for now-empty items.
        deleteEmptyItems( new ArrayList<>( seriesIds ) );
        WidgetUpdater.update();
    }

    public boolean containsSeries( long seriesId ) {
        RealmQuery<WatchlistItem> query = realm.where( WatchlistItem.class )
                .equalTo( "seriesId", seriesId );
        return query.findFirst() != null;
    }

    /**
     * Flattens the watchlist into one row per episode, shows in title order and episodes in season
     * and episode order, keeping only rows whose hasBeenAired() is false.
     */
    public List<WidgetWatchlistByDateItem> getWidgetItems() {
        List<WatchlistItem> watchlistItems = getAllItems();
        List<WidgetWatchlistByDateItem> items = new ArrayList<>();

        for( WatchlistItem item : watchlistItems ) {
            List<EpisodeRealm> episodes = getSortedEpisodes( item );
            for( EpisodeRealm episode : episodes ) {
                WidgetWatchlistByDateItem widgetItem = new WidgetWatchlistByDateItem( item, episode );
                if( !widgetItem.hasBeenAired() ) {
                    items.add( widgetItem );
                }
            }
        }

        return items;
    }

    public void close() {
        // The guard makes repeated close() calls harmless.
        if( realm != null && !realm.isClosed() ) {
            realm.close();
        }
    }

}
