/*
 * Shows a list of comment strings in a RecyclerView, one per row, using the detail_image_item
 * layout and its tv_comment view. The list is kept by reference, so a caller that changes it must
 * notify the adapter itself. A null list counts as empty.
 */
package com.drararia.push.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararia.push.R;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {

    List<String> comments;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((CommentViewHolder) viewHolder, i);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public CommentListAdapter(final List<String> comments) {
        this.comments = comments;
    }

    public CommentViewHolder createItemHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_image_item, parent, false);

        return new CommentViewHolder(view);
    }

    public void bindItem(CommentViewHolder holder, int i) {
        // RecyclerView passes an index below getItemCount, so it can index comments directly.
        holder.textView.setText(comments.get(i));
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * This is a non-static inner holder that caches the row's comment text view, found once at
     * creation.
     */
    class CommentViewHolder  extends RecyclerView.ViewHolder {

        TextView textView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_comment);
        }
    }
}
