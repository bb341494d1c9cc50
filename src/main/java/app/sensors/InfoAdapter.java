/*
 * Shows push notifications in a RecyclerView, newest first. setItems replaces the whole list,
 * sorts it by timestamp in descending order and redraws every row. onCreateViewHolder inflates one
 * NotificationLayoutBinding per row. onBindViewHolder passes the holder and position through
 * bindItem into InfoViewHolder.bind, which fills in the title, body, date, an optional icon loaded
 * with Glide and an optional link text. The list is raw-typed, so each element is cast to
 * PushNotification when it is read, and any other type fails at that cast or in the sort.
 */
package app.sensors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.NotificationLayoutBinding;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.tracker.PushNotification;

public class InfoAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list. setItems copies the caller's elements into it, so later changes
     * to the caller's collection don't appear until setItems runs again.
     */
    private final List items = new ArrayList();

    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        private final NotificationLayoutBinding binding;

        public InfoViewHolder(NotificationLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Rows are recycled, so each optional view has its visibility set in both branches;
         * otherwise an icon or link from an earlier notification could stay visible. getImageUrl
         * and getUrl must be non-null, because isEmpty is called on them.
         */
        public void bind(PushNotification pushNotification) {
            this.binding.title.setText(pushNotification.getTitle());
            this.binding.body.setText(pushNotification.getContent());
            // Uses the first entry of LocaleListCompat.getAdjustedDefault() and shows a two-digit day, abbreviated
            // month name and four-digit year.
            this.binding.time.setText(new SimpleDateFormat("dd MMM yyyy", LocaleListCompat.getAdjustedDefault().get(0)).format(pushNotification.getTimestamp().toDate()));
            if (pushNotification.getImageUrl().isEmpty()) {
                this.binding.iconImage.setVisibility(View.GONE);
            } else {
                this.binding.iconImage.setVisibility(View.VISIBLE);
                // Glide loads the image asynchronously and scopes the request to the row's root
                // view.
                Glide.with(this.binding.getRoot()).load(pushNotification.getImageUrl()).into(this.binding.iconImage);
            }
            if (pushNotification.getUrl().isEmpty()) {
                this.binding.url.setVisibility(View.GONE);
                // The old link text stays in the view, but the view is hidden, so it isn't seen.
                return;
            }
            this.binding.url.setVisibility(View.VISIBLE);
            this.binding.url.setText(pushNotification.getUrl());
        }
    }

    /**
     * position comes from onBindViewHolder and must be below items.size().
     */
    public void bindItem(InfoViewHolder infoViewHolder, int position) {
        infoViewHolder.bind((PushNotification) this.items.get(position));
    }

    /**
     * Timestamps t=10, t=30 and t=20 end up in the order 30, 20, 10. notifyDataSetChanged then
     * rebinds every visible row without item-level animations.
     */
    public void setItems(Collection collection) {
        this.items.clear();
        this.items.addAll(collection);
        // Newest first.
        java.util.Collections.sort(this.items, (a, b) -> ((PushNotification) b).getTimestamp().toDate().compareTo(((PushNotification) a).getTimestamp().toDate()));
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public InfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new InfoViewHolder(NotificationLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only InfoViewHolder instances.
        bindItem((InfoViewHolder) holder, position);
    }
}
