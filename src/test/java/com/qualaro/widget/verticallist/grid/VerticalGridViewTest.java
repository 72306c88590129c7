/*
 * Tests VerticalGridView by building it with count copies of one image item and a JSON properties
 * string, then laying it out inside a LinearLayout. The height assertions work out the cell size
 * from the screen width, the padding and the column count. The LinearLayout parent is what lets
 * the margin test read the grid's layout params as LinearLayout.LayoutParams.
 */
package com.qualaro.widget.verticallist.grid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.LinearLayout;

import com.qualaro.model.ImageItem;
import com.qualaro.utils.DisplayUtils;
import com.theproductwolf.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric's default display is 320 px wide at density 1, so dp and px are equal here unless a
 * test asks for another density.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalGridViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * setData receives the parsed properties together with 0. The looper is idled after the view
     * is attached, so the measured height and the cells exist before this returns.
     */
    private VerticalGridView grid(int count, String properties) throws Exception {
        List<ImageItem> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            images.add(new ImageItem("file:///android_asset/product1.png"));
        }
        VerticalGridView grid = new VerticalGridView(activity);
        grid.setData(images, new JSONObject(properties), 0);
        // Wrapping the grid in a LinearLayout gives it LinearLayout.LayoutParams, which the margin
        // test casts to.
        LinearLayout column = new LinearLayout(activity);
        column.addView(grid);
        activity.setContentView(column);
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void columnsSpacingColourAndHeightFollowProperties() throws Exception {
        String properties = "{padding: 10, aspectRatio: 1, showTopBottomPadding: true, columns: 2, bgColor: '#EEEEEE'}";
        VerticalGridView grid = grid(4, properties);
        assertEquals(2, grid.getNumColumns());
        assertEquals(10, grid.getHorizontalSpacing());
        assertEquals(10, grid.getPaddingTop());
        assertEquals(Color.parseColor("#EEEEEE"), ((ColorDrawable) grid.getBackground()).getColor());
        // Cells are (320 - 3 * 10) / 2 = 145 square, with a spacing above, between and below rows.
        assertEquals(2 * 145 + 3 * 10, grid.getHeight());
        // Five items in two columns make three rows: 3 × 145 + 4 × 10 = 475.
        assertEquals(3 * 145 + 4 * 10, grid(5, properties).getHeight());
        // Two items fill one row: 145 + 2 × 10 = 165.
        assertEquals(145 + 2 * 10, grid(2, properties).getHeight());
    }

    @Test
    public void marginDrawsBorderAndShortensHeight() throws Exception {
        VerticalGridView grid = grid(2, "{padding: 10, aspectRatio: 1, showTopBottomPadding: false, columns: 2,"
                + " bgColor: '#EEEEEE', margin: 4}");
        // When a margin is set, the background is expected to be a GradientDrawable, such as a
        // border, instead of the plain ColorDrawable.
        assertEquals(GradientDrawable.class, grid.getBackground().getClass());
        assertEquals(4, ((LinearLayout.LayoutParams) grid.getLayoutParams()).bottomMargin);
        assertEquals(0, grid.getPaddingTop());
        // One row with no top or bottom padding. The expression reduces to 145, which is 20 less
        // than the 165 of the same grid with showTopBottomPadding set.
        assertEquals(145 - 2 * 10 + 2 * 10, grid.getHeight());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void spacingIsConvertedToPixelsOnce() throws Exception {
        // At xhdpi (density 2), the default spacing of 5 dp should be 10 px. A padding of 10
        // should give 20 px; converting it twice would give 40.
        assertEquals(DisplayUtils.dpToPx(5.0), new VerticalGridView(activity).getVerticalSpacing());
        assertEquals(DisplayUtils.dpToPx(10.0), grid(2, "{padding: 10, aspectRatio: 1, showTopBottomPadding: true,"
                + " columns: 2, bgColor: '#EEEEEE'}").getVerticalSpacing());
    }

    @Test
    public void tapOnCellReportsItsPosition() throws Exception {
        VerticalGridView grid = grid(3, "{padding: 5, aspectRatio: 1, showTopBottomPadding: true, columns: 3, bgColor: '#FFFFFF'}");
        final List<Integer> tapped = new ArrayList<>();
        grid.setOnItemClickedListener(new VerticalGridView.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                tapped.add(position);
            }
        });
        // The click goes to the image view inside the third cell, and the listener should receive
        // that cell's position, 2.
        grid.getChildAt(2).findViewById(R.id.grid_imageview).performClick();
        assertEquals(List.of(2), tapped);
    }
}
