/*
 * Displays one image whose location arrives in the intent extra url, choosing the loader by file
 * extension. A gif goes through Glide and a jpg through Picasso, both using the no drawable as
 * placeholder. Only the text after the last dot of the file name decides which loader is used.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class happynewyear2020ImageViewer extends AppCompatActivity {
    private static final String TAG = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        String  newyear2021sticker = getIntent().getStringExtra("url");
        Log.d(" url", newyear2021sticker);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        File imgFile = new  File(newyear2021sticker);
        Log.d(" File", String.valueOf(imgFile));
        String newyear2021stickerExtension = getFileExtension(imgFile);
        Log.d("Extension", String.valueOf(newyear2021stickerExtension));
        // The comparison is case-sensitive, so an extension such as JPG or png matches neither
        // branch and nothing is loaded into the ImageView.
        if (newyear2021stickerExtension.equals("gif")) {
            Glide.with(this).
                    load(newyear2021sticker).
                    placeholder(R.drawable.no).
                            error(R.drawable.no).into(imageView);
        } else
        if (newyear2021stickerExtension.equals("jpg")) {
            RequestCreator creator = Picasso.get().load(newyear2021sticker);
            // Fit sizes the image to the ImageView's measured bounds, and noFade below shows it
            // without a fade-in animation.
            creator.fit();
            // Center-inside scaling
            creator.centerInside();
            creator.noFade();
            creator.placeholder(R.drawable.no);
            creator.into(imageView, null);
        }}


    /**
     * Returns the text after the last dot in the file name: card.gif gives gif and a.b.jpg gives
     * jpg. A name starting with a dot such as .gif (index 0), a name with no dot, or a name ending
     * in a dot all give an empty string.
     */
    private static String getFileExtension(File f) {
        String ext = "";
        String fileName = f.getName();
        int dotIndex = fileName.lastIndexOf('.');
        if ((dotIndex == -1) || (dotIndex ==0)) {
            ext = "";
        } else {
            ext = fileName.substring(dotIndex + 1);
        }
        return ext;
    }



}
