/*
 * Fills WriteCommentActivity's eight view fields by id from the given root and attaches click
 * listeners that call resetEditText and postComment. The edit text and the send button are each
 * looked up once with findRequiredView, cast to their field type, and kept in private fields so
 * that unbind can remove their listeners. Unbind nulls the target first, so a second call throws;
 * it then clears every field and listener reference.
 */
package com.jalravo.seriestoday.ui.comments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class WriteCommentActivity_ViewBinding implements Unbinder {
  private WriteCommentActivity target;

  private View viewWriteCommentEdit;

  private View viewWriteCommentSendButton;

  public WriteCommentActivity_ViewBinding(final WriteCommentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.write_comment_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.commentLabel = Utils.findRequiredViewAsType(source, R.id.write_comment_label, "field 'commentLabel'", TextView.class);
    // The description names both the field and the method, so a missing id reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.write_comment_edit, "field 'commentInputText' and method 'resetEditText'");
    target.commentInputText = Utils.castView(view, R.id.write_comment_edit, "field 'commentInputText'", EditText.class);
    viewWriteCommentEdit = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.write_comment_send_button, "field 'sendButton' and method 'postComment'");
    target.sendButton = Utils.castView(view, R.id.write_comment_send_button, "field 'sendButton'", Button.class);
    viewWriteCommentSendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postComment();
      }
    });
    target.spoilersCheckbox = Utils.findRequiredViewAsType(source, R.id.write_comment_spoilers_checkbox, "field 'spoilersCheckbox'", CheckBox.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.write_comment_progress, "field 'progressWheel'", ProgressWheel.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WriteCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.commentLabel = null;
    target.commentInputText = null;
    target.sendButton = null;
    target.spoilersCheckbox = null;
    target.progressWheel = null;
    target.topLayout = null;

    // Removing the listeners keeps the views from holding the anonymous listeners, which capture
    // target, after unbinding.
    viewWriteCommentEdit.setOnClickListener(null);
    viewWriteCommentEdit = null;
    viewWriteCommentSendButton.setOnClickListener(null);
    viewWriteCommentSendButton = null;
  }
}
