/*
 * Names two display modes, a default one and a lists one.
 */
package com.jalravo.seriestoday.ui.main;

public enum DisplayMode {

  DEFAULT,
  LISTS
}
