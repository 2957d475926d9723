package com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter;

/**
 * Receives each row move during a drag and a signal to commit the order.
 */
public interface TabMoveListener {

    void onItemMoved(int from, int to);

    void onDragFinished();

}
