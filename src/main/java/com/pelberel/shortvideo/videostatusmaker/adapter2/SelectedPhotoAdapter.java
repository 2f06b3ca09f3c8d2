/*
 * Shows the photos in the application's shared selection list, reading that list afresh on every
 * count and bind so the strip mirrors it. A tap removes that photo from the selection, sets its
 * selectionState to 0, redraws the strip and then tells the optional listener which photo was
 * removed. Other screens that change the selection must notify this adapter for the strip to
 * update.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;
import com.pelberel.shortvideo.videostatusmaker.listener.ItemClickListener;
import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;

/**
 * The strip of picked photos. Tapping one removes it from the shared selection and unchecks it.
 */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.Holder> {

    private Context context;
    /**
     * The application instance owns the selection; this adapter only reads it and removes from it.
     */
    private VideoStatusApplication selection;
    private ItemClickListener<Object> itemClickListener;

    public SelectedPhotoAdapter(Context context) {
        this.context = context;
        selection = VideoStatusApplication.getInstance();
    }

    public void setItemClickListener(ItemClickListener<Object> clickListener) {
        itemClickListener = clickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_selected_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position indexes the shared list directly, so the list must not shrink between
        // getItemCount and bind without a notify.
        final PhotoItem photoItem = selection.getSelectedItems().get(position);
        Glide.with(context).load(photoItem.getPath()).into(holder.imgSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection.removeSelection(photoItem);
                // Setting the state along with removing the item keeps the photo's own flag in
                // step with the shared list.
                photoItem.selectionState = 0;
                // Every photo after the removed one shifts left by one position, so the whole
                // strip is redrawn.
                notifyDataSetChanged();
                // The listener runs after the removal, so it already sees the updated selection;
                // with no listener set, only the strip updates.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, photoItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return selection.getSelectedItems().size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgSelected;

        public Holder(View itemView) {
            super(itemView);
            imgSelected = itemView.findViewById(R.id.img_selected);
        }
    }
}
