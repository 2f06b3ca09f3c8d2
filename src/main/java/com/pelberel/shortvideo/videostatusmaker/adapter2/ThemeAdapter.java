/*
 * Lists every ThemeType constant with its thumbnail and title and highlights the application's
 * current theme. A click stores the theme as current and saves its text form, resets the editor,
 * starts ImageService with the same text under "selected_theme", and redraws the rows so the
 * highlight moves. The context passed in must be a VideoMakerActivity, because the click casts it
 * to call resetEditor.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.KKXCZCVTRY.ImageService;
import com.pelberel.shortvideo.videostatusmaker.VideoMakerActivity;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;
import com.pelberel.shortvideo.videostatusmaker.util.ThemeType;

/**
 * Lists the themes. A click makes it the current theme, resets the editor and renders the frames
 * again with the new theme.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private final Context context;
    /**
     * Row order is the enum's declaration order, so a new constant shows up as a new row at its
     * declared place.
     */
    private final ThemeType[] themes = ThemeType.values();
    private final VideoStatusApplication application = VideoStatusApplication.getInstance();

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        public ThemeViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.img_theme);
            titleView = v.findViewById(R.id.txt_theme);
        }
    }

    public ThemeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.slideshow_theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        final ThemeType theme = themes[position];
        holder.imageView.setImageResource(theme.getThumbnail());
        holder.titleView.setText(theme.getTitle());
        // Enum constants are single instances, so == finds the current theme's row.
        holder.itemView.setBackgroundColor(theme == application.currentTheme ? Color.YELLOW : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.currentTheme = theme;
                // Saved as toString() text, the same text the service receives below, so both
                // refer to the theme in one form.
                application.saveCurrentTheme(theme.toString());
                ((VideoMakerActivity) context).resetEditor();
                // The service starts only after the editor was reset, so the frames it renders for
                // the new theme replace a cleared editor.
                Intent intent = new Intent(context, ImageService.class);
                intent.putExtra("selected_theme", theme.toString());
                context.startService(intent);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.length;
    }
}
