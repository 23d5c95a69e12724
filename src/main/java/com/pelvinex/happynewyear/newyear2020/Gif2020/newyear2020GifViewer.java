/*
 * Loads the image named by the intent's url extra into an ImageView with Glide, using the same
 * drawable as the placeholder while loading and as the error image if loading fails.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class newyear2020GifViewer extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_viewer);
        String gifUrl = getIntent().getStringExtra("url");
        ImageView gifImageView2 = (ImageView) findViewById(R.id.gifView);
        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(gifUrl).placeholder(R.drawable.no)).error(R.drawable.no)).into(gifImageView2);
}}
