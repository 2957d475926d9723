/*
 * Binds CommentView's six view fields by id under the given root and nulls them on unbind. Each
 * findRequiredViewAsType call fails with the quoted field name in its message if the id is absent
 * or the view is of another type. The target reference is dropped first, so a second unbind throws
 * instead of clearing again.
 */
package com.jalravo.seriestoday.ui.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class CommentView_ViewBinding implements Unbinder {
  private CommentView target;

  public CommentView_ViewBinding(CommentView target, View view) {
    this.target = target;

    target.commentText = Utils.findRequiredViewAsType(view, R.id.comment_text, "field 'commentText'", TextView.class);
    target.userText = Utils.findRequiredViewAsType(view, R.id.comment_username, "field 'userText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(view, R.id.comment_date, "field 'dateText'", TextView.class);
    target.userRatingText = Utils.findRequiredViewAsType(view, R.id.comment_user_rating, "field 'userRatingText'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(view, R.id.comment_image, "field 'userImage'", ImageView.class);
    // topLayout has to be bound here, because CommentView's constructor attaches its click
    // listener right after binding.
    target.topLayout = Utils.findRequiredViewAsType(view, R.id.comment_top_layout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentText = null;
    target.userText = null;
    target.dateText = null;
    target.userRatingText = null;
    target.userImage = null;
    target.topLayout = null;
  }
}
