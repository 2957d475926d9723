/*
 * Binds the six child views of a CommentView: comment text, username, date, rating label, avatar
 * and the top layout that receives taps. inject must run before CommentView sets its click
 * listener and text colour, since both touch these fields; reset sets every field back to null.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

/**
 * Specific {@link CommentView} injector to reflect Butterknife {@link InjectView} annotation
 */
public class CommentView$$ViewInjector{

	/**
	 * Ids are resolved within source, and a missing one fails the injection with the field name
	 * given as its description.
	 */
	public static void inject(Finder finder, CommentView target, Object source){
		View view;
		view = finder.findRequiredView(source, R.id.comment_text, "field 'commentText'");
		target.commentText = (TextView) view;

		view = finder.findRequiredView(source, R.id.comment_username, "field 'userText'");
		target.userText = (TextView) view;

		view = finder.findRequiredView(source, R.id.comment_date, "field 'dateText'");
		target.dateText = (TextView) view;

		view = finder.findRequiredView(source, R.id.comment_user_rating, "field 'userRatingText'");
		target.userRatingText = (TextView) view;

		view = finder.findRequiredView(source, R.id.comment_image, "field 'userImage'");
		target.userImage = (ImageView) view;

		view = finder.findRequiredView(source, R.id.comment_top_layout, "field 'topLayout'");
		target.topLayout = (RelativeLayout) view;
	}

	public static void reset(CommentView target){
		target.commentText = null;
		target.userText = null;
		target.dateText = null;
		target.userRatingText = null;
		target.userImage = null;
		target.topLayout = null;
	}
}
