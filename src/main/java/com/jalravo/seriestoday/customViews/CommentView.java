/*
 * RelativeLayout that shows one comment: author, rating phrase, avatar, text and creation date.
 * setData stores the Comment, clears the views and then fills them; a spoiler stays masked until
 * the top layout is tapped, when onClick swaps in the real text from the stored Comment. The
 * creation time arrives as a timestamp string and is reformatted with the two formatter fields.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.models.trakt.Comment;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.CircleTransform;
import com.squareup.b.ak;

import d.a.a.e.a_2;
import d.a.a.e.c_2;
import d.a.a.t;

public class CommentView extends RelativeLayout implements View.OnClickListener{

	@InjectView(R.id.comment_text)
	TextView commentText;

	@InjectView(R.id.comment_username)
	TextView userText;

	@InjectView(R.id.comment_date)
	TextView dateText;

	@InjectView(R.id.comment_user_rating)
	TextView userRatingText;

	@InjectView(R.id.comment_image)
	ImageView userImage;

	@InjectView(R.id.comment_top_layout)
	RelativeLayout topLayout;


	private Comment comment;

	/**
	 * The trailing Z is quoted, so it is matched as literal text rather than read as a time zone.
	 */
	private c_2 isoDateFormat = a_2.a("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	/**
	 * Display pattern: two-digit day, abbreviated month name, four-digit year.
	 */
	private c_2 displayDateFormat = a_2.a("dd MMM yyyy");


	/**
	 * CONSTRUCTOR -------------------------------------------------------------------------------------------------------------------------------------
	 */

	public CommentView(Context context){
		this(context, null);
	}

	public CommentView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public CommentView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		inflate(context, R.layout.view_comment, this);
		ButterKnife.inject(this);

		setListeners();

		userText.setTextColor(getResources().getColor(ColorHelper.getTextColor()));
	}


	private void setListeners(){
		topLayout.setOnClickListener(this);
	}


	private void resetViews(){
		userText.setText("");
		commentText.setText("");
		userRatingText.setText("");
		dateText.setText("");

		ak.a(getContext())
		  .a(R.drawable.fry_placeholder)
		  .a(new CircleTransform())
		  .a()
		  .a(userImage);
	}


	@Override
	public void onClick(View v){

		switch(v.getId()){
			case R.id.comment_top_layout:
				// Reads from the stored comment, so a tap relies on setData having run first.
				commentText.setText(comment.commentText); //Tap reveals spoiler text
				break;

			default:
				break;
		}
	}


	public void setData(Comment comment){
		this.comment = comment;

		resetViews();

		userText.setText(comment.user.username);
		// A rating of 0 is taken as no rating, e.g. 8 gives " rated 8/10:" while 0 gives " said:".
		userRatingText.setText(comment.userRating == 0 ? " said:" : " rated " + comment.userRating + "/10:");

		// The avatar is replaced only when images is present; otherwise whatever resetViews put in
		// userImage stays.
		if(comment.user.images != null){
			ak.a(getContext())
			  .a(comment.user.images.getAvatar().getFull())
			  .a(new CircleTransform())
			  .b(R.drawable.fry_placeholder)
			  .a()
			  .a(userImage);
		}

		if(comment.isSpoiler){
			commentText.setText("SPOILER ALERT. TAP TO READ.");
		}else{
			commentText.setText(comment.commentText);
		}

		// createdAt must match the input pattern, and the parsed value is written back out with
		// the display pattern.
		t dateTime = isoDateFormat.b(comment.createdAt).h_();
		dateText.setText(displayDateFormat.a(dateTime));

	}
}
