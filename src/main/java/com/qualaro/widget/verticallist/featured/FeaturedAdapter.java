/*
 * Builds one row per Section for a vertical featured list: a header styled from the WidgetConfig
 * header properties, then a body chosen by the layout type, a ProductGridView for type 2 or a
 * HorizontalRecyclerView for type 11. setData must be called before getView, because getView reads
 * config and unboxes layoutType. A tap inside a row reaches the FeaturedItemListener as the row's
 * section position plus the item's position inside it, so setListener must be called before the
 * first tap.
 */
package com.qualaro.widget.verticallist.featured;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.theproductwolf.R;
import com.qualaro.model.ImageItem;
import com.qualaro.model.Product;
import com.qualaro.model.Section;
import com.qualaro.model.WidgetConfig;
import com.qualaro.utils.Utils;
import com.qualaro.widget.gridview.ProductGridView;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.horizontalview.RecyclerItemClickListener;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FeaturedAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call to the holder of the row being bound, so it carries nothing
     * between calls.
     */
    private FeaturedViewHolder holder;
    private LayoutInflater inflater;
    private Context context;
    private List<ImageItem> products;
    private List<Section> sections;
    /**
     * Cached from the config in setData; getView compares it with 2 and 11, and any other value
     * leaves the body views as they were inflated or as a recycled row left them.
     */
    private Integer layoutType;
    private WidgetConfig config;
    /**
     * Passed unchanged to the horizontal list of type 11 rows.
     */
    private int index;

    public FeaturedAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        products = new ArrayList<>();
        sections = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row looks up its views once and stores the holder as the view's tag; a recycled
        // row reads the holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_featured_products, null);
            holder = new FeaturedViewHolder();
            holder.gridView = convertView.findViewById(R.id.featured_gridview);
            holder.centerTitle = convertView.findViewById(R.id.center_textview);
            holder.container = convertView.findViewById(R.id.container_layout);
            holder.textContainer = convertView.findViewById(R.id.text_container_layout);
            holder.leftTitle = convertView.findViewById(R.id.left_textview);
            holder.recyclerView = convertView.findViewById(R.id.featured_twowayview);
            holder.moreLink = convertView.findViewById(R.id.viewmore_textview);
            holder.divider = convertView.findViewById(R.id.bg_line);
            convertView.setTag(holder);
        }
        else {
            holder = (FeaturedViewHolder) convertView.getTag();
        }

        Section section = sections.get(position);
        // A missing header key throws JSONException, which skips the rest of the header styling
        // and is only logged; a fontSize that is not an integer makes Integer.parseInt throw
        // NumberFormatException, which this catch does not handle.
        try {
            // The header is shown only for a section with a non-empty title and at least one
            // product; otherwise every header view is hidden. With headers disabled in the config,
            // the header views keep their current state.
            if (section.getTitle().length() != 0 && section.getProducts().size() != 0) {
                if (config.isHeaderEnabled()) {
                    // For "left", the title goes in the left text view and the centered title is
                    // hidden, yet it still receives the text and styling set after this chain.
                    if (config.getHeaderProperties().getString("headerType").equals("left")) {
                        holder.leftTitle.setVisibility(View.VISIBLE);
                        holder.centerTitle.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                        holder.moreLink.setVisibility(View.VISIBLE);
                        holder.leftTitle.setText(section.getTitle());
                        holder.leftTitle.setTextSize(Integer.parseInt((config.getHeaderProperties().getString("fontSize"))));
                        holder.moreLink.setTextSize(Integer.parseInt((config.getHeaderProperties().getString("fontSize"))));
                        holder.leftTitle.setTypeface(Typeface.DEFAULT);
                        holder.moreLink.setTypeface(Typeface.DEFAULT);
                        if (config.getHeaderProperties().getString("fontType").equals("bold")) {
                            holder.leftTitle.setTypeface(Typeface.DEFAULT_BOLD);
                            holder.moreLink.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                        holder.leftTitle.setTextColor(context.getResources().getColor(R.color.primary_text_color));
                        holder.moreLink.setTextColor(context.getResources().getColor(R.color.primary_text_color));
                    }

                    else if (config.getHeaderProperties().getString("headerType").equals("centre") || config.getHeaderProperties().getString("headerType").equals("center")) {
                        // Both spellings, "centre" and "center", select the centered title without
                        // a divider.
                        holder.leftTitle.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                        holder.moreLink.setVisibility(View.VISIBLE);
                        holder.centerTitle.setVisibility(View.VISIBLE);

                    }
                    else if (config.getHeaderProperties().getString("headerType").equals("default")) {
                        holder.leftTitle.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.moreLink.setVisibility(View.VISIBLE);
                        holder.centerTitle.setVisibility(View.VISIBLE);
                        // Only the "default" type paints the centered title, and it uses the row's
                        // bgColor from the config properties rather than a header key.
                        holder.centerTitle.setBackgroundColor(Color.parseColor(config.getProperties().getString("bgColor")));
                    }
                    // These run for every headerType value; an unrecognised one keeps whatever
                    // visibility the row had. A fontSize of "16" gives setTextSize(16), and "bold"
                    // in fontType replaces the plain typeface set just before.
                    holder.centerTitle.setText(section.getTitle());
                    holder.centerTitle.setTextSize(Integer.parseInt(config.getHeaderProperties().getString("fontSize")));
                    holder.moreLink.setTextSize(Integer.parseInt(config.getHeaderProperties().getString("fontSize")));
                    holder.centerTitle.setTypeface(Typeface.DEFAULT);
                    holder.moreLink.setTypeface(Typeface.DEFAULT);
                    if (config.getHeaderProperties().getString("fontType").equals("bold")) {
                        holder.centerTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        holder.moreLink.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    holder.centerTitle.setTextColor(context.getResources().getColor(R.color.primary_text_color));
                    holder.moreLink.setTextColor(context.getResources().getColor(R.color.primary_text_color));
                }
            }
            else {
                holder.leftTitle.setVisibility(View.GONE);
                holder.centerTitle.setVisibility(View.GONE);
                holder.moreLink.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Whatever the header branch chose, the more link ends up hidden on every row.
        holder.moreLink.setVisibility(View.GONE);
        // Type 2 hides the horizontal list and shows the section's products, plus any configured
        // html cells, in the grid.
        if (layoutType == 2) {
            holder.recyclerView.setVisibility(View.GONE);
            try {
                // text_bg_color is optional; a missing bgColor is only logged and leaves the
                // container background unset.
                if (config.getHeaderProperties().has("text_bg_color")) {
                    holder.textContainer.setBackgroundColor(Color.parseColor(config.getHeaderProperties().getString("text_bg_color")));
                }
                holder.container.setBackgroundColor(Color.parseColor(config.getProperties().getString("bgColor")));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if (Utils.isTablet(context)) {
                holder.gridView.columns = 4;
            }
            else {
                holder.gridView.columns = 2;
            }

            holder.gridView.setConfig(config);

            //htmlcell
            List<Product> products = new ArrayList<>(section.getProducts());
            // Either cell is skipped when its enabled flag is false. A missing sub-object or key
            // throws and is logged, and the list keeps the cells added before the failure: with
            // the first cell added and last_cell absent, only the first cell is present.
            if (config != null && config.getProperties().has("html_cell")) {
                try {
                    // The first html cell is inserted at index 0 and the last is appended, both
                    // into a copy of the section's product list, so a rebind adds them only once
                    // and item positions reported to the listener count them.
                    if (config.getProperties().getJSONObject("html_cell").getJSONObject("first_cell").getBoolean("first_enabled")) {
                        Product htmlCell = new Product();
                        htmlCell.setHtml(config.getProperties().getJSONObject("html_cell").getJSONObject("first_cell").getString("html"));
                        products.add(0, htmlCell);
                    }
                    if (config.getProperties().getJSONObject("html_cell").getJSONObject("last_cell").getBoolean("last_enabled")) {
                        Product htmlCell = new Product();
                        htmlCell.setHtml(config.getProperties().getJSONObject("html_cell").getJSONObject("last_cell").getString("html"));
                        products.add(htmlCell);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //cell border
            try {
                // Borders need border_enabled set to true. The grid gets a 1 dp padding frame;
                // with a header its top side stays open, and the header area instead gets a border
                // drawable in #DDDDDD filled with text_bg_color or white.
                if (config.getProperties().has("border_enabled") && config.getProperties().getBoolean("border_enabled")) {
                    int gridBorder = Utils.dpToPx(1.0) ;
		    	 if (config.isHeaderEnabled()) {
                    holder.gridView.setPadding(gridBorder, 0, gridBorder, gridBorder);
                    String backgroundColor = "#FFFFFF";
                    if (config.getHeaderProperties().has("text_bg_color")) {
		     		backgroundColor = config.getHeaderProperties().getString("text_bg_color");	
                    }
                    holder.textContainer.setBackground(Utils.getBorderDrawable("#DDDDDD", backgroundColor));
                } else {
 	             holder.gridView.setPadding(gridBorder, gridBorder, gridBorder, gridBorder);
                 }
					// The container padding is the config's padding in dp; if that key is missing,
					// the exception skips this step and is only logged, like any failure in this
					// block.
					int padding = Utils.dpToPx(config.getProperties().getInt("padding"));
					holder.container.setPadding(padding, padding, padding, padding);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(gridBorder, 0, gridBorder, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.gridView.setData(products, "Grid");
            // Each callback pairs this row's position, captured as final, with the grid's
            // position, so with the first html cell enabled the section's first product arrives as
            // pos 1. The isHome flag is dropped, button taps do nothing, and listener is read only
            // when a tap happens.
            holder.gridView.setOnItemClickedListener(new ProductGridView.OnItemClickedListener() {
                @Override
                public void onItemClicked(int pos) {
                    listener.onItemClicked(position, pos);
                }
                @Override
                public void onHtmlCellClicked(Product htmlCell, boolean isHome) {
                    listener.onHtmlCellClicked(position, htmlCell);
                }
                @Override
                public void onItemLongClicked(int pos) {
                    listener.onItemLongClicked(position, pos);
                }
                @Override
                public void onItemDoubleClicked(int pos) {
                    listener.onItemDoubleClicked(position, pos);
                }
                @Override
                public void onItemButtonClicked(int pos) {
                }
            });
        }
        else if (layoutType == 11) {
            // Type 11 passes the section's own product list, so html cells are never added here;
            // index and the config properties go along with it.
            holder.gridView.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.recyclerView.setData(section.getProducts(), index, config.getProperties());
            holder.recyclerView.setHasFixedSize(true);
            // A recycled row drops the tap listener of the section it showed before.
            if (holder.itemClickListener != null)
                holder.recyclerView.removeOnItemTouchListener(holder.itemClickListener);
            // Only onItemClick is relayed, as onItemClicked with this row's position and the
            // tapped pos.
            holder.itemClickListener = new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    listener.onItemClicked(position, pos);
                }
            });
            holder.recyclerView.addOnItemTouchListener(holder.itemClickListener);
        }
        return convertView;
    }

    /**
     * Holds one row's views; itemClickListener stays with the view across recycling so a rebind
     * can detach it.
     */
    static class FeaturedViewHolder {
        ProductGridView gridView;
        FontTextView centerTitle;
        LinearLayout container;
        FrameLayout textContainer;
        FontTextView leftTitle;
        HorizontalRecyclerView recyclerView;
        FontTextView moreLink;
        View divider;
        RecyclerItemClickListener itemClickListener;
    }

    /**
     * Keeps the list by reference and reads the layout type from config only here. It does not
     * call notifyDataSetChanged itself.
     */
    public void setData(List<Section> data, WidgetConfig config, int index) {
        sections = data;
        layoutType = config.getLayoutType();
        this.config = config;
        this.index = index;
    }

    /**
     * Null until setListener is called; every relay in getView dereferences it at tap time.
     */
    private FeaturedItemListener listener;

    /**
     * superPos is the section's row position; subPos is the item position inside that row, which
     * counts html cells in type 2 rows.
     */
    public interface FeaturedItemListener {
        void onItemClicked(int superPos, int subPos);
        void onHtmlCellClicked(int superPos, Product htmlCell);
        void onItemLongClicked(int superPos, int subPos);
        void onItemDoubleClicked(int superPos, int subPos);
    }

    public void setListener(FeaturedItemListener listener) {
        this.listener = listener;
    }
}
