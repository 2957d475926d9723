/*
 * RecyclerView adapter over an in-memory list of comments, each shown in a CommentView held by a
 * CommentViewHolder. addComments appends a loaded batch and addComment prepends one new comment;
 * both then refresh the whole list. Every holder is created as a CommentViewHolder whatever the
 * viewType, which is why onBindViewHolder can cast without checking.
 */
package com.jalravo.seriestoday.ui.comments;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalravo.seriestoday.data.backend.models.trakt.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter {

    private List<Comment> comments = new ArrayList<>();

    CommentsAdapter() {}

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    // Newly written comment goes on top of the list
    void addComment(Comment comment) {
        comments.add(0, comment);
        // Inserting at 0 shifts every position, so a full refresh rebinds all the rows.
        notifyDataSetChanged();
    }

    public void bindComment(CommentViewHolder holder, int position) {
        holder.commentView.setData(comments.get(position));
    }

    public void addComments(List<Comment> comments) {
        // addAll copies the references into this adapter's own list, so later changes to the
        // caller's list don't affect it.
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public CommentViewHolder createCommentView(ViewGroup parent, int viewType) {
        CommentView commentView = new CommentView(parent.getContext());
        return new CommentViewHolder(commentView);
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        CommentView commentView;

        CommentViewHolder(CommentView commentView) {
            super(commentView);
            this.commentView = commentView;
        }
    }
}
