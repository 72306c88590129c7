/*
 * Builds HeaderLayouts from JSON settings under Robolectric and checks the title styling, the
 * account header in its signed-out and signed-in states, the tap that opens AccountActivity and
 * the empty result of an unreadable colour. The helper sets the static account flag before each
 * header is built, since the header reads it then, and the static current user is reset after
 * every test.
 */
package com.qualaro.widget.header;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaro.model.Addon;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppTheme;
import com.qualaro.model.User;
import com.theproductwolf.AccountActivity;
import com.theproductwolf.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class HeaderLayoutTest {

    /**
     * JUnit makes a new instance per test, so every test gets its own freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private HeaderLayout header(boolean showAccountHeader, boolean isAddOn, String settings) throws Exception {
        // Written before the constructor runs, because the header reads this flag as it is built.
        AppConfig.showAccountHeader = showAccountHeader;
        return new HeaderLayout(activity, activity, new Addon(new JSONObject(settings)), isAddOn);
    }

    private static int background(View view) {
        // The cast requires a plain ColorDrawable background; any other background makes it throw
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @After
    public void signOut() {
        // The current user is static and outlives a single test, so it is cleared to keep later
        // tests signed out.
        User.setCurrentUser(null);
    }

    @Test
    public void imageAndTitleHeaderFollowsSettings() throws Exception {
        // The account header needs isAddOn as well as the flag.
        HeaderLayout header = header(true, false, "{bgImageUrl: '', bgColor: '#112233', title: 'Wolf', titleColor: '#445566',"
                + " fontSize: 20, fontType: 'bold', imageWidth: 100, imageUrl: ''}");
        TextView title = header.findViewById(R.id.header_title);
        assertEquals("Wolf", title.getText().toString());
        assertEquals(Color.parseColor("#445566"), title.getCurrentTextColor());
        // fontType 'bold' is expected to give Typeface.DEFAULT_BOLD.
        assertEquals(Typeface.DEFAULT_BOLD, title.getTypeface());
        assertEquals(Color.parseColor("#112233"), background(header.findViewById(R.id.app_header_layout)));
        assertEquals(200, header.findViewById(R.id.header_img).getLayoutParams().width);
        // With isAddOn false the account part is hidden even though the flag is true.
        assertEquals(View.GONE, header.findViewById(R.id.my_account_layout).getVisibility());
    }

    @Test
    public void signedOutAccountHeaderPromptsLoginOnLoginColourElseThemeColour() throws Exception {
        HeaderLayout header = header(true, true, "{bgImageUrl: '', loginBgColor: '#00796B'}");
        TextView title = header.findViewById(R.id.acc_title_textview);
        // Signed out, the title is the login prompt, the subtitle is gone and the image-and-title
        // header is hidden.
        assertEquals(activity.getString(R.string.header_login_text), title.getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.acc_subtitle_textview).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.app_header_layout).getVisibility());
        assertEquals(Color.parseColor("#00796B"), background(header.findViewById(R.id.my_account_layout)));

        // Second header has no loginBgColor, so the account background falls back to this theme
        // colour.
        AppTheme.primaryColor = "#3F51B5";
        header = header(true, true, "{bgImageUrl: ''}");
        assertEquals(Color.parseColor("#3F51B5"), background(header.findViewById(R.id.my_account_layout)));
    }

    @Test
    public void signedInAccountHeaderShowsNameInBoldWithSubtitle() throws Exception {
        // Signed in as a user with an empty picture URL, so only the name and subtitle are
        // checked.
        User.setCurrentUser(new User("Ada", ""));
        HeaderLayout header = header(true, true, "{bgImageUrl: '', loginBgColor: '#00796B'}");
        TextView title = header.findViewById(R.id.acc_title_textview);
        assertEquals("Ada", title.getText().toString());
        assertEquals(Typeface.DEFAULT_BOLD, title.getTypeface());
        assertEquals(View.VISIBLE, header.findViewById(R.id.acc_subtitle_textview).getVisibility());
    }

    @Test
    public void tapOnAccountHeaderOpensAccountScreen() throws Exception {
        header(true, true, "{bgImageUrl: '', loginBgColor: '#00796B'}").findViewById(R.id.my_account_layout).performClick();
        // The click is expected to start an activity on the given activity; Robolectric records
        // the intent rather than launching it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), started.getComponent().getClassName());
        // Builds AccountActivity from the recorded intent; no user is signed in, so it shows the
        // login prompt.
        Activity account = Robolectric.buildActivity(AccountActivity.class, started).setup().get();
        ViewGroup content = account.findViewById(android.R.id.content);
        // setContentView puts the single TextView as the first child of the content frame.
        assertEquals(activity.getString(R.string.header_login_text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void badColourStringLeavesFrameEmpty() throws Exception {
        // A colour string that parseColor cannot read leaves the header with no children instead
        // of throwing out of the constructor.
        assertEquals(0, header(true, true, "{bgImageUrl: '', loginBgColor: 'not a colour'}").getChildCount());
    }
}
