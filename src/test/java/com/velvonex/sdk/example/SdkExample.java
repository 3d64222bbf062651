/*
 * Drives the SDK as a host app would, inside Robolectric with native graphics so that drawing
 * yields real pixels. The singletons are filled first because, as the other tests show, the timer,
 * logo view and bind adapter take their colours, logo and user from them. It then clicks the code
 * button, advances the main looper's clock, prints each widget's state, clicks the first bind row
 * and renders the screen to a PNG. Nothing is asserted.
 */
package com.velvonex.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.base.UserManager;
import com.velvonex.sdk.common.SdkInfo;
import com.velvonex.sdk.core.R;
import com.velvonex.sdk.database.entity.UserEntity;
import com.velvonex.sdk.entity.PopEntity;
import com.velvonex.sdk.ui.widget.CodeCountDownTimer;
import com.velvonex.sdk.ui.widget.PasswordEditTextNew;
import com.velvonex.sdk.ui.widget.VelvoNexImageView;
import com.velvonex.sdk.ui.widget.adapter.BindAccountTipsAdapter;
import com.velvonex.sdk.utils.ShapeSettingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The host app's part, under Robolectric: starts the SDK, shows one screen with its widgets, prints what the
 * screen shows and saves it as target/example-screen.png. Run: mvn -B test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkExample {

    @Test
    public void showScreen() throws Exception {
        // setup() takes the Activity through create, start and resume, so setContentView later
        // attaches a live view tree.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The app's start: context, colours, the logged-in user.
        AppManager.getIns().init(activity);
        SdkInfo.get().setMainColor("#FF6600");
        SdkInfo.get().setMainPressColor("#CC5200");
        SdkInfo.get().setSecondaryColor("#336699");
        // Only the phone is set. setPassword stays 0, and extra and every bind field stay null,
        // which decides which of the five configured keys get rows.
        UserEntity user = new UserEntity();
        user.setPhone("+15550100");
        UserManager.newInstance().setUser(user);

        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(Color.WHITE);
        VelvoNexImageView logo = new VelvoNexImageView(activity);
        screen.addView(logo, new LinearLayout.LayoutParams(96, 96));
        PasswordEditTextNew password = new PasswordEditTextNew(activity);
        password.setText("secret123");
        // false masks the text; PasswordEditTextNewTest shows it sets
        // PasswordTransformationMethod, which the print below reports as hidden: true.
        password.setStatus(false);
        screen.addView(password);
        TextView getCode = new TextView(activity);
        getCode.setText(R.string.jh_get);
        getCode.setTextColor(ShapeSettingUtil.getMainTextColor());
        // Each click starts a new 60-second timer with one-second ticks on this label;
        // setOnClickListener also makes the view clickable before any click.
        getCode.setOnClickListener(v -> new CodeCountDownTimer(60_000, 1_000, getCode).start());
        screen.addView(getCode);
        PopEntity.Content content = new PopEntity.Content();
        // An unrecognised key gives no row, as wechat does in the adapter test.
        content.setBindList(Arrays.asList("platform", "email", "telephone", "facebook", "google"));
        PopEntity popEntity = new PopEntity();
        popEntity.setContent(content);
        RecyclerView bindList = new RecyclerView(activity);
        bindList.setLayoutManager(new LinearLayoutManager(activity));
        BindAccountTipsAdapter adapter = new BindAccountTipsAdapter(popEntity);
        // Receives the row's bind type number, its title and its ThirdLoginType, which is null for
        // rows like e-mail.
        adapter.setOnItemClickListener((bindType, title, type) ->
                System.out.println("clicked: " + bindType + " " + title + " " + type));
        bindList.setAdapter(adapter);
        screen.addView(bindList);
        // A fixed 480 by 800 pixel root gives the layout, and the bitmap below, a definite size.
        activity.setContentView(screen, new ViewGroup.LayoutParams(480, 800));

        // The click starts the timer, and the 1.5-second idle lets its first tick run, so the
        // printout shows counting text and an unclickable button.
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));

        // Unlike VelvoNexImageViewTest, nothing here waits for the logo to load, so "none" can
        // print.
        System.out.println("logo: " + (logo.getDrawable() != null ? "shown" : "none"));
        System.out.println("password: " + password.getText() + " (hidden: "
                + (password.getTransformationMethod() != null) + ")");
        System.out.println("get code: " + getCode.getText() + " (clickable: " + getCode.isClickable() + ")");
        // Only rows the RecyclerView has laid out are children, so this prints the visible rows.
        for (int i = 0; i < bindList.getChildCount(); i++) {
            View row = bindList.getChildAt(i);
            System.out.println("bind row: " + ((TextView) row.findViewById(R.id.jh_item)).getText());
        }
        bindList.getChildAt(0).performClick();

        // Width and height come from the layout done while idling; a zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/example-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/example-screen.png");
    }
}
