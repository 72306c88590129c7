/*
 * Stand-in for an outside tree-view library whose published names are obfuscated, so no registry
 * serves it. Written from its callers alone (TreeParentBinder, TreeChildBinder and the launcher
 * activity): a node a_2 holds a value, its children and its own row binder a_3, and the tree is
 * built as rows in a vertical column, each parent's children hidden under it until its row is
 * tapped.
 */
package com.c.a.a.b;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private Object value;
    private List<a_2> children = new ArrayList<>();
    private a_3 binder;
    private boolean open;

    public a_2(Object value) {
        this.value = value;
    }

    public List<a_2> b() {
        return children;
    }

    public a_2 addChild(a_2 child) {
        children.add(child);
        return this;
    }

    public a_2 setBinder(a_3 binder) {
        this.binder = binder;
        return this;
    }

    /**
     * The rows of this node's children in a vertical column; a root node has no row of its own.
     */
    public View buildView(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (a_2 child : children) {
            column.addView(child.buildRow(context));
        }
        return column;
    }

    /**
     * This node's row with its children's column beneath it. Tapping the row of a node with
     * children shows or hides them and tells the binder the new state.
     */
    @SuppressWarnings("unchecked")
    private View buildRow(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        View row = binder.a(this, value);
        column.addView(row);
        if (!children.isEmpty()) {
            final View childColumn = buildView(context);
            childColumn.setVisibility(View.GONE);
            column.addView(childColumn);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open = !open;
                    childColumn.setVisibility(open ? View.VISIBLE : View.GONE);
                    binder.a(open);
                }
            });
        }
        return column;
    }

    /**
     * Builds a node's row and shows it open or closed.
     */
    public abstract static class a_3<E> {

        protected Context d;

        public a_3(Context context) {
            this.d = context;
        }

        public abstract View a(a_2 node, E value);

        public abstract void a(boolean open);
    }
}
