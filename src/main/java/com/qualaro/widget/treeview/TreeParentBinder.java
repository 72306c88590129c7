/*
 * Builds a parent row from a ParentNode and restyles it through a(boolean): true gives the minus
 * icon and a bold title, false the plus icon and a normal title. a(a_2, ParentNode) stores the
 * title and icon views in fields and a(boolean) reads them, so the view-building call must run
 * first. An instance only restyles the row it built last.
 */
package com.qualaro.widget.treeview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.c.a.a.b.a_2;
import com.theproductwolf.R;
import com.qualaro.widget.other.FontTextView;

public class TreeParentBinder extends a_2.a_3 <TreeParentBinder.ParentNode> {

    FontTextView titleView;
    ImageView icon;

    public TreeParentBinder(Context context) {
        super(context);
    }

    @Override
    public View a(a_2 node, ParentNode data) {
        View view = LayoutInflater.from(d).inflate(R.layout.template_treeview_parent, null, false);
        titleView = view.findViewById(R.id.text_title);
        icon = view.findViewById(R.id.drawer_item_img);
        titleView.setText(data.title);
        // An empty list from node.b() hides the icon; a(boolean) still swaps the drawable on the
        // hidden view.
        if (node.b().size() == 0)
            icon.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void a(boolean open) {
        Drawable icon_res = open ? d.getResources().getDrawable(R.mipmap.ic_action_minus) : d.getResources().getDrawable(R.mipmap.ic_action_plus);
        icon.setImageDrawable(icon_res);
        titleView.setTypeface(null, open ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static class ParentNode {
        public String title;

        public ParentNode(String title) {
            this.title = title;
        }
    }
}
