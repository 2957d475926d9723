/*
 * Checks the comments screen and the write screen against the comments the test server returns for
 * show 101 and its episode 10121. open builds an activity through its whole start-up and waits
 * until its list has rows; row binds one adapter position into a fresh holder so the row's views
 * can be read. The write test follows a comment from the form through the POST body and the result
 * intent back into the list, then reopens the screen to find it listed by the server. Signed out,
 * or with a comment under five words, nothing is sent.
 */
package com.jalravo.seriestoday.ui.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.models.trakt.Comment;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest extends StandInTest {

    private static CommentsActivity open(Intent intent) throws Exception {
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        // Comments load asynchronously, so a new screen must have at least one row before any
        // assertion; a screen with no comments would keep this waiting.
        until(0, () -> activity.recycler.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static CommentView row(CommentsActivity activity, int position) {
        RecyclerView.Adapter adapter = activity.recycler.getAdapter();
        // View type 0 serves every row; the holder is created and bound outside the recycler's
        // layout pass, so a row can be read whether or not it is on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.recycler, 0);
        adapter.bindViewHolder(holder, position);
        return (CommentView) holder.itemView;
    }

    @Test
    public void commentsOfAShowAndOfAnEpisodeAreListedWithSpoilersHidden() throws Exception {
        CommentsActivity show = open(CommentsActivity.createIntent(RuntimeEnvironment.getApplication(), 101, "Harbor Lights"));
        assertEquals(1, show.recycler.getAdapter().getItemCount());
        CommentView comment = row(show, 0);
        assertEquals("lamp_fan", comment.userText.getText().toString());
        assertEquals("The lighthouse scenes are shot beautifully this season.", comment.commentText.getText().toString());

        // Only season, number, title and trakt id matter here; the subtitle below is built from
        // season 2 and number 1, padded to two digits.
        Episode episode = new Episode(2L, 1L, "Fog Bank", null, null, new Ids(10121L, 0, 0, null), false, null);
        CommentsActivity episodeScreen = open(CommentsActivity.createEpisodeIntent(
                RuntimeEnvironment.getApplication(), 101, "Harbor Lights", episode));
        assertEquals("S.02 E.01 - Fog Bank", episodeScreen.toolbarSubTitle.getText().toString());
        CommentView spoiler = row(episodeScreen, 0);
        assertEquals("tidewatcher", spoiler.userText.getText().toString());
        // A comment flagged as a spoiler shows a placeholder until its top layout is tapped, which
        // puts the real text into the same view.
        assertEquals("SPOILER ALERT. TAP TO READ.", spoiler.commentText.getText().toString());
        spoiler.topLayout.performClick();
        assertEquals("Did not expect the trawler twist at all.", spoiler.commentText.getText().toString());
    }

    @Test
    public void signedInAWrittenCommentIsPostedReturnedAndListed() throws Exception {
        signIn();
        CommentsActivity comments = open(CommentsActivity.createIntent(RuntimeEnvironment.getApplication(), 101, "Harbor Lights"));
        // The write action starts WriteCommentActivity for a result; the write screen is built
        // from that intent so it gets the same extras.
        shadowOf(comments).clickMenuItem(R.id.action_write_comment);
        ShadowActivity.IntentForResult request = shadowOf(comments).getNextStartedActivityForResult();
        WriteCommentActivity write = Robolectric.buildActivity(WriteCommentActivity.class, request.intent).setup().get();

        String text = "The keeper finale made me cry twice";
        write.commentInputText.setText(text);
        write.spoilersCheckbox.setChecked(true);
        write.sendButton.performClick();
        // Sending is asynchronous; the write screen finishes only once the post has returned.
        until(0, write::isFinishing);

        // posted gives the JSON bodies the server received on that path; a count of one means the
        // send ran once.
        List<JsonObject> posted = server.posted("comments");
        assertEquals(1, posted.size());
        assertEquals(text, posted.get(0).get("comment").getAsString());
        assertTrue(posted.get(0).get("spoiler").getAsBoolean());
        assertEquals(101, posted.get(0).getAsJsonObject("show").getAsJsonObject("ids").get("trakt").getAsLong());

        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        Intent result = shadowOf(write).getResultIntent();
        // The created comment travels back in the result intent under the COMMENT extra.
        assertEquals(text, ((Comment) result.getSerializableExtra("COMMENT")).commentText);
        // Handing the result back inserts the new comment at position 0, so the list grows from
        // one row to two.
        shadowOf(comments).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(2, comments.recycler.getAdapter().getItemCount());
        assertEquals("sam_viewer", row(comments, 0).userText.getText().toString());

        // A new screen loads from the server again, so two rows and a spoiler placeholder show
        // that the server kept the comment and its spoiler flag.
        CommentsActivity again = open(CommentsActivity.createIntent(RuntimeEnvironment.getApplication(), 101, "Harbor Lights"));
        assertEquals(2, again.recycler.getAdapter().getItemCount());
        CommentView listed = row(again, 0);
        assertEquals("sam_viewer", listed.userText.getText().toString());
        assertEquals("SPOILER ALERT. TAP TO READ.", listed.commentText.getText().toString());
        listed.topLayout.performClick();
        assertEquals(text, listed.commentText.getText().toString());
    }

    @Test
    public void aCommentOfFewerThanFiveWordsIsNotSentAndTheLabelTurnsRed() throws Exception {
        signIn();
        WriteCommentActivity write = Robolectric.buildActivity(WriteCommentActivity.class,
                WriteCommentActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new Show(101, "Harbor Lights"), null)).setup().get();
        // Three words, fewer than the five the form requires.
        write.commentInputText.setText("Great show really");
        write.sendButton.performClick();
        // Idling runs anything the click posted, so a send would already have started before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(write.getResources().getColor(R.color.lightRed), write.commentLabel.getCurrentTextColor());
        assertFalse(write.isFinishing());
        assertEquals(View.VISIBLE, write.sendButton.getVisibility());
        assertTrue(server.posted("comments").isEmpty());
    }

    @Test
    public void signedOutTheWriteActionIsNotOffered() throws Exception {
        CommentsActivity comments = open(CommentsActivity.createIntent(RuntimeEnvironment.getApplication(), 102, "The Quiet Orbit"));
        shadowOf(comments).clickMenuItem(R.id.action_write_comment);
        shadowOf(Looper.getMainLooper()).idle();
        // Signed out, the menu item starts no activity and shows a snackbar instead.
        assertNull(shadowOf(comments).getNextStartedActivity());
        assertEquals("Login to Trakt.tv to add comments.",
                ((TextView) comments.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
