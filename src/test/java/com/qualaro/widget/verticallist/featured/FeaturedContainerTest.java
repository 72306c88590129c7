/*
 * Exercises FeaturedContainer through one-section data with header styles and first/last HTML
 * cells, for both the grid layout (type 2) and the horizontal RecyclerView layout (type 11). Each
 * test builds through the container helper, which attaches the view and idles the main looper so
 * layout has run before any child is read. Touches are sent as raw MotionEvents to the grid or
 * list, so its own hit-testing and gesture timing decide which listener callback fires. Every
 * callback appends a tagged string to taps, and the tests compare the whole list, order included.
 */
package com.qualaro.widget.verticallist.featured;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qualaro.model.Product;
import com.qualaro.model.Section;
import com.qualaro.model.WidgetConfig;
import com.qualaro.utils.DisplayUtils;
import com.theproductwolf.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FeaturedContainerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> taps = new ArrayList<>();
    /**
     * Kept from the last container call so that tests can pass the same data to setData again or
     * add a second section to it.
     */
    private List<Section> sections;
    private WidgetConfig config;

    /**
     * Fills one section with productCount products that all use the same asset image. The section
     * title and the header type are read by the header checks.
     */
    private FeaturedContainer container(int layoutType, String headerType, String title, int productCount) throws Exception {
        List<Product> products = new ArrayList<>();
        for (int i = 0; i < productCount; i++) {
            products.add(new Product("file:///android_asset/product1.png"));
        }
        sections = new ArrayList<>();
        sections.add(new Section(title, products));
        FeaturedContainer container = new FeaturedContainer(activity);
        container.setOnItemClickedListener(new FeaturedContainer.FeaturedContainerListener() {
            @Override
            public void onItemClicked(int superPos, int pos) {
                // Each event is logged as "kind section,position", so a test can assert exactly
                // which events fired and in what order.
                taps.add("tap " + superPos + "," + pos);
            }

            @Override
            public void onHtmlCellClicked(int superPos, Product htmlCell) {
                taps.add("html " + superPos + "," + htmlCell.getHtml());
            }

            @Override
            public void onItemLongClicked(int superPos, int pos) {
                taps.add("long " + superPos + "," + pos);
            }

            @Override
            public void onItemDoubleClicked(int superPos, int pos) {
                taps.add("double " + superPos + "," + pos);
            }
        });
        // Both HTML cells are enabled here, so the grid adapter holds productCount + 2 items, with
        // "First" at the front and "Last" at the end.
        config = new WidgetConfig(layoutType, true,
                new JSONObject("{headerType: '" + headerType + "', fontSize: '18', fontType: 'bold'}"),
                new JSONObject("{bgColor: '#FFFFFF', border_enabled: true, padding: 6, html_cell: {"
                        + "first_cell: {first_enabled: true, html: 'First'}, last_cell: {last_enabled: true, html: 'Last'}}}"));
        container.setData(sections, config, 0);
        activity.setContentView(container);
        // Idling the main looper runs any work that setData or the layout posted, so the views and
        // adapters are filled before the test inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    private static void touch(View view, int action, long downTime, View at) {
        // The coordinates are 2 px inside the top-left corner of the target child. getLeft and
        // getTop are relative to the parent, so the event is expressed in the coordinates of the
        // view that receives it.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.getLeft() + 2, at.getTop() + 2, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Down and up share one downTime and are sent with no looper time between them, so this is a
     * short single tap.
     */
    private static void tap(View view, View at) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, at);
        touch(view, MotionEvent.ACTION_UP, down, at);
    }

    @Test
    public void gridLayoutShowsProductsWithHtmlCellsBordersAndHeaderStyles() throws Exception {
        FeaturedContainer container = container(2, "left", "Best", 3);
        GridView grid = container.findViewById(R.id.featured_gridview);
        TextView left = container.findViewById(R.id.left_textview);
        assertEquals(View.GONE, container.findViewById(R.id.featured_twowayview).getVisibility());
        // Three products plus the first and last HTML cells gives 5.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("First", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("Last", ((TextView) grid.getChildAt(4)).getText().toString());
        assertEquals(2, grid.getNumColumns());
        // The grid itself is expected to have 1 dp of side padding and no top padding; the
        // configured padding of 6 goes on container_layout instead.
        assertEquals(DisplayUtils.dpToPx(1.0), grid.getPaddingLeft());
        assertEquals(0, grid.getPaddingTop());
        assertEquals(DisplayUtils.dpToPx(6.0), container.findViewById(R.id.container_layout).getPaddingTop());
        assertEquals(GradientDrawable.class, container.findViewById(R.id.text_container_layout).getBackground().getClass());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("Best", left.getText().toString());
        // At Robolectric's default density of 1, an 18 sp text size is 18 px; the 0.5 delta allows
        // for rounding.
        assertEquals(18f, left.getTextSize(), 0.5f);
        assertEquals(Typeface.DEFAULT_BOLD, left.getTypeface());
        assertEquals(View.GONE, container.findViewById(R.id.center_textview).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.viewmore_textview).getVisibility());

        // "centre", "center" and "default" all move the title to the centre text view. Only
        // "default" also shows bg_line.
        for (String headerType : new String[] {"centre", "center", "default"}) {
            container = container(2, headerType, "Best", 1);
            assertEquals(View.GONE, container.findViewById(R.id.left_textview).getVisibility());
            assertEquals("Best", ((TextView) container.findViewById(R.id.center_textview)).getText().toString());
            assertEquals(headerType.equals("default") ? View.VISIBLE : View.GONE, container.findViewById(R.id.bg_line).getVisibility());
        }
        // A section with no title, or with no products, hides its header.
        assertEquals(View.GONE, container(2, "left", "", 2).findViewById(R.id.left_textview).getVisibility());
        // Uses the horizontal layout with zero products, so the empty-section rule is checked on
        // that layout as well.
        assertEquals(View.GONE, container(11, "center", "Best", 0).findViewById(R.id.center_textview).getVisibility());
    }

    @Test
    public void newDataReplacesRowsAndAddsHtmlCellsOnce() throws Exception {
        FeaturedContainer container = container(2, "left", "Best", 3);
        // Setting the same data again must still leave one row. The HTML cells must not be
        // inserted into the section's product list, which would make the count grow on every call.
        container.setData(sections, config, 0);
        assertEquals(1, container.getChildCount());
        assertEquals(3, sections.get(0).getProducts().size());
        assertEquals(5, ((GridView) container.findViewById(R.id.featured_gridview)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "large")
    public void gridHasFourColumnsOnTablet() throws Exception {
        // The "large" qualifier is expected to switch the grid from 2 to 4 columns.
        assertEquals(4, ((GridView) container(2, "left", "Best", 3).findViewById(R.id.featured_gridview)).getNumColumns());
    }

    @Test
    public void gridTapsReachListenerWithSectionAndItem() throws Exception {
        GridView grid = container(2, "left", "Best", 3).findViewById(R.id.featured_gridview);
        // Child 1 is the first product, and it is reported as position 1. Reported positions
        // therefore count the leading HTML cell.
        tap(grid, grid.getChildAt(1));
        // Advancing a second after each tap lets any delayed single-tap confirmation run and keeps
        // the next tap from being paired with this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(grid, grid.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        long down = SystemClock.uptimeMillis();
        // The press is held down across a second of looper time before it is released, which
        // should report a long click on child 2.
        touch(grid, MotionEvent.ACTION_DOWN, down, grid.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid, MotionEvent.ACTION_UP, down, grid.getChildAt(2));

        // Two taps 100 ms apart are expected to give a single "double 0,3" entry, with no
        // single-tap entry for child 3.
        tap(grid, grid.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(grid, grid.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("tap 0,1", "html 0,First", "long 0,2", "double 0,3"), taps);
    }

    @Test
    public void horizontalLayoutShowsProductsAndReportsTaps() throws Exception {
        FeaturedContainer container = container(11, "left", "Best", 3);
        RecyclerView list = container.findViewById(R.id.featured_twowayview);
        assertEquals(View.GONE, container.findViewById(R.id.featured_gridview).getVisibility());
        // The horizontal list holds only the three products; no HTML cells are added in this
        // layout.
        assertEquals(3, list.getAdapter().getItemCount());
        tap(list, list.getChildAt(2));
        assertEquals(List.of("tap 0,2"), taps);
    }

    @Test
    public void recycledHorizontalRowReportsOnlyItsNewSection() throws Exception {
        FeaturedContainer container = container(11, "left", "Best", 3);
        // The second section reuses the first section's product list, so both rows show the same
        // three items.
        sections.add(new Section("More", sections.get(0).getProducts()));
        // Passing the existing row as convertView makes the adapter reuse it for section 1. The
        // tap must then report section 1 only; any listener still tied to section 0 would add an
        // extra entry.
        View row = container.adapter.getView(1, container.getChildAt(0), container);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = row.findViewById(R.id.featured_twowayview);
        tap(list, list.getChildAt(2));
        assertEquals(List.of("tap 1,2"), taps);
    }
}
