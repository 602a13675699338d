/*
 * Shows one advertisement image. newInstance stores the address in the fragment's arguments, which
 * survive recreation of the fragment, and onCreateView builds an ImageView that Picasso fills from
 * that address.
 */
package com.calmerix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

/**
 * One page of the home screen's advertisement pager: the advertisement's image.
 */
public class FirstFragment extends Fragment {

    public static FirstFragment newInstance(int page, String imageUrl) {
        FirstFragment fragment = new FirstFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(getActivity()).load(getArguments().getString("imageUrl")).into(imageView);
        return imageView;
    }
}
