/*
 * First-run welcome tour: a full-screen pager over six slide layouts, with a row of dot indicators
 * and Skip and Next buttons. The slide array must be filled before the dots are drawn. A
 * page-change listener and the button handlers drive the pager. openMain starts the main activity
 * and finishes this one, so Back does not return to the tour.
 */
package com.gallaza.pdcviewer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class WelcomeActivity extends AppCompatActivity {

    ViewPager viewPager;
    private WelcomePagerAdapter pagerAdapter;
    Button btnSkip, btnNext;
    int[] slideLayouts;
    private LinearLayout dotsLayout;
    private TextView[] dots;

    ViewPager.OnPageChangeListener pageChangeListener = new WelcomePageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = this.getWindow().getDecorView();
            // Lets the layout extend under the status bar with stable insets. Together with the
            // transparent bar set below, this lets the slides draw edge to edge.
            int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE ;
            decorView.setSystemUiVisibility(uiOptions);
        }

        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4,
                R.layout.welcome_slide5,
                R.layout.welcome_slide6
        };

        // Draws the dot row for the first slide. It needs slideLayouts and dotsLayout to be
        // assigned already.
        updateDots(0);
        makeStatusBarTransparent();

        pagerAdapter = new WelcomePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);


        btnSkip.setOnClickListener(new SkipClickListener(this));

        btnNext.setOnClickListener(new NextClickListener(this));
    }

    final void updateDots(int position) {
        // Rebuilds every dot on each call, so the row always matches slideLayouts.length.
        dots = new TextView[slideLayouts.length];

        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml(com.gallaza.pdcviewer.Utils.HiddenStrings.decode("")));
            dots[i].setTextSize(35);
            // Every dot takes the inactive colour chosen by the current position, so both colour
            // arrays need at least one entry per slide. On slide 2, all dots use
            // inactiveColors[2], then dot 2 gets activeColors[2].
            dots[i].setTextColor(inactiveColors[position]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[position].setTextColor(activeColors[position]);
        }
    }

    /**
     * Returns an index relative to the current page. For example, 3 + 1 = 4 for the Next button.
     * The result can equal the slide count, which the Next handler treats as past the end.
     */
    final int getItemOffset(int offset) {
        return viewPager.getCurrentItem() + offset;
    }

    final void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
