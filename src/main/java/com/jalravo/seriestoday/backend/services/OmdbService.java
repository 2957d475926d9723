/*
 * Retrofit interface whose one asynchronous call sends the id as query parameter i to the root
 * path and answers through the Callback.
 */
package com.jalravo.seriestoday.backend.services;

import com.jalravo.seriestoday.backend.models.ImdbRating;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface OmdbService{

	@GET("/")
	public void getOmdbSeriesById(@Query("i") String imdbId, Callback<ImdbRating> cb);
}
