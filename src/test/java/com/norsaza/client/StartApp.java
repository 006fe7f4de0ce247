package com.norsaza.client;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.welcome.Guide;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (run by the README's start command only; the name keeps it
 * out of the test run): starts the stub backend (AppTest), opens the launcher activity (Guide),
 * goes through the guide to the main screen, prints the screen's visible texts and saves a picture
 * of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Stub backend at " + server.getUrl());
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        settle();
        print("Guide", guide.getWindow().getDecorView());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewPager);
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            settle();
        }
        guide.findViewById(R.id.btn3).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // let the start-up replies (slots, activity groups, categories, coupon config) arrive
        for (int i = 0; i < 10; i++) {
            settle();
        }
        View root = main.getWindow().getDecorView();
        print("MainActivity", root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                print("Dialog on top: " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath()
                + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + " ==");
        for (String text : texts) {
            System.out.println(text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // on screen: shown and not clipped away (other pager pages lie beside the screen)
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
