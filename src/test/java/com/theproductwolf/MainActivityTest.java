/*
 * Starts MainActivity with its bundled configuration and counts the widgets in the resulting view
 * tree, using find, which walks every view below the decor view. It also checks that the expected
 * titles appear somewhere among all the text views, and waits for the header image to finish
 * loading.
 */
package com.theproductwolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.widget.header.HeaderLayout;
import com.qualaro.widget.slider.SliderView;
import com.qualaro.widget.verticallist.featured.FeaturedContainer;
import com.qualaro.widget.verticallist.grid.VerticalGridView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startBuildsEveryWidgetFromTheShippedConfig() throws Exception {
        // setup() takes the activity through create, start and resume, so the widgets are built
        // from the config before the tree is searched.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals(1, find(screen, HeaderLayout.class).size());
        assertEquals(1, find(screen, SliderView.class).size());
        assertEquals(2, find(screen, FeaturedContainer.class).size());
        assertEquals(1, find(screen, VerticalGridView.class).size());
        List<String> texts = new ArrayList<>();
        for (View text : find(screen, TextView.class)) {
            texts.add(((TextView) text).getText().toString());
        }
        // containsAll ignores order and extra texts, so other labels on the screen do not affect
        // this check.
        assertEquals(true, texts.containsAll(List.of("The Product Wolf", "Best sellers", "Just in", "Shop", "About us")));

        // The header image loads through Picasso from the app's assets.
        ImageView headerImage = screen.findViewById(R.id.header_img);
        // The image may arrive asynchronously. Each pass advances looper time by 100 ms and sleeps
        // 20 ms of real time so that background work can post its result, giving up after 20
        // passes.
        for (int i = 0; i < 20 && headerImage.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(headerImage.getDrawable());
    }

    /**
     * Depth-first and pre-order, with the root itself included. isInstance also matches
     * subclasses, so asking for TextView finds buttons and other TextView subclasses too.
     */
    static List<View> find(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
