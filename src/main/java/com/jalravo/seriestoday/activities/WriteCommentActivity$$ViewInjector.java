/*
 * Binds the views of a WriteCommentActivity to its eight fields and wires two click handlers.
 * inject finds each id in source, casts the view to the field's type and stores it on target. The
 * comment field gets a debouncing listener that calls resetEditText, and the send button gets one
 * that calls postComment. reset nulls the same eight fields but does not touch the listeners on
 * the views.
 */
package com.jalravo.seriestoday.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class WriteCommentActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it and call its methods on each
   * click.
   */
  public static void inject(Finder finder, final com.jalravo.seriestoday.activities.WriteCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_comment_toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.write_comment_label, "field 'commentLabel'");
    target.commentLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.write_comment_edit, "field 'commentInputText' and method 'resetEditText'");
    target.commentInputText = (EditText) view;
    // A ButterKnife DebouncingOnClickListener drops clicks that come in quick succession, so only
    // the first of a rapid run reaches doClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.resetEditText();
      }
    });
    view = finder.findRequiredView(source, R.id.write_comment_send_button, "field 'sendButton' and method 'postComment'");
    target.sendButton = (Button) view;
    // The same debouncing on send keeps a fast double tap from calling postComment twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.postComment();
      }
    });
    view = finder.findRequiredView(source, R.id.write_comment_spoilers_checkbox, "field 'spoilersCheckbox'");
    target.spoilersCheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.write_comment_progress, "field 'progressWheel'");
    target.progressWheel = (ProgressWheel) view;
    view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topLayout = (RelativeLayout) view;
  }

  public static void reset(com.jalravo.seriestoday.activities.WriteCommentActivity target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.commentLabel = null;
    target.commentInputText = null;
    target.sendButton = null;
    target.spoilersCheckbox = null;
    target.progressWheel = null;
    target.topLayout = null;
  }
}
