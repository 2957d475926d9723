/*
 * Fills CommentsActivity's seven bound view fields by id from the given root and clears them on
 * unbind. findRequiredViewAsType fails, naming the quoted field, when an id is absent or the view
 * has another type, so the activity layout has to contain all seven ids with matching view types.
 * emptyView resolves to the app's own EmptyView, whose constructor has already inflated and bound
 * its children by the time inflation is done and this lookup runs.
 */
package com.jalravo.seriestoday.ui.comments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.EmptyView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  public CommentsActivity_ViewBinding(CommentsActivity target, View view) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(view, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.commentsToolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(view, R.id.toolbarSubTitle, "field 'toolbarSubTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressWheel.class);
    target.emptyView = Utils.findRequiredViewAsType(view, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    CommentsActivity target = this.target;
    // Nulling target before the fields means a repeat unbind throws rather than succeeding
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.recycler = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
