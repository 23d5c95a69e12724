/*
 * Shows a list of apps in a RecyclerView, each row inflated from the layout resource given to the
 * constructor and filled with the app's image and name. Tapping the row or its install button
 * parses the app's link into a Uri and starts an ACTION_VIEW intent from the stored context. The
 * adapter works directly on the list it was given, so additions and removals through its methods
 * change the caller's list too.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.AppInfo;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    public static final String TAG = "AppAdapter";
    /**
     * Holds the most recently bound or clicked item; every bind and every click overwrites it.
     */
    AppInfo appInfo;
    private Context context;
    private List<AppInfo> infoList;
    int layout;

    public void addItem(AppInfo appInfo2) {
        // No notify call follows, so the caller must tell the adapter about the new row before the
        // RecyclerView shows it.
        this.infoList.add(appInfo2);
    }

    public void clearData() {
        // The size is read once before removing. For 3 items the loop removes index 0 three times
        // and then reports positions 0 to 3 removed. An empty list sends no notification.
        final int size = this.infoList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.infoList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    public AppAdapter(Context context2, List<AppInfo> list, int i) {
        this.infoList = list;
        this.context = context2;
        this.layout = i;
    }

    public int getItemCount() {
        return this.infoList.size();
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AppInfo> list) {
        // Clears and refills the same list object instead of replacing the reference, so the list
        // shared with the caller stays the one the adapter reads.
        this.infoList.clear();
        this.infoList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layout, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        AppInfo appInfo2 = this.infoList.get(i);
        this.appInfo = appInfo2;
        viewHolder.app_image.setImageResource(appInfo2.getApp_image());
        viewHolder.txt_app_name.setText(this.appInfo.getApp_name());
        // The listener looks the item up again at index i when clicked, so it acts on whatever the
        // list holds at that index then, not necessarily the item bound now.
        viewHolder.list_item_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppAdapter.this.appInfo = (AppInfo) AppAdapter.this.infoList.get(i);
                AppAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppAdapter.this.appInfo.getApp_link())));
            }
        });
        viewHolder.btn_install.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppAdapter.this.appInfo = (AppInfo) AppAdapter.this.infoList.get(i);
                AppAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppAdapter.this.appInfo.getApp_link())));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView app_image;
        TextView txt_app_name;
        Button btn_install;
        View list_item_view;

        public ViewHolder(View view) {
            super(view);
            this.list_item_view = view;
            // These ids must exist in the layout given to the constructor; findViewById returns
            // null otherwise and binding then fails.
            this.app_image = (ImageView) view.findViewById(R.id.app_image);
            this.txt_app_name = (TextView) view.findViewById(R.id.txt_appname);
            this.btn_install = (Button) view.findViewById(R.id.btn_install);


        }
    }
}
