/*
 * Shows a grid of photos from one selected folder and lets the user toggle each photo in and out
 * of a selection shared through VideoStatusApplication. selectedCategory picks which entry of the
 * folder list feeds the count and the rows, so a caller that changes it has to notify the adapter.
 * Each tap checks a selection limit before selecting and then reports the photo to an optional
 * ItemClickListener. Thumbnails are decoded at about one third of the screen width.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;
import com.pelberel.shortvideo.videostatusmaker.PhotoPickerActivity;
import com.pelberel.shortvideo.videostatusmaker.listener.ItemClickListener;
import com.pelberel.shortvideo.videostatusmaker.album.FolderItem;
import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> 
{
    private ItemClickListener<Object> itemClickListener;
    /**
     * An app-wide object that holds selectedItems. Selections therefore outlive this adapter and
     * count across folders.
     */
    private VideoStatusApplication selection;
    private List<FolderItem> photoCategories = new ArrayList<>();
    /**
     * Index into photoCategories. getItemCount and onBindViewHolder both read it, so it must point
     * at an existing folder.
     */
    public int selectedCategory = 0;
    private Context context;
    private int columnWidth;
    private RequestManager glideRequests;
    private int maxSelection;

    public PhotoAdapter(Context context, RequestManager glideRequests, List<FolderItem> categories, int maxSelection) {
        this.context = context;
        this.photoCategories = categories;
        this.glideRequests = glideRequests;
        // Fixes the width for three columns. For example, a 1080-pixel-wide display gives
        // columnWidth 360.
        computeColumnWidth(context,3);
        selection = VideoStatusApplication.getInstance();
        this.maxSelection = maxSelection;
    }

    private void computeColumnWidth(Context context,int column)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        columnWidth = metrics.widthPixels/column;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.grrbdkke,parent,false);
        return new Holder(view);

    }

    public void setItemClickListener(ItemClickListener<Object> clickListener)
    {
        itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {

        // Counts only the photos of the current folder. Other folders do not add to the grid.
        return photoCategories.get(selectedCategory).getPhotos().size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

           final PhotoItem photoItem = photoCategories.get(selectedCategory).getPhotos().get(position);

           // selectionState: 0 = not selected, 1 = selected
           if(photoItem.selectionState == 0)
               holder.imgCheck.setVisibility(View.GONE);
           else
               holder.imgCheck.setVisibility(View.VISIBLE);

           // Loads a center-cropped bitmap with no fade, scaled down to at most columnWidth
           // square. A half-size thumbnail shows first.
           BitmapRequestBuilder<String, android.graphics.Bitmap> requestBuilder = glideRequests.load(photoItem.getPath()).asBitmap();
           requestBuilder.centerCrop();
           requestBuilder.dontAnimate();
           requestBuilder.atMost();
           requestBuilder.override(columnWidth,columnWidth);
           requestBuilder.thumbnail(0.5f);
           requestBuilder.into(holder.imgPhoto);

           holder.clickableView.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   // A tap on a cell whose image has not been drawn, because it failed or is not
                   // yet loaded, only shows a toast. Selection is not changed and the listener is
                   // not called.
                   if(holder.imgPhoto.getDrawable()==null)
                   {
                       Toast.makeText(context,"Image corrupted.",Toast.LENGTH_LONG).show();
                       return;
                   }
                   if(photoItem.selectionState == 0)
                   {
                       // In photo-video mode the cap is a fixed 30, and maxSelection is ignored.
                       if(AppConstants.isPhotoVideo)
                       {
                           if(selection.selectedItems.size()>= 30)
                           {
                               ((PhotoPickerActivity)context).showToast("You can select upto 30 photos");
                           }
                           else
                           {
                               photoItem.selectionState = 1;
                               selection.addSelection(photoItem);
                               // Redraws just this cell so that its check mark follows the new
                               // state.
                               notifyItemChanged(position);
                           }
                       }
                       else if(selection.selectedItems.size()>= maxSelection)
                       {
                           ((PhotoPickerActivity)context).showToast("You can select upto "+maxSelection+" photos");
                       }
                       else
                       {
                           photoItem.selectionState = 1;
                           selection.addSelection(photoItem);
                           notifyItemChanged(position);
                       }
                   }
                   else
                   {
                       // Deselecting has no limit check. It removes the photo from the shared
                       // selection before clearing the flag.
                       selection.removeSelection(photoItem);
                       photoItem.selectionState = 0;
                       notifyItemChanged(position);
                   }

                   // The listener is also called after a tap that hit the limit, even though no
                   // state changed then.
                   if(itemClickListener!=null)
                    itemClickListener.onItemClick(v,photoItem);
               }
           });
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter. ButterKnife
     * fills the annotated fields from the row view.
     */
    public class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_photo)
        ImageView imgPhoto;

        @BindView(R.id.clickableView) View clickableView;
        @BindView(R.id.imgCheck) ImageView imgCheck;

        public Holder(View view)
        {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
