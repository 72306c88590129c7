/*
 * Builds a full-width header from an addon's settings by inflating one template that holds two
 * alternative layouts and showing one of them. When AppConfig.showAccountHeader is set and isAddOn
 * is true, it shows an account panel: the user's name or a login prompt, a circular profile
 * picture and a background image, with a tap opening the account screen. Otherwise it shows an app
 * header styled from the settings' background, title, font and image keys. Images load
 * asynchronously through Picasso. All work happens in the constructor, and the inflated view is
 * added only if nothing threw on the way.
 */
package com.qualaro.widget.header;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.theproductwolf.R;
import com.qualaro.model.Addon;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppTheme;
import com.qualaro.model.User;
import com.qualaro.utils.AccountUtils;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.ResizableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeaderLayout extends FrameLayout {

    public HeaderLayout(final Activity activity, final Context ctx, Addon homeAddonDetails, boolean isAddOn) {
        super(ctx);

        //setting layout width
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        setLayoutParams(lp);
        LayoutInflater layoutInflater = (LayoutInflater)
                ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // A null parent means the template root's layout_ attributes are not applied, so
            // addView below gives the root this FrameLayout's default params instead.
            View view = layoutInflater.inflate(R.layout.template_addon_header, null);
            RelativeLayout appHeaderLayout = view.findViewById(R.id.app_header_layout);
            RelativeLayout myAccountLayout = view.findViewById(R.id.my_account_layout);
            ImageView accProfileBgImage = view.findViewById(R.id.drawer_bg_image);

            if (AppConfig.showAccountHeader && isAddOn) {
                appHeaderLayout.setVisibility(GONE);
                myAccountLayout.setVisibility(VISIBLE);
                // loginBgColor overrides the theme's primary colour. Color.parseColor throws on a
                // malformed string, and the catch below then leaves the header with no content.
                if (homeAddonDetails.getSettings().has("loginBgColor")) {
                    myAccountLayout.setBackgroundColor(Color.parseColor(homeAddonDetails.getSettings().getString("loginBgColor")));
                } else {
                    myAccountLayout.setBackgroundColor(Color.parseColor(AppTheme.primaryColor));
                }
                FontTextView accTitle = view.findViewById(R.id.acc_title_textview);
                FontTextView accSubtitle = view.findViewById(R.id.acc_subtitle_textview);
                CircleImageView accProfileImg = view.findViewById(R.id.acc_profile_img);
                // The background image view is made visible here only when profile_pic_url exists,
                // although the bgImageUrl load further down targets it either way.
                if (homeAddonDetails.getSettings().has("profile_pic_url")) {
                    accProfileBgImage.setVisibility(VISIBLE);
                    Picasso.with(ctx).load(homeAddonDetails.getSettings().getString("profile_pic_url")).placeholder(R.drawable.my_account).error(R.drawable.my_account).fit().centerCrop().into(accProfileImg);
                }
                // Without a current user the panel is a login prompt with the subtitle hidden. For
                // a signed-in user, a non-empty profilePicUrl is requested after the configured
                // picture and into the same circle view.
                if (User.getCurrentUser() == null) {
                    accTitle.setText(getResources().getString(R.string.header_login_text));
                    accSubtitle.setVisibility(GONE);
                } else {
                    accTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    accTitle.setText(User.getCurrentUser().name);
                    accSubtitle.setVisibility(VISIBLE);
                    if (User.getCurrentUser().profilePicUrl.length() > 0) {
                        Picasso.with(ctx).load(User.getCurrentUser().profilePicUrl).placeholder(R.drawable.my_account).error(R.drawable.my_account).fit().centerCrop().into(accProfileImg);
                    }
                }


                // bgImageUrl is read without a has() check and must be at least two characters
                // long, so "x" is ignored. When bgScaleTypeFit is true, fit() resizes the image to
                // the view's bounds; when it is false or absent, scaling is left to the ImageView.
                if (homeAddonDetails.getSettings().getString("bgImageUrl").length() > 1) {
                    if (homeAddonDetails.getSettings().has("bgScaleTypeFit")) {
                        if (homeAddonDetails.getSettings().getBoolean("bgScaleTypeFit")) {
                            Picasso.with(ctx).load(homeAddonDetails.getSettings().getString("bgImageUrl")).fit().into(accProfileBgImage);
                        } else {
                            Picasso.with(ctx).load(homeAddonDetails.getSettings().getString("bgImageUrl")).into(accProfileBgImage);
                        }
                    } else {
                        Picasso.with(ctx).load(homeAddonDetails.getSettings().getString("bgImageUrl")).into(accProfileBgImage);
                    }
                }
                myAccountLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AccountUtils.openAccount(activity, ctx);
                    }
                });
            } else {
                appHeaderLayout.setVisibility(VISIBLE);
                myAccountLayout.setVisibility(GONE);
                ResizableImageView headerImg = view.findViewById(R.id.header_img);
                FontTextView headerTitle = view.findViewById(R.id.header_title);
                LinearLayout imgContainerLayout = view.findViewById(R.id.img_container);

                // A usable bgImageUrl wins. bgColor is consulted only when the URL is shorter than
                // two characters, so setting both shows just the image.
                if (homeAddonDetails.getSettings().getString("bgImageUrl").length() > 1) {
                    accProfileBgImage.setVisibility(VISIBLE);
                    if (homeAddonDetails.getSettings().has("bgScaleTypeFit")) {
                        if (homeAddonDetails.getSettings().getBoolean("bgScaleTypeFit")) {
                            Picasso.with(ctx).load(homeAddonDetails.getSettings().getString("bgImageUrl")).fit().into(accProfileBgImage);
                        } else {
                            Picasso.with(ctx).load(homeAddonDetails.getSettings().getString("bgImageUrl")).into(accProfileBgImage);
                        }
                    } else {
                        Picasso.with(ctx).load(homeAddonDetails.getSettings().getString("bgImageUrl")).into(accProfileBgImage);
                    }
                } else if (homeAddonDetails.getSettings().getString("bgColor").length() > 1) {
                    appHeaderLayout.setBackgroundColor(Color.parseColor(homeAddonDetails.getSettings().getString("bgColor")));
                }

                if (homeAddonDetails.getSettings().getString("title").length() > 0) {
                    headerTitle.setText(homeAddonDetails.getSettings().getString("title"));
                    headerTitle.setVisibility(VISIBLE);
                } else {
                    headerTitle.setVisibility(GONE);
                }

                if (homeAddonDetails.getSettings().has("titleColor")) {
                    headerTitle.setTextColor(Color.parseColor(homeAddonDetails.getSettings().getString("titleColor")));
                }

                // fontType is read only when fontSize exists, and any value other than "bold"
                // resets the title to the default typeface. TextView.setTextSize(float) treats the
                // number as sp.
                if (homeAddonDetails.getSettings().has("fontSize")) {
                    headerTitle.setTextSize(homeAddonDetails.getSettings().getInt("fontSize"));
                    if (homeAddonDetails.getSettings().getString("fontType").equals("bold")) {
                        headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        headerTitle.setTypeface(Typeface.DEFAULT);
                    }
                }
                // imageWidth is in dp, and the params object is changed in place, so requestLayout
                // is needed for the new width to apply. For example, 100 at density 2.0 gives 200
                // px.
                if (homeAddonDetails.getSettings().has("imageWidth")) {
                    int imageWidth = homeAddonDetails.getSettings().getInt("imageWidth");
                    ViewGroup.LayoutParams params = headerImg.getLayoutParams();
                    params.width = dpToPx(imageWidth);
                    headerImg.requestLayout();
                }

                if (homeAddonDetails.getSettings().getString("imageUrl").length() > 1) {
                    Picasso.with(ctx).load(homeAddonDetails.getSettings().getString("imageUrl")).into(headerImg);

                }
            }

            // Reached only when every step above succeeded; an exception leaves this FrameLayout
            // with no child.
            this.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //This method would convert dp unit to equivalent pixels, depending on device density.
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel instead of
        // truncating: 3 dp at density 1.5 is 4.5, plus 0.5 is 5. System metrics are used, not the
        // view's context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

}
