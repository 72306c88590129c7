/*
 * Adapts a list of ImageItem to image cells for a grid. Each cell loads its URL through Picasso
 * with the shared placeholder, uses the aspect ratio given to setData, and reports a tap as its
 * position to the OnGridItemClickedListener. setData replaces the list by reference and leaves
 * notifying to the caller.
 */
package com.qualaro.widget.verticallist.grid;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.theproductwolf.R;
import com.qualaro.model.ImageItem;
import com.qualaro.utils.Utils;
import com.qualaro.widget.other.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {

    private GridViewHolder holder;
    private LayoutInflater inflater;
    private List<ImageItem> items;
    private Context context;
    private int columns;
    float aspectRatio = 1;

    public GridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_grid, null);
            holder = new GridViewHolder();
            holder.imageView = convertView.findViewById(R.id.grid_imageview);
            convertView.setTag(holder);
        }
        else {
            holder = (GridViewHolder) convertView.getTag();
        }
        try {
            final ImageItem product = items.get(position);
            // The click listener is replaced on every bind so that a recycled cell reports its
            // current position; listener is read only when the tap happens.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(position);
                }
            });
            holder.imageView.setAspectRatioEnabled(true);
            holder.imageView.setAspectRatio(aspectRatio);
            // Picasso loads into the recycled view, replacing any earlier request for that view,
            // and shows Utils.getPlaceholder() until the image arrives.
            Picasso.with(context).load(product.getImageUrl()).placeholder(Utils.getPlaceholder()).into(holder.imageView);
        }
        catch (Exception e) {
            Log.e("Error", e.getMessage());
        }

        return convertView;
    }

    static class GridViewHolder {
        AspectRatioImageView imageView;
    }

    /**
     * The new aspect ratio applies only to cells bound after this call, so the caller notifies the
     * adapter afterwards.
     */
    public void setData(List<ImageItem> data, int columns, float aspectRatio) {
        items = data;
        this.columns = columns;
        this.aspectRatio = aspectRatio;
    }

    private OnGridItemClickedListener listener;

    public interface OnGridItemClickedListener {
        void onItemClicked(int position);
    }

    public void setListener(OnGridItemClickedListener listener) {
        this.listener = listener;
    }
}
