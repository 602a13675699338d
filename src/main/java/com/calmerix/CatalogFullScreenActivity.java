/*
 * Pages through the catalogue list passed in the CatalogList extra, one image per page, starting
 * at the CURRENT_PAGE extra or at page 0.
 */
package com.calmerix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import adapter.CatalogFullScreenAdapter;

import java.util.ArrayList;

import model.Cataloge;

/**
 * The catalogue's images full screen, opened at the page that was tapped.
 */
public class CatalogFullScreenActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new CatalogFullScreenAdapter(this,
                (ArrayList<Cataloge>) getIntent().getSerializableExtra("CatalogList")));
        // ViewPager ignores setCurrentItem while it has no adapter, so this must follow
        // setAdapter.
        pager.setCurrentItem(getIntent().getIntExtra("CURRENT_PAGE", 0));
    }
}
