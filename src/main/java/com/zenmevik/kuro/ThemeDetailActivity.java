/*
 * Shows one theme's title, description and image, chosen by the "position" extra of the intent
 * that started the activity. The three resource arrays are read in parallel, each indexed by that
 * position taken modulo its own length.
 */
package com.zenmevik.kuro;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

public class ThemeDetailActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.theme_activity_detail);

        Toolbar toolbar = this.findViewById(R.id.themes_toolbar);
        this.setSupportActionBar(toolbar);
        // requireNonNull throws if there is no action bar; setSupportActionBar just above supplies
        // one.
        Objects.requireNonNull(this.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = this.findViewById(R.id.themes_collapsing_toolbar);

        // A missing extra falls back to 0, the first entry.
        int position = this.getIntent().getIntExtra("position", 0);

        Resources resources = this.getResources();
        String[] titles = resources.getStringArray(R.array.themes);
        // The modulo wraps out-of-range positions: with three titles, position 5 gives index 2.
        // Each array wraps by its own length, so arrays of different sizes can pick unrelated
        // entries.
        String title = titles[position % titles.length];
        collapsingToolbar.setTitle(title);
        String[] descs = resources.getStringArray(R.array.theme_desc);
        String desc = descs[position % descs.length];
        TextView themeDesc = this.findViewById(R.id.themes_detail);
        themeDesc.setText(desc);
        // Images come from a TypedArray because drawables cannot be read as a string array.
        TypedArray images = resources.obtainTypedArray(R.array.themes_pict);
        ImageView imageView = this.findViewById(R.id.themes_image);
        Drawable image = images.getDrawable(position % images.length());
        imageView.setImageDrawable(image);
        // The drawable is fetched before recycle, which gives the TypedArray back for reuse, so it
        // must not be read after this line.
        images.recycle();
    }
}
