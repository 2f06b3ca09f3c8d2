/*
 * Shows song categories as a row of names with one of them underlined as selected. The selected
 * state lives in each Datum's isSelect flag. selectedIndex records the last bound row whose flag
 * was set, and a tap uses it to clear the old selection. A tap moves the underline even when
 * offline, but the listener hears of it only when a network is available.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.songinfo.Datum;
import com.pelberel.shortvideo.videostatusmaker.listener.CategorySelectListener;

import java.util.ArrayList;
import java.util.List;

public class SongCategoryAdapter extends RecyclerView.Adapter<SongCategoryAdapter.Holder> {

    private CategorySelectListener listener;
    private List<Datum> categories = new ArrayList<>();
    private Context context;
    /**
     * Updated only while binding, so it points at the selected row only after that row has been
     * bound at least once.
     */
    private int selectedIndex = 0;

    public SongCategoryAdapter(Context context, List<Datum> categories, CategorySelectListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

       final Datum category = categories.get(position);

        holder.txtName.setText(category.categoryName);
        if (categories.get(position).isSelect) {
            holder.viweLine.setVisibility(View.VISIBLE);
            // Records the row whose flag is set, so that the next tap can find and clear it.
            selectedIndex = position;

        } else {
            holder.viweLine.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The old flag is cleared before the new one is set. Tapping the row that is
                // already selected clears its flag and sets it again, leaving it selected.
                categories.get(selectedIndex).isSelect = false;
                categories.get(position).isSelect = true;

                // Both rows are rebound. The old row hides its line, and the new row shows its
                // line and sets selectedIndex to itself.
                notifyItemChanged(selectedIndex);
                notifyItemChanged(position);

                // The underline has already moved at this point, so when offline the highlight
                // changes while the listener is not told.
                if (isNetworkAvailable())
                listener.onCategorySelected(position);
                else
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });

    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name)
        TextView txtName;

        @BindView(R.id.viwe_line)
        View viweLine;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ghernejms, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * Returns true only when an active network exists and is connected or connecting. A null
     * active network gives false.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
