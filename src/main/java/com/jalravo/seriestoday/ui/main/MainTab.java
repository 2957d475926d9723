/*
 * Tabs of the main screen, each with a numeric id, an icon drawable and a display label.
 */
package com.jalravo.seriestoday.ui.main;

import com.jalravo.seriestoday.R;

public enum MainTab {

  TODAY(0, R.drawable.ic_tv, "Today"),
  WATCHLIST(1, R.drawable.ic_watchlist2, "Watchlist"),
  FOLLOWED(2, R.drawable.ic_star_tab, "Followed"),
  HISTORY(3, R.drawable.ic_check_tab, "History");

  private final int id;

  private int iconResId;
  private String name;

  MainTab(int id, int iconResId, String name) {
    this.id = id;
    this.iconResId = iconResId;
    this.name = name;
  }

  /**
   * Linear search over the four tabs. Any id other than 0 to 3 throws IllegalArgumentException
   * instead of returning null.
   */
  public static MainTab fromId(int id) {
    for (MainTab tab : MainTab.values()) {
      if (tab.id == id) return tab;
    }
    throw new IllegalArgumentException("Unsupported ID");
  }

  public int getId() {
    return id;
  }

  public int getIconResId() {
    return iconResId;
  }

  public String getName() {
    return name;
  }
}
