package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.sections.ShareFragment;

import java.util.List;

/**
 * The apps that can share a text, one line each; a tap hands them the share title and body and
 * closes the share screen.
 */
public class ShareItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The share screen: its context, texts, and closing it. */
    public interface Callback {
        Context r0();

        void dismiss();

        default String getShareTitle() {
            return ((ShareFragment) this).title;
        }

        default String getShareBody() {
            return ((ShareFragment) this).body;
        }
    }

    public final Callback callback;
    public final List<ResolveInfo> targets;

    public ShareItemsAdapter(Callback callback) {
        this.callback = callback;
        targets = callback.r0().getPackageManager().queryIntentActivities(shareIntent(), 0);
    }

    public Intent shareIntent() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, callback.getShareTitle())
                .putExtra(Intent.EXTRA_TEXT, callback.getShareBody());
    }

    @Override
    public int getItemCount() {
        return targets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResolveInfo target = targets.get(position);
        Context context = callback.r0();
        ((TextView) holder.itemView).setText(target.loadLabel(context.getPackageManager()));
        holder.itemView.setOnClickListener(v -> {
            context.startActivity(shareIntent().setClassName(target.activityInfo.packageName, target.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            callback.dismiss();
        });
    }
}
