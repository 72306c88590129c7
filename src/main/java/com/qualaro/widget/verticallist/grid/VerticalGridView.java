/*
 * Shows a grid of images whose height is computed to fit all its rows. setData reads spacing,
 * aspect ratio, padding mode, column count, background and margin from a JSON properties object,
 * applies them through applyLayout, hands the items to a GridAdapter and then sizes the view with
 * updateHeight. Taps travel from the adapter's listener to the OnItemClickedListener set here and
 * are dropped while none is set.
 */
package com.qualaro.widget.verticallist.grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.github.ksoichiro.android.observablescrollview.ObservableGridView;
import com.qualaro.model.ImageItem;
import com.qualaro.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VerticalGridView extends ObservableGridView {

    Context context;
    GridAdapter adapter;

    String backgroundColor = "#ffffff";
    int columns = 2;
    /**
     * spacing and margin hold pixels, converted from dp through Utils.dpToPx.
     */
    int spacing = Utils.dpToPx(5.0);
    int margin = Utils.dpToPx(0.0);
    boolean showTopBottomPadding;
    float aspectRatio = 1;

    public VerticalGridView(Context context) {
        super(context);
        this.context = context;
        adapter = new GridAdapter(this.context);
        adapter.setListener(new GridAdapter.OnGridItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(position);
                }
            }
        });
        // The adapter is attached before applyLayout, so the updateHeight call at the end of
        // applyLayout finds an adapter.
        setAdapter(adapter);
				setStretchMode(STRETCH_COLUMN_WIDTH);
        applyLayout();
    }

    public void setSpacing(int value) {
        spacing = Utils.dpToPx(value);
        applyLayout();
    }

	private void applyLayout() {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The view keeps this params object, so the margins and gravity set below on it still
		// apply once updateHeight calls setLayoutParams, and that call also replaces the
		// MATCH_PARENT height.
		setLayoutParams(param);

		// A positive margin also gives the grid a border drawable in #DDDDDD with the stored
		// background color.
		if (margin > 0) {
			setBackground(Utils.getBorderDrawable("#DDDDDD", backgroundColor));
            param.setMargins(margin, 0, margin, margin);
        }
		param.gravity = Gravity.CENTER_HORIZONTAL;

		// The stored spacing is already in pixels, and the vertical spacing, horizontal spacing and
		// side padding all use it.
		setVerticalSpacing(spacing);
		setHorizontalSpacing(spacing);
		if (showTopBottomPadding)
			setPadding(spacing, spacing, spacing, spacing);
		else
			setPadding(spacing, 0, spacing, 0);

		setGravity(Gravity.CENTER_HORIZONTAL);

		updateHeight();
	}

    /**
     * Keys are read in order inside one try, so a missing key keeps the previous value of that key
     * and of every later one: without aspectRatio, showTopBottomPadding, columns and bgColor stay
     * unchanged. margin is optional and read separately.
     */
    public void setData(List<ImageItem> data, JSONObject properties, int position) {
        try {
            spacing = Utils.dpToPx(properties.getInt("padding"));
            aspectRatio = (float) properties.getDouble("aspectRatio");
            showTopBottomPadding = properties.getBoolean("showTopBottomPadding");
            columns = properties.getInt("columns");
            setNumColumns(columns);
            backgroundColor = properties.getString("bgColor");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (properties.has("margin")) {
                margin = Utils.dpToPx(properties.getInt("margin"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        setBackgroundColor(Color.parseColor(backgroundColor));
        applyLayout();
        adapter.setData(data, position, aspectRatio);
				adapter.notifyDataSetChanged();

		// applyLayout sized the grid with the old item count, so this second call sizes it for the
		// data just set.
		updateHeight();
    }

    private boolean updateHeight() {
        ListAdapter gridviewAdapter = getAdapter();
        if (gridviewAdapter != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int totalCount = gridviewAdapter.getCount();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Rows are the item count divided by columns, rounded up, with at least one row even
            // when there are no items; columns must not be 0 here.
            int rows = totalCount / columns;
            if (totalCount > columns)
                rows = (totalCount % columns) == 0 ? rows : rows + 1;
            else
                rows = 1;
            for (int i = 0; i < rows; i++) {
                try {
                    View node = gridviewAdapter.getView(i, null, this);
                    node.measure(0, 0);
                    node.getMeasuredHeight();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The division is integer arithmetic, so it truncates, and width is the whole
            // display's width. For width 1080, spacing 15, 2 columns and five items there are 3
            // rows: (1080 − 45) / 2 = 517, times ratio 1 and 3 rows gives 1551, and topSpacing 15
            // × 4 = 60 brings the height to 1611 with no margin.
            float rowHeight = (width - (spacing * (columns + 1))) / columns;
            rowHeight = (rowHeight * aspectRatio * rows);
            int topSpacing = spacing * (rows + 1);

            ViewGroup.LayoutParams params = getLayoutParams();
            // With a margin, two spacings are taken off before the row gaps are added.
            params.height = margin > 0 ? (int) (rowHeight - (spacing * 2)) : (int) rowHeight;
            params.height += topSpacing;
            setLayoutParams(params);
            requestLayout();

            return true;
        }
        else
            return false;

    }

    private OnItemClickedListener itemClickListener;

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.itemClickListener = listener;
    }
}
