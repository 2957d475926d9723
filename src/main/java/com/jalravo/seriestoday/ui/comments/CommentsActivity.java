/*
 * Screen listing comments for a show or, when an EPISODE extra is present, for one episode.
 * onCreate reads the extras, sets up the toolbar and the list, then hands itself to a
 * CommentsPresenter, which loads the comments and calls back showComments or showError. The
 * write-comment menu item starts WriteCommentActivity for a result under request code 123, and a
 * comment that comes back is put at the top of the list. onDestroy detaches the presenter so that
 * network replies arriving later don't touch this activity.
 */
package com.jalravo.seriestoday.ui.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.trakt.Comment;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.jalravo.seriestoday.ui.EmptyView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class CommentsActivity extends BaseActivity {

    @BindView(R.id.topLayout)
    RelativeLayout topLayout;
    @BindView(R.id.commentsToolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarSubTitle)
    TextView toolbarSubTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created with the activity, so it exists before setupRecycler attaches it and before any
     * result from the presenter or the write screen arrives.
     */
    private CommentsAdapter adapter = new CommentsAdapter();
    private LinearLayoutManager layoutManager;
    @BindView(R.id.progressBar)
    ProgressWheel progressBar;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Stays -1 when the SHOW extra is absent, and is passed on to the presenter unchanged.
     */
    private long showId = -1;
    private String showTitle = "";
    private Episode episode = null;

    private CommentsPresenter presenter;

    public static Intent createIntent(Context context, long showId, String showTitle) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("SHOW", showId);
        intent.putExtra("SHOW_TITLE", showTitle);
        return intent;
    }

    /**
     * Same extras as createIntent plus EPISODE; onCreate uses the presence of that extra to load
     * episode comments instead of show comments.
     */
    public static Intent createEpisodeIntent(Context context, long showId, String showTitle, Episode episode) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("SHOW", showId);
        intent.putExtra("SHOW_TITLE", showTitle);
        intent.putExtra("EPISODE", episode);
        return intent;
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
    }

    public void showComments(List<Comment> comments) {
        // Comments are appended, so each call adds to what is already listed; the empty case is
        // judged on this batch alone.
        adapter.addComments(comments);

        if (comments.isEmpty()) {
            emptyView.showEmptyState("No comments", R.drawable.ic_empty_list);
            emptyView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // Starting at alpha 0 and animating to 1 over 250 ms fades the list in.
            recycler.setAlpha(0);
            recycler.animate().alpha(1).setDuration(250).start();
        }

        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbarTitle.setText(showTitle);
        if (episode != null) {
            toolbarSubTitle.setVisibility(View.VISIBLE);
            // Season 2, episode 5, "Pilot" prints as "S.02 E.05 - Pilot"; %02d pads to two digits
            // and leaves larger numbers whole.
            toolbarSubTitle.setText(String.format("S.%02d E.%02d - %s", episode.getSeason(), episode.getNumber(), episode.getTitle()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments;
    }

    @Override
    protected void applyThemeColors() {
        toolbar.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
        progressBar.setBarColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryLightColor()));
    }

    public void showError() {
        Snackbar.make(topLayout, "Error. Something went wrong.", Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 matches the request code used when starting WriteCommentActivity. The snackbar shows
        // on any OK result, even if no comment came back to insert.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (data != null) {
                Comment comment = (Comment) data.getSerializableExtra("COMMENT");
                if (comment != null) adapter.addComment(comment);
            }
            Snackbar.make(topLayout, "Your comment has been sent.\nIt will be available to read for others soon.", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showId = getIntent().getLongExtra("SHOW", -1);
        showTitle = getIntent().getStringExtra("SHOW_TITLE");
        episode = (Episode) getIntent().getSerializableExtra("EPISODE");

        // setupToolbar reads showTitle and episode, so the extras are read before it runs; the
        // bound views it uses also have to be set by the time super.onCreate returns.
        setupToolbar();
        setupViews();
        setupRecycler();

        presenter = new CommentsPresenter(this);
        if (episode == null) {
            presenter.loadComments(showId);
        } else {
            presenter.loadEpisodeComments(showId, episode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comments, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Detaching before the reference is dropped makes pending callbacks find a null activity
        // and skip the UI update.
        presenter.detach();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_write_comment) {
            // Writing needs a logged-in user; otherwise only a short snackbar is shown. episode is
            // passed as is, which is null on a show-level screen.
            if (AppPreferences.getBoolean(AppPreferences.PreferenceKey.USER_LOGGED_IN)) {
                startActivityForResult(WriteCommentActivity.createIntent(CommentsActivity.this, new Show(showId, showTitle), episode), 123);
            } else {
                Snackbar.make(topLayout, "Login to Trakt.tv to add comments.", Snackbar.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
