/*
 * Drives the lists mode of MainActivity, the dialogs it opens, the lists dialog of the details
 * screen and the reorder screen, reading tabs, rows and on-screen texts back from the view tree.
 * Each test starts from the main screen built in openMainScreen, enters lists mode through the
 * action_lists menu item and changes lists through menu items and MaterialDialog buttons. After
 * every step it idles the main looper so posted work runs. The tall screen matters because rows
 * and tapRow look up view holders, which exist only for rows the recycler has laid out.
 */
package com.jalravo.seriestoday.ui.customlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.trakt.AirTime;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.holders.ShowEpisode;
import com.jalravo.seriestoday.ui.customlists.reorder.ListsOrderActivity;
import com.jalravo.seriestoday.ui.main.MainActivity;
import com.jalravo.seriestoday.ui.series.SeriesActivity;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Lists mode of the main screen, the manage-lists dialog and the reorder screen. A tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CustomListsTest extends StandInTest {

    /**
     * Built again before each test, so every test starts with lists mode off.
     */
    private MainActivity activity;

    /** The main screen of a returning user, who has seen the tutorial. */
    @Before
    public void openMainScreen() {
        AppPreferences.setBoolean(PreferenceKey.TUTORIAL_DISPLAYED, true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every task already posted to the main looper, including dialog and list updates set
        // off by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int id) {
        // Goes through the activity's options-menu handling, the same path a tap on the menu item
        // takes.
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private static MaterialDialog dialog() {
        // Each action that opens a dialog makes it the latest, so callers fetch it again after
        // every step instead of keeping a reference.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle();
    }

    /** Ticks or unticks a row of the open dialog's list, as a tap does. */
    private static void tapRow(MaterialDialog dialog, int position) {
        // Scrolling first makes a holder exist for the position; without it
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        dialog.getRecyclerView().scrollToPosition(position);
        idle();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void create(String name) {
        // action_add_list opens a dialog whose custom view holds the name field; the name is typed
        // there and confirmed with the positive button.
        menu(R.id.action_add_list);
        ((EditText) dialog().getCustomView().findViewById(R.id.listNameEditText)).setText(name);
        press(dialog(), DialogAction.POSITIVE);
    }

    private MainListsView lists() {
        return activity.findViewById(R.id.mainListsView);
    }

    private List<String> tabs() {
        TabLayout tabs = lists().findViewById(R.id.listsTabLayout);
        List<String> names = new ArrayList<>();
        // Tab order follows list order, so tests compare against names in the order they were
        // created or reordered.
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTabAt(i).getText().toString());
        return names;
    }

    /** The list page on screen. */
    private View page() {
        ViewPager pager = lists().findViewById(R.id.listsPager);
        // Pages are tagged with their position, so the boxed current item finds the visible page's
        // view.
        return pager.findViewWithTag(pager.getCurrentItem());
    }

    /** The rows of the page on screen: a show as its title, an episode as "title/subtitle". */
    private List<String> rows() {
        // Lets the frame that lays the rows out run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A holder is looked up for each adapter position; this needs every row laid out, which
        // the tall screen and the idle above provide.
        RecyclerView recycler = page().findViewById(R.id.listRecycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = recycler.findViewHolderForAdapterPosition(i).itemView;
            TextView show = row.findViewById(R.id.itemTitle);
            // A row with an itemTitle is a show; any other row is an episode, joined as
            // title/subtitle, e.g. "Alpha/S.01 E.02 - 'Pilot'".
            rows.add(show != null ? show.getText().toString()
                    : ((TextView) row.findViewById(R.id.customListEpisodeTitle)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.customListEpisodeSubtitle)).getText());
        }
        return rows;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Walking from the decor view reaches snackbars and other messages drawn in the window, so
        // a text can be checked without knowing its view id.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Depth-first walk in child order; every TextView on the way adds its text whatever its
        // visibility.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Leaves lists mode and enters it again, which reloads the lists when a dialog changed them. */
    private void reopenListsMode() {
        // The first call leaves lists mode, the second enters it again.
        menu(R.id.action_lists);
        menu(R.id.action_lists);
    }

    private static Show show(long trakt, String title) {
        // Image names carry the trakt id so each show has its own artwork; the second id is trakt
        // plus 1000, e.g. 1101 for show 101.
        Images images = new Images(new Images.Size(null, null, "fanart" + trakt), new Images.Size(null, null, "poster" + trakt), null, null, null);
        return new Show(title, 2016, new Ids(trakt, trakt + 1000, 0, null), "overview", "HBO", "returning series", null, null,
                8.1, 120, null, images, new AirTime("Monday", "21:00", "UTC"));
    }

    private static Episode episode(long trakt, long season, long number, String title) {
        // Every episode shares one air date and overview; only id, season, number and title
        // differ.
        return new Episode(season, number, title, "overview", "2016-03-01T02:00:00.000Z", new Ids(trakt, 0, 0, null), false, null);
    }

    @Test
    public void createRenameAndRemoveListsInListsMode() {
        menu(R.id.action_lists);
        // With no lists yet the empty view shows, and the remove action only reports that there is
        // nothing to remove.
        assertEquals(View.VISIBLE, lists().findViewById(R.id.listsEmptyView).getVisibility());
        menu(R.id.action_remove_list);
        assertTrue(texts().contains("There is no list to remove"));

        create("Favourites");
        create("Later");
        assertEquals(Arrays.asList("Favourites", "Later"), tabs());
        assertEquals(View.GONE, lists().findViewById(R.id.listsEmptyView).getVisibility());

        // A name of only spaces is refused with a message and adds no tab.
        create("   ");
        assertTrue(texts().contains("List name cannot be empty"));
        assertEquals(Arrays.asList("Favourites", "Later"), tabs());

        menu(R.id.action_rename_list);
        // The input is trimmed, so "  Best " becomes "Best" on the first tab, the page on screen.
        dialog().getInputEditText().setText("  Best ");
        press(dialog(), DialogAction.POSITIVE);
        assertEquals(Arrays.asList("Best", "Later"), tabs());
        assertTrue(texts().contains("List renamed"));

        ((ViewPager) lists().findViewById(R.id.listsPager)).setCurrentItem(1);
        menu(R.id.action_remove_list);
        assertTrue(((TextView) dialog().getContentView()).getText().toString().contains("\"Later\""));
        press(dialog(), DialogAction.POSITIVE);
        assertEquals(Arrays.asList("Best"), tabs());
    }

    @Test
    public void manageListsDialogAddsAndRemovesAShowAndAnEpisodeAndAShowOpensItsDetails() {
        menu(R.id.action_lists);
        create("Weekend");
        create("Later");
        // Leaves lists mode, so the later action_lists call enters it again and loads the items
        // added meanwhile.
        menu(R.id.action_lists);
        // The details screen offers its lists button once a list exists.
        SeriesActivity alphaDetails = Robolectric.buildActivity(SeriesActivity.class, SeriesActivity.createIntent(activity, 101)).setup().get();
        // The details screen loads on its own; waiting for its lists button to show confirms it
        // sees the lists just created.
        until(100, () -> alphaDetails.findViewById(R.id.buttonFloatLists).getVisibility() == View.VISIBLE);
        Show alpha = show(101, "Alpha");

        // The details screen's lists button, then a watchlist episode's lists action (an event the main screen takes).
        new ManageListsDialog().showManageListsDialog(activity, alpha);
        idle();
        // The dialog lists "Later" before "Weekend", the reverse of creation order, so row 1 is
        // Weekend.
        assertEquals(Arrays.asList("Later", "Weekend"), dialog().getItems().stream().map(Object::toString).collect(Collectors.toList()));
        tapRow(dialog(), 1);
        // The tick is kept when the dialog is closed with its negative button.
        press(dialog(), DialogAction.NEGATIVE);
        // Posting a ShowEpisode on the default EventBus makes the main screen open the same dialog
        // for that episode, so row 1 is again Weekend.
        EventBus.getDefault().post(new ShowEpisode(alpha, episode(5001, 1, 2, "Pilot")));
        idle();
        tapRow(dialog(), 1);
        press(dialog(), DialogAction.NEGATIVE);

        menu(R.id.action_lists);
        // The page on screen holds the show and then its episode.
        assertEquals(Arrays.asList("Alpha", "Alpha/S.01 E.02 - 'Pilot'"), rows());

        ((RecyclerView) page().findViewById(R.id.listRecycler)).getChildAt(0).findViewById(R.id.itemContent).performClick();
        idle();
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SeriesActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(101, details.intent.getLongExtra("SERIES_ID", 0));

        // Both rows come back ticked; unticking them empties the list.
        new ManageListsDialog().showManageListsDialog(activity, alpha);
        idle();
        // getSelectedIndices gives an Integer array; with Weekend holding the show, only row 1
        // comes back ticked.
        assertEquals(Arrays.asList(1), Arrays.asList(dialog().getSelectedIndices()));
        tapRow(dialog(), 1);
        press(dialog(), DialogAction.NEGATIVE);
        EventBus.getDefault().post(new ShowEpisode(alpha, episode(5001, 1, 2, "Pilot")));
        idle();
        tapRow(dialog(), 1);
        press(dialog(), DialogAction.NEGATIVE);
        // The dialogs changed the lists while lists mode was open, so it is entered again to
        // reload them; the page on screen then shows its empty view.
        reopenListsMode();
        assertEquals(View.VISIBLE, page().findViewById(R.id.listEmptyView).getVisibility());
    }

    @Test
    public void sortDialogOrdersAMixedListAsEachSortTypeSays() throws InterruptedException {
        CustomListsRealm realm = CustomListsRealm.Companion.getInstance();
        realm.createList(new CustomList(0, 0, "Mixed", new ArrayList<>()));
        CustomList mixed = CustomList.Companion.fromRealm(realm.getLists().get(0));
        Show alpha = show(1, "Alpha");
        Show charlie = show(3, "Charlie");
        realm.addShow(show(2, "Bravo"), mixed);
        // Short sleeps keep the added times of the items distinct, so both added-order sorts have
        // one right answer.
        Thread.sleep(5);
        realm.addEpisode(episode(11, 1, 2, "Pilot"), alpha, mixed);
        Thread.sleep(5);
        realm.addShow(charlie, mixed);
        Thread.sleep(5);
        realm.addShow(alpha, mixed);
        Thread.sleep(5);
        realm.addEpisode(episode(31, 2, 1, "Finale"), charlie, mixed);
        realm.close();

        String a = "Alpha/S.01 E.02 - 'Pilot'";
        String c = "Charlie/S.02 E.01 - 'Finale'";
        Map<CustomList.SortType, List<String>> expected = new EnumMap<>(CustomList.SortType.class);
        // By title an episode comes right after its show, "Alpha" and then its Pilot; descending
        // order keeps that, so "Charlie" is followed by its Finale.
        expected.put(CustomList.SortType.TITLE_ASC, Arrays.asList("Alpha", a, "Bravo", "Charlie", c));
        expected.put(CustomList.SortType.TITLE_DESC, Arrays.asList("Charlie", c, "Bravo", "Alpha", a));
        // Items were added as Bravo, Pilot, Charlie, Alpha, Finale; ADDED_ASC is that order and
        // ADDED_DESC its reverse.
        expected.put(CustomList.SortType.ADDED_DESC, Arrays.asList(c, "Alpha", "Charlie", a, "Bravo"));
        expected.put(CustomList.SortType.ADDED_ASC, Arrays.asList("Bravo", a, "Charlie", "Alpha", c));
        // The mixed sorts group by type first and then order each group by title.
        expected.put(CustomList.SortType.SHOWS_THEN_EPISODES, Arrays.asList("Alpha", "Bravo", "Charlie", a, c));
        expected.put(CustomList.SortType.EPISODES_THEN_SHOWS, Arrays.asList(a, c, "Alpha", "Bravo", "Charlie"));

        menu(R.id.action_lists);
        // Each sort type is picked by its ordinal row, whose label must match the type's display
        // name, so enum order and dialog order have to agree.
        for (CustomList.SortType sortType : CustomList.SortType.values()) {
            menu(R.id.action_sort_lists);
            assertEquals(sortType.getDisplayName(), dialog().getItems().get(sortType.ordinal()).toString());
            tapRow(dialog(), sortType.ordinal());
            press(dialog(), DialogAction.POSITIVE);
            // The sort type's name is the failure message, telling which sort gave the wrong
            // order.
            assertEquals(sortType.name(), expected.get(sortType), rows());
        }
    }

    @Test
    public void reorderingInListsOrderScreenChangesTheTabOrder() {
        menu(R.id.action_lists);
        create("A");
        create("B");
        create("C");
        menu(R.id.action_reorder_lists);
        // The reorder action starts ListsOrderActivity for a result; its intent is used to build
        // that screen.
        Intent reorder = shadowOf(activity).getNextStartedActivityForResult().intent;
        ListsOrderActivity order = Robolectric.buildActivity(ListsOrderActivity.class, reorder).setup().get();
        idle();

        // Press on the first row and drag it two and a half rows down.
        RecyclerView recycler = order.findViewById(R.id.recycler);
        View first = recycler.getChildAt(0);
        // The touch starts at the middle of the first row, in the recycler's coordinates.
        float x = first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a quarter row each carry the touch 2.5 rows down, idling after each so
            // the drag can follow.
            recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 4f, 0));
            idle();
        }
        // Lifting 2.5 rows down drops A below C, so A goes from index 0 to index 2.
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 2.5f * first.getHeight(), 0));
        idle();
        // RESULT_OK is already set after the drop, without the screen being closed.
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());

        // Passing the result back makes the main screen show its tabs in the new order; the result
        // carries no intent.
        shadowOf(activity).receiveResult(reorder, Activity.RESULT_OK, null);
        idle();
        assertEquals(Arrays.asList("B", "C", "A"), tabs());
    }
}
