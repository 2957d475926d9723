/*
 * A list row that shows one comment: setData resets the row, then fills in the username, a rating
 * phrase, the avatar, the text and a date reformatted from the ISO timestamp. A spoiler comment
 * shows a warning instead of its text until the header layout is tapped; onClick then writes the
 * stored comment's text. The adapter reuses rows, so setData starts by clearing whatever the
 * previous comment left.
 */
package com.jalravo.seriestoday.ui.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.backend.models.trakt.Comment;
import com.jalravo.seriestoday.transform.CircleTransform;
import com.squareup.picasso.Picasso;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CommentView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.comment_text)
    TextView commentText;
    @BindView(R.id.comment_username)
    TextView userText;
    @BindView(R.id.comment_date)
    TextView dateText;
    @BindView(R.id.comment_user_rating)
    TextView userRatingText;
    @BindView(R.id.comment_image)
    ImageView userImage;
    @BindView(R.id.comment_top_layout)
    RelativeLayout topLayout;

    private Comment comment;
    /**
     * Parses timestamps of the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z'; the Z is matched as a literal,
     * so the time is read in the formatter's default zone rather than as UTC.
     */
    private DateTimeFormatter isoParser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private DateTimeFormatter displayFormat = DateTimeFormat.forPattern("dd MMM yyyy");

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_comment, this);

        ButterKnife.bind(this);

        setupListeners();
        // The username color follows the theme's light primary color and is set once, at
        // construction.
        userText.setTextColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryLightColor()));
    }

    private void setupListeners() {
        topLayout.setOnClickListener(this);
    }

    /**
     * Clearing first keeps a recycled row from showing the prior comment's avatar or text, above
     * all when the new user has no images and no avatar load replaces the placeholder.
     */
    private void resetViews() {
        userText.setText("");
        commentText.setText("");
        userRatingText.setText("");
        dateText.setText("");

        Picasso.get().load(R.drawable.fry_placeholder)
                .transform(new CircleTransform()).fit()
                .into(userImage);
    }

    @Override
    public void onClick(View v) {
        // Tapping the header reveals the full text, also for spoilers
        if (v.getId() == R.id.comment_top_layout) {
            commentText.setText(comment.commentText);
        }
    }

    public void setData(Comment comment) {
        this.comment = comment;
        resetViews();

        userText.setText(comment.user.username);
        // A rating of 0 counts as no rating: 0 gives " said:", 8 gives " rated 8/10:".
        userRatingText.setText(comment.userRating == 0 ? " said:" : " rated " + comment.userRating + "/10:");

        if (comment.user.images != null) {
            Picasso.get().load(comment.user.images.getAvatar().getFull())
                    .transform(new CircleTransform())
                    .error(R.drawable.fry_placeholder).fit()
                    .into(userImage);
        }

        commentText.setText(comment.isSpoiler ? "SPOILER ALERT. TAP TO READ." : comment.commentText);

        // A createdAt that does not match isoParser makes parseDateTime throw.
        LocalDate date = isoParser.parseDateTime(comment.createdAt).toLocalDate();
        dateText.setText(displayFormat.print(date));
    }
}
