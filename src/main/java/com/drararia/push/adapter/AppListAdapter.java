/*
 * Binds a list of AppInfo to RecyclerView rows inflated from app_list_item. Each row shows an
 * icon, title, size with download count, a description, and either a summary block or a progress
 * block. Each bind stores the row position as the tag of the row and of its download button.
 * AppListItemClickListener reads that tag back as an index into appList. updateState maps each
 * state code to the button text and progress area. updateRow lets callers put a changed AppInfo
 * into the list and redraw only that row if it is on screen.
 */
package com.drararia.push.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drararia.push.R;
import com.drararia.push.bean.AppInfo;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * Handed to every ImageLoader.displayImage call that loads a row icon.
     */
    ImageLoadingListener imageCallback;
    /**
     * Held by reference and read by the click listeners through the tag index. updateRow calls set
     * on it, so the list must support replacement, and getItemCount treats null as empty.
     */
    List<AppInfo> appList;

    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((MyViewHolder) viewHolder, i);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public AppListAdapter(final List<AppInfo> appList, Context context, ImageLoadingListener imageCallback) {
        this.appList = appList;
        this.imageCallback = imageCallback;
        this.context = context;
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_list_item, parent, false);

        return new MyViewHolder(view);
    }

    public void bindItem(MyViewHolder holder, int i) {

        // Tags and listeners are replaced on every bind, so a recycled holder always reports the
        // position it was last bound to.
        holder.downButton.setTag(i);
        holder.downButton.setOnClickListener(new AppListItemClickListener(this));

        holder.itemView.setTag(i);
        holder.itemView.setOnClickListener(new AppItemClickListener(this));

        AppInfo appInfo = appList.get(i);

        holder.titleView.setText(appList.get(i).title);

        ImageLoader.getInstance().displayImage(appInfo.appIcon, holder.iconView, imageCallback);


        // sizeAndDown is used as a format string that takes the size text from
        // Formatter.formatFileSize and the download count converted to a string.
        holder.sizeView.setText(
                String.format(context.getString(R.string.sizeAndDown), Formatter.formatFileSize(context, appInfo.size),
                        appInfo.downloadVl + ""));

        holder.summaryView.setText(appInfo.description);

        //状态更新
        updateState(appInfo, holder);
    }

    //状态更新
    public void updateState(AppInfo appInfo, MyViewHolder holder) {

        // A state code with no case leaves the holder's views exactly as they were.
        switch (appInfo.state) {

            case 126:
            case 128:
                holder.setProgressVisible(false);
                holder.downButton.setText(R.string.drararia_down);
                break;

            // Shows the progress block and the waiting text, but leaves the button text and bar
            // value unchanged.
            case 133:
                holder.setProgressVisible(true);
                holder.stateView.setText(R.string.drararia_waitedown);
                break;

            case 123:

                // Visibility is switched only when the progress block is hidden; repeated updates
                // in this state just refresh the numbers.
                if (holder.progressLayout.getVisibility() != View.VISIBLE) {
                    holder.setProgressVisible(true);
                }

                holder.downButton.setText(R.string.down_cancel);

                // Computes downSize over size times 100, truncated, so 300 of 1200 bytes gives 25
                // and 1199 of 1200 gives 99. With a size of 0, the float division yields Infinity
                // or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                int percent = (int) (appInfo.downSize / (float) appInfo.size * 100);

                holder.stateView.setText(Formatter.formatFileSize(context, appInfo.downSize) + "/" + Formatter.formatFileSize(context, appInfo.size));

                holder.percentView.setText(percent + "%");

                holder.progressBar.setProgress(percent);

                break;

            case 127:

                holder.setProgressVisible(false);

                holder.downButton.setText(R.string.drararia_downfinish);

                break;

            // Only the button text changes; progress and summary visibility keep their previous
            // values.
            case 130:

                holder.downButton.setText(R.string.app_open);

                break;

            case 124:

                holder.setProgressVisible(false);

                holder.downButton.setText(R.string.drararia_update);

                break;

        }

    }

    /**
     * Keeps appInfo in place of the equal app in appList and updates its row if it is laid out.
     */
    public void updateRow(RecyclerView recyclerView, AppInfo appInfo) {
        // indexOf uses AppInfo.equals, so the incoming object only needs to equal the stored one,
        // not be the same instance. An app that is not in the list is ignored.
        int pos = appList.indexOf(appInfo);
        if (pos < 0) {
            return;
        }
        appList.set(pos, appInfo);
        // Rows that are not laid out give null here; they show the new state from appList when
        // they are next bound.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
        if (holder != null) {
            updateState(appInfo, (MyViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        return appList == null ? 0 : appList.size();
    }

    /**
     * Caches the row's views, which are looked up by id once when the holder is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, sizeView, summaryView, downButton;

        ImageView iconView;

        LinearLayout progressLayout, summaryLayout;
        ProgressBar progressBar;
        TextView stateView, percentView;

        public MyViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
            summaryLayout = itemView.findViewById(R.id.ll_summary);
            sizeView = itemView.findViewById(R.id.tv_size_down_count);
            summaryView = itemView.findViewById(R.id.tv_summary);

            progressLayout = itemView.findViewById(R.id.ll_progress);
            stateView = itemView.findViewById(R.id.tv_state);
            percentView = itemView.findViewById(R.id.tv_percentage);
            progressBar = itemView.findViewById(R.id.pb);

            downButton = itemView.findViewById(R.id.tv_down);
        }

        /**
         * The progress block and the summary block are exclusive: showing one always hides the
         * other.
         */
        public void setProgressVisible(boolean show) {

            if (show) {
                progressLayout.setVisibility(View.VISIBLE);

                summaryLayout.setVisibility(View.GONE);

            } else {
                progressLayout.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
