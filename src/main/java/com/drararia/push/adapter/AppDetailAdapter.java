package com.drararia.push.adapter;

import android.content.Context;
import android.view.View;

import com.drararia.push.activity.AppDetailActivity;
import com.drararia.push.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail screen's rows of other apps, drawn as list rows; a row click goes to the screen's
 * listener, which reads the row's position in itemList from the tag.
 */
public class AppDetailAdapter extends AppListAdapter {

    public final CommentListAdapter commentAdapter = new CommentListAdapter(null);
    final List<AppDetailActivity.AppItem> itemList;
    final View.OnClickListener itemClickListener;
    AppInfo selected;

    public AppDetailAdapter(Context context, List<AppDetailActivity.AppItem> itemList,
                            View.OnClickListener itemClickListener) {
        super(new ArrayList<AppInfo>(), context, null);
        this.itemList = itemList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * apps is the detail answer: the app itself first, then the other apps shown as rows.
     */
    public void bindData(List<AppInfo> apps, List<String> comments) {
        appList.clear();
        itemList.clear();
        for (AppInfo app : apps.subList(1, apps.size())) {
            appList.add(app);
            itemList.add(new AppDetailActivity.AppItem(app));
        }
        commentAdapter.comments = comments;
        notifyDataSetChanged();
        commentAdapter.notifyDataSetChanged();
    }

    public void selectItem(AppInfo appInfo) {
        selected = appInfo;
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(MyViewHolder holder, int i) {
        super.bindItem(holder, i);
        holder.itemView.setOnClickListener(itemClickListener);
        holder.itemView.setSelected(appList.get(i).equals(selected));
    }
}
