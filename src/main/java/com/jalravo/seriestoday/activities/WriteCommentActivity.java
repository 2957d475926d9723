/*
 * Lets the user write a comment on a show and hands it to a CommentPoster. The show arrives as the
 * serializable "SHOW" extra set by createIntent. Tapping send passes the text, the show and the
 * spoiler flag to the poster and hides the keyboard. Public methods toggle the send button and
 * progress wheel, colour the label and show errors. finishWithComment returns a Comment to the
 * caller under "COMMENT" with RESULT_OK, and onDestroy cancels the poster.
 */
package com.jalravo.seriestoday.activities;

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

import butterknife.InjectView;
import butterknife.OnClick;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.activities.presenters.CommentPoster;
import com.jalravo.seriestoday.backend.models.trakt.Comment;
import com.jalravo.seriestoday.backend.models.trakt.Show;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

public class WriteCommentActivity extends BaseActivity {

    @InjectView(R.id.write_comment_toolbar)
    Toolbar toolbar;

    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;

    @InjectView(R.id.write_comment_label)
    TextView commentLabel;

    @InjectView(R.id.write_comment_edit)
    EditText commentInputText;

    @InjectView(R.id.write_comment_send_button)
    Button sendButton;

    @InjectView(R.id.write_comment_spoilers_checkbox)
    CheckBox spoilersCheckbox;

    @InjectView(R.id.write_comment_progress)
    ProgressWheel progressWheel;

    @InjectView(R.id.topLayout)
    RelativeLayout topLayout;


    /**
     * Created in onCreate and released in onDestroy; postComment depends on it being non-null.
     */
    private CommentPoster commentPoster;
    /**
     * Null when the activity was started without the "SHOW" extra.
     */
    private Show show;


    public static Intent createIntent(Context context, Show show) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra("SHOW", show);
        return intent;
    }


    /**
     * The caller reads the comment back under the "COMMENT" key.
     */
    public void finishWithComment(Comment comment) {
        Intent intent = new Intent();
        intent.putExtra("COMMENT", comment);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setSendButtonVisible(boolean isVisible) {
        // GONE takes the view out of the layout rather than leaving an empty gap.
        sendButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisible(boolean isVisible) {
        progressWheel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void setupListeners() {
    }

    @Override
    protected void setupToolbar() {
        toolbar.setTitle("");
        a(toolbar);
        g().a(true);
        toolbarTitle.setText("Write Comment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_comment;
    }

    @Override
    protected void applyToolbarColor() {
        toolbar.setBackgroundColor(getResources().getColor(ColorHelper.getThemeColor()));
    }


    public void showError() {
        Snackbar.a(topLayout, R.string.something_went_wrong_try_again, Snackbar.LENGTH_LONG).a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        setupListeners();

        commentPoster = new CommentPoster(this);

        show = (Show) getIntent().getSerializableExtra("SHOW");

        // Requests that the soft keyboard open with the window, so the user can type straight
        // away.
        setupSoftInput();
    }

    @Override
    protected void onDestroy() {
        commentPoster.cancel();
        commentPoster = null;
        super.onDestroy();
    }

    public void setLabelRed() {
        commentLabel.setTextColor(getResources().getColor(R.color.lightRed));
    }


    @OnClick(R.id.write_comment_send_button)
    public void postComment() {
        // The text is passed exactly as typed; nothing here trims it or checks for an empty
        // comment.
        commentPoster.post(commentInputText.getText().toString(), show, spoilersCheckbox.isChecked());
        hideKeyboard();
    }

    public void setupSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void hideKeyboard() {
        // Closing the keyboard needs the focused view's window token, so the call is skipped when
        // nothing has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS, a keyboard the user forced open stays visible.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick(R.id.write_comment_edit)
    public void resetEditText() {
        // Tapping the comment field turns the label gray again, undoing setLabelRed.
        commentLabel.setTextColor(getResources().getColor(R.color.textGray));
    }


}
