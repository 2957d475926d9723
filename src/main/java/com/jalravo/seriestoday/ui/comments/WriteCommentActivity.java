/*
 * Screen where the user writes a comment on a show or an episode and sends it. The send button
 * passes the text, the target show, the optional episode and the spoiler flag to a
 * WriteCommentPresenter, then hides the keyboard. The public methods that toggle the button and
 * the progress wheel, highlight the label, show an error and finish with a comment are not called
 * within this class. finishWithComment returns the comment under COMMENT with RESULT_OK, which
 * CommentsActivity reads back to add it to its list.
 */
package com.jalravo.seriestoday.ui.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.backend.models.trakt.Comment;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

public class WriteCommentActivity extends BaseActivity {

    @BindView(R.id.topLayout)
    RelativeLayout topLayout;
    @BindView(R.id.write_comment_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.write_comment_label)
    TextView commentLabel;
    @BindView(R.id.write_comment_edit)
    EditText commentInputText;
    @BindView(R.id.write_comment_send_button)
    Button sendButton;
    @BindView(R.id.write_comment_spoilers_checkbox)
    CheckBox spoilersCheckbox;
    @BindView(R.id.write_comment_progress)
    ProgressWheel progressWheel;

    private WriteCommentPresenter presenter;

    /**
     * Both come from the intent extras; episode is null when the comment is for the show itself.
     */
    private Show show;
    private Episode episode;

    public static Intent createIntent(Context context, Show show, Episode episode) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra("SHOW", show);
        intent.putExtra("EPISODE", episode);
        return intent;
    }

    /**
     * The result is set before finish, because a result set after finishing would not reach the
     * calling activity.
     */
    public void finishWithComment(Comment comment) {
        Intent intent = new Intent();
        intent.putExtra("COMMENT", comment);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setSendButtonVisible(boolean visible) {
        sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisible(boolean visible) {
        progressWheel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("Write Comment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_comment;
    }

    @Override
    protected void applyThemeColors() {
        toolbar.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
    }

    public void showError() {
        Snackbar.make(topLayout, R.string.something_went_wrong_try_again, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupViews();
        // The presenter is created before show and episode are read; this works because
        // postComment reads those fields only when the button is tapped.
        presenter = new WriteCommentPresenter(this);

        show = (Show) getIntent().getSerializableExtra("SHOW");
        episode = (Episode) getIntent().getSerializableExtra("EPISODE");

        configureWindow();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told the view is gone before the reference is dropped.
        presenter.detachView();
        presenter = null;
        super.onDestroy();
    }

    public void highlightLabel() {
        commentLabel.setTextColor(getResources().getColor(R.color.lightRed));
    }

    /**
     * Tapping the input restores the gray label color after highlightLabel has turned it red.
     */
    @OnClick(R.id.write_comment_edit)
    public void resetEditText() {
        commentLabel.setTextColor(getResources().getColor(R.color.textGray));
    }

    @OnClick(R.id.write_comment_send_button)
    public void postComment() {
        presenter.submitComment(commentInputText.getText().toString(), show, episode, spoilersCheckbox.isChecked());
        // The keyboard is hidden right after the text is handed off; the sending itself is left to
        // the presenter.
        hideKeyboard();
    }

    public void configureWindow() {
        // Asks for the soft keyboard to be visible when the window gets focus, so typing can start
        // at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
