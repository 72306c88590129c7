/*
 * Turns a ChildNode into a row inflated from the child template that shows only its title; the
 * a(boolean) override is empty, so these rows look the same for either flag.
 */
package com.qualaro.widget.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.c.a.a.b.a_2;
import com.theproductwolf.R;
import com.qualaro.widget.other.FontTextView;

public class TreeChildBinder extends a_2.a_3 <TreeChildBinder.ChildNode> {

    public TreeChildBinder(Context context) {
        super(context);
    }

    @Override
    public View a(a_2 node, ChildNode data) {
        // A null root means the template's own layout attributes are not turned into layout params
        // at this point.
        View view = LayoutInflater.from(d).inflate(R.layout.template_treeview_child, null, false);
        FontTextView titleView = view.findViewById(R.id.text_title);
        titleView.setText(data.title);
        return view;
    }
    @Override
    public void a(boolean open) {
        // child rows look the same whether toggled or not
    }

    public static class ChildNode {
        public String title;
        public ChildNode(String title) {
            this.title = title;
        }
    }
}
