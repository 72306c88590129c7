/*
 * Builds a small menu tree from a_2 nodes, with TreeParentBinder rows for "Shop" and "About" and a
 * TreeChildBinder row for "Shoes", then taps the "Shop" row twice to check that it opens and
 * closes. The checks depend on the shape that buildView returns: one column per top-level node,
 * with the node's row at index 0 and, only for a node with children, its child column at index 1.
 */
package com.qualaro.widget.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.a.b.a_2;
import com.theproductwolf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TreeBindersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each getDrawable call returns a new Drawable, so the two cannot be compared directly.
     * Drawables loaded from the same resource share one ConstantState, so comparing the states
     * shows whether the icon came from the given mipmap.
     */
    private static void assertIcon(int mipmap, ImageView icon) {
        Drawable expected = icon.getResources().getDrawable(mipmap);
        assertSame(expected.getConstantState(), icon.getDrawable().getConstantState());
    }

    @Test
    public void parentRowsOpenAndCloseOnTap() {
        // The root node holds null and gets no row of its own, so the two parent columns become
        // the direct children of the tree.
        ViewGroup tree = (ViewGroup) new a_2(null)
                .addChild(new a_2(new TreeParentBinder.ParentNode("Shop")).setBinder(new TreeParentBinder(activity))
                        .addChild(new a_2(new TreeChildBinder.ChildNode("Shoes")).setBinder(new TreeChildBinder(activity))))
                .addChild(new a_2(new TreeParentBinder.ParentNode("About")).setBinder(new TreeParentBinder(activity)))
                .buildView(activity);
        ViewGroup shop = (ViewGroup) tree.getChildAt(0);
        View row = shop.getChildAt(0);
        View children = shop.getChildAt(1);
        TextView title = row.findViewById(R.id.text_title);
        ImageView icon = row.findViewById(R.id.drawer_item_img);
        assertEquals("Shop", title.getText().toString());
        assertEquals("Shoes", ((TextView) children.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, children.getVisibility());
        assertIcon(R.mipmap.ic_action_plus, icon);

        // The first click turns the node's open flag to true, shows the child column and calls
        // binder.a(true). The row should then show the minus icon and a bold title, and a second
        // click should undo all three.
        row.performClick();
        assertEquals(View.VISIBLE, children.getVisibility());
        assertIcon(R.mipmap.ic_action_minus, icon);
        assertEquals(Typeface.DEFAULT_BOLD, title.getTypeface());

        row.performClick();
        assertEquals(View.GONE, children.getVisibility());
        assertIcon(R.mipmap.ic_action_plus, icon);
        assertNotEquals(Typeface.DEFAULT_BOLD, title.getTypeface());

        // "About" has no child nodes, so its row gets no click listener and its icon is expected
        // to be hidden.
        assertEquals(View.GONE, tree.getChildAt(1).findViewById(R.id.drawer_item_img).getVisibility());
    }
}
