/*
 * Serializable Gson model of a user profile, mapping the keys username, name, private and images.
 * Because private cannot be a Java field name, it becomes isPrivate, and name becomes fullName.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

  @SerializedName("username")
  public final String username;
  @SerializedName("name")
  public final String fullName;
  @SerializedName("private")
  public final boolean isPrivate;
  @SerializedName("images")
  public final Images images;

  public User(String username, String fullName, boolean isPrivate, Images images) {
    this.username = username;
    this.fullName = fullName;
    this.isPrivate = isPrivate;
    this.images = images;
  }
}
