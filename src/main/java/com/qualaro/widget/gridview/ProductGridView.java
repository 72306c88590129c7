/*
 * Shows a product list as a grid of square image cells and centred html text cells on one
 * background colour. setConfig picks the cell colour and optional 1 dp borders, setData installs a
 * new adapter over the caller's list, and onMeasure asks for unbounded height so every row is laid
 * out. A GestureDetector fed by the touch listener turns taps, double taps and long presses into
 * listener calls by grid position; with no listener, touches go straight to the GridView. Cells
 * read the colour when they are built, so setConfig should come before setData.
 */
package com.qualaro.widget.gridview;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.theproductwolf.R;
import com.qualaro.model.Product;
import com.qualaro.model.WidgetConfig;
import com.qualaro.utils.Utils;
import com.qualaro.widget.other.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Grid of product cells and html cells that shows all its rows at full height, for use inside a
 * scrolling column. Taps, long taps and double taps are reported by position in the list given.
 */
public class ProductGridView extends GridView {

    /**
     * Read only inside setData, so a change shows only after the next setData call.
     */
    public int columns = 2;
    /**
     * Starts empty so the adapter and the gesture code never see null before setData; afterwards
     * it is the caller's list itself, not a copy.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * Read by getView each time a cell is built, so cells built before setConfig keep the earlier
     * colour.
     */
    private int cellColor = Color.WHITE;
    /**
     * When null, onTouch returns false before the detector sees the event, so the gesture
     * callbacks below never run without a listener.
     */
    private OnItemClickedListener listener;

    public ProductGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector's onTouchEvent returns this for the down event; true makes onTouch
                // consume the touch, so the view keeps receiving the gesture the detector needs to
                // recognise taps and long presses.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // INVALID_POSITION comes back for touches on the spacing between cells or below
                // the last cell.
                int position = positionOf(e);
                if (position == INVALID_POSITION)
                    return false;
                // An html cell reports the Product itself with isHome true; any other cell reports
                // its position.
                if (products.get(position).getHtml() != null)
                    listener.onHtmlCellClicked(products.get(position), true);
                else
                    listener.onItemClicked(position);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                int position = positionOf(e);
                if (position == INVALID_POSITION)
                    return false;
                // Double taps report the position even on html cells, as long presses do.
                listener.onItemDoubleClicked(position);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionOf(e);
                if (position != INVALID_POSITION)
                    listener.onItemLongClicked(position);
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listener != null && detector.onTouchEvent(event);
            }
        });
    }

    private int positionOf(MotionEvent e) {
        // pointToPosition works in this view's coordinates; the float coordinates are truncated,
        // so 10.9 becomes 10.
        return pointToPosition((int) e.getX(), (int) e.getY());
    }

    /**
     * With border_enabled, the cells stand 1 dp apart on a #DDDDDD ground, which draws their
     * borders. Cells take the widget's bgColor.
     */
    public void setConfig(WidgetConfig config) {
        JSONObject properties = config.getProperties();
        // optString returns the fallback only when bgColor is missing; a present but unreadable
        // colour makes parseColor throw.
        cellColor = Color.parseColor(properties.optString("bgColor", "#FFFFFF"));
        // Without border_enabled the spacing and background are left unchanged, so cells touch and
        // no border ground shows.
        if (properties.optBoolean("border_enabled")) {
            // At density 2 this is 2 px, so each gap and thus each border line is 2 px wide.
            int border = Utils.dpToPx(1.0);
            setBackgroundColor(Color.parseColor("#DDDDDD"));
            setHorizontalSpacing(border);
            setVerticalSpacing(border);
        }
    }

    /**
     * Shows the products in the configured number of columns. "Grid" is the only cell style.
     */
    public void setData(List<Product> products, String cellStyle) {
        // The adapter below reads this field on every call, so it always uses the list from the
        // latest setData.
        this.products = products;
        setNumColumns(columns);
        // Each call builds a new adapter, which makes the grid drop its old views and lay out
        // again.
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ProductGridView.this.products.size();
            }

            @Override
            public Object getItem(int position) {
                return ProductGridView.this.products.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Positions double as ids, so ids follow the list order and not the products.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new view is built on every call and convertView is not reused, so an html cell
                // never has to match a recycled image cell.
                Product product = ProductGridView.this.products.get(position);
                View cell;
                if (product.getHtml() != null) {
                    TextView text = new TextView(getContext());
                    // Html.fromHtml turns the markup into styled text; tags it does not know are
                    // dropped.
                    text.setText(Html.fromHtml(product.getHtml()));
                    // As tall as the square product cells, since the grid sizes every row by
                    // its first cell.
                    text.setMinHeight(getColumnWidth());
                    text.setGravity(Gravity.CENTER);
                    cell = text;
                } else {
                    // The root of template_grid must be an AspectRatioImageView or this cast
                    // throws ClassCastException; inflating against parent without attaching gives
                    // it the grid's layout params.
                    AspectRatioImageView image = (AspectRatioImageView) LayoutInflater.from(getContext())
                            .inflate(R.layout.template_grid, parent, false);
                    // With the default ratio of 1 the height equals the measured width, so every
                    // image cell is square.
                    image.setAspectRatioEnabled(true);
                    // Picasso loads asynchronously and shows the grey placeholder until the image
                    // arrives.
                    Picasso.with(getContext()).load(product.getImageUrl()).placeholder(Utils.getPlaceholder()).into(image);
                    cell = image;
                }
                cell.setBackgroundColor(cellColor);
                return cell;
            }
        });
    }

    /**
     * Measured at its full height, so the enclosing column scrolls rather than the grid.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, and with AT_MOST the
        // GridView measures every row and reports their total height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        // Can be set or replaced at any time; the touch listener reads it on each event.
        this.listener = listener;
    }

    public interface OnItemClickedListener {
        void onItemClicked(int pos);
        void onHtmlCellClicked(Product htmlCell, boolean isHome);
        void onItemLongClicked(int pos);
        void onItemDoubleClicked(int pos);
        void onItemButtonClicked(int pos);
    }
}
