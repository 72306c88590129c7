/*
 * Reads home.json from the assets into one JSONObject and builds the home screen from it section
 * by section, adding each view to a vertical column inside a ScrollView. The theme colour and
 * account-header flag are written to their static holders first, then the header, slider, one
 * FeaturedContainer per featured entry, the image grid and the menu tree follow in that order.
 * Every listener only raises a short Toast describing the tap. Any missing key, wrong type or
 * unreadable asset stops the build and is rethrown as IllegalStateException, so setContentView is
 * never reached with a partial column.
 */
package com.theproductwolf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.c.a.a.b.a_2;
import com.qualaro.model.Addon;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppTheme;
import com.qualaro.model.ImageItem;
import com.qualaro.model.Product;
import com.qualaro.model.Section;
import com.qualaro.model.SliderItem;
import com.qualaro.model.WidgetConfig;
import com.qualaro.widget.header.HeaderLayout;
import com.qualaro.widget.slider.SliderView;
import com.qualaro.widget.treeview.TreeChildBinder;
import com.qualaro.widget.treeview.TreeParentBinder;
import com.qualaro.widget.verticallist.featured.FeaturedContainer;
import com.qualaro.widget.verticallist.grid.VerticalGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home screen, built in one scrolling column from the config in assets/home.json: header,
 * slider, featured widgets, image grid and menu tree. A tap shows a Toast naming what was tapped.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        try {
            // "\\A" matches only the start of input, so next returns the whole asset as one token;
            // an empty file makes next throw, which the catch below rethrows.
            JSONObject home = new JSONObject(new Scanner(getAssets().open("home.json")).useDelimiter("\\A").next());
            // Both statics must be set before HeaderLayout is built, since it reads them while
            // building.
            AppTheme.primaryColor = home.getString("primaryColor");
            AppConfig.showAccountHeader = home.getBoolean("showAccountHeader");
            // Passes true as isAddOn, so the account header can show when showAccountHeader is
            // also true.
            column.addView(new HeaderLayout(this, this, new Addon(home.getJSONObject("header")), true));

            JSONObject slider = home.getJSONObject("slider");
            List<SliderItem> slides = new ArrayList<>();
            // Each slide entry is a plain URL string; getString throws on any other value.
            JSONArray slideUrls = slider.getJSONArray("slides");
            for (int i = 0; i < slideUrls.length(); i++) {
                slides.add(new SliderItem(slideUrls.getString(i)));
            }
            SliderView sliderView = new SliderView(this);
            // The listener is set before setSlides; a tap reports the SliderItem whose URL the
            // Toast shows.
            sliderView.setOnItemClickedListener(new SliderView.OnItemClickListener() {
                @Override
                public void onItemClick(SliderItem item) {
                    show("Slide " + item.getImageUrl());
                }
            });
            sliderView.setSlides(slides, slider.getJSONObject("config"));
            column.addView(sliderView);

            JSONArray widgets = home.getJSONArray("featured");
            for (int w = 0; w < widgets.length(); w++) {
                // Each widget gets its index in the featured array as its index argument.
                column.addView(featured(widgets.getJSONObject(w), w));
            }

            JSONObject grid = home.getJSONObject("grid");
            List<ImageItem> images = new ArrayList<>();
            // Grid entries are plain URL strings made into ImageItems in array order, so a tapped
            // position matches the array index.
            JSONArray imageUrls = grid.getJSONArray("images");
            for (int i = 0; i < imageUrls.length(); i++) {
                images.add(new ImageItem(imageUrls.getString(i)));
            }
            VerticalGridView gridView = new VerticalGridView(this);
            gridView.setOnItemClickedListener(new VerticalGridView.OnItemClickedListener() {
                @Override
                public void onItemClicked(int position) {
                    show("Grid image " + position);
                }
            });
            gridView.setData(images, grid.getJSONObject("properties"), 0);
            column.addView(gridView);

            // The root node takes null and only groups the parent nodes added to it in the loop.
            a_2 menu = new a_2(null);
            JSONArray parents = home.getJSONArray("menu");
            for (int i = 0; i < parents.length(); i++) {
                JSONObject parent = parents.getJSONObject(i);
                // setBinder's return value is used as the node, so children are added to the
                // chained result.
                a_2 node = new a_2(new TreeParentBinder.ParentNode(parent.getString("title")))
                        .setBinder(new TreeParentBinder(this));
                JSONArray children = parent.getJSONArray("children");
                for (int c = 0; c < children.length(); c++) {
                    node.addChild(new a_2(new TreeChildBinder.ChildNode(children.getString(c)))
                            .setBinder(new TreeChildBinder(this)));
                }
                menu.addChild(node);
            }
            // buildView runs only after the loop has added every parent and child node.
            column.addView(menu.buildView(this));
        } catch (Exception e) {
            // Any failure above, from the asset read to a widget's setData, ends here, with the
            // original exception kept as the cause.
            throw new IllegalStateException("assets/home.json does not hold a home config", e);
        }
        // The column scrolls as a whole, which is why grids inside it measure at their full
        // height.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(column);
        setContentView(scrollView);
    }

    /**
     * Turns one featured entry into Sections of Products, then builds the container, sets its
     * listener and hands it the sections and a WidgetConfig. JSON getters throw on a missing key,
     * which the caller's catch turns into IllegalStateException.
     */
    private FeaturedContainer featured(JSONObject widget, int index) throws Exception {
        // Final so the listener can capture it; superPos indexes this list, so for example
        // superPos 1 and pos 3 show the second section's title with item 3.
        final List<Section> sections = new ArrayList<>();
        JSONArray sectionList = widget.getJSONArray("sections");
        for (int s = 0; s < sectionList.length(); s++) {
            JSONObject section = sectionList.getJSONObject(s);
            List<Product> products = new ArrayList<>();
            JSONArray productUrls = section.getJSONArray("products");
            for (int p = 0; p < productUrls.length(); p++) {
                products.add(new Product(productUrls.getString(p)));
            }
            sections.add(new Section(section.getString("title"), products));
        }
        FeaturedContainer container = new FeaturedContainer(this);
        container.setOnItemClickedListener(new FeaturedContainer.FeaturedContainerListener() {
            @Override
            public void onItemClicked(int superPos, int pos) {
                show("Tap: " + sections.get(superPos).getTitle() + ", item " + pos);
            }

            @Override
            public void onHtmlCellClicked(int superPos, Product htmlCell) {
                show("Html cell: " + htmlCell.getHtml());
            }

            @Override
            public void onItemLongClicked(int superPos, int pos) {
                show("Long tap: " + sections.get(superPos).getTitle() + ", item " + pos);
            }

            @Override
            public void onItemDoubleClicked(int superPos, int pos) {
                show("Double tap: " + sections.get(superPos).getTitle() + ", item " + pos);
            }
        });
        // layoutType, headerEnabled, headerProperties and properties are all required; getInt and
        // getBoolean throw when a value is missing or of the wrong type.
        container.setData(sections, new WidgetConfig(widget.getInt("layoutType"), widget.getBoolean("headerEnabled"),
                widget.getJSONObject("headerProperties"), widget.getJSONObject("properties")), index);
        return container;
    }

    private void show(String text) {
        // Uses the activity as context; each tap shows its own short Toast.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
