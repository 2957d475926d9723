/*
 * An IntentService that, for each intent it receives, logs that it started and asks a newly
 * created TraktShowRepository to update the watchlist episodes.
 */
package com.jalravo.seriestoday.services;

import android.app.IntentService;
import android.content.Intent;

import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.image.Logger;

public class AddToWatchlistService extends IntentService {

    public AddToWatchlistService() {
        super("AddToWatchlistService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.info("Started AddToWatchlist Service");
        TraktShowRepository.create().updateWatchlistEpisodes();
    }
}
