/*
 * Shows the StickerBook pack named by the identifier in the intent and fetches its stickers the
 * first time. downloadStickers runs on a background thread and reads the online pack list. It
 * downloads each sticker and the tray into the folder StickerContentProvider serves. Then, on the
 * UI thread, it adds the stickers to the pack, writes the whole book with DataArchiver and
 * refreshes StickerPreviewAdapter. The add button sends an ENABLE_STICKER_PACK intent naming this
 * app's provider authority, and the keyboard button hands the pack to SharedPrefs.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvinex.happynewyear.newyear2020.Gif2020.BuildConfig;
import com.pelvinex.happynewyear.newyear2020.Gif2020.SharedPrefs;
import com.pelvinex.happynewyear.newyear2020.Gif2020.databinding.LoaderStickerImageBinding;
import com.pelvinex.happynewyear.newyear2020.Gif2020.databinding.LoaderStickerPackDetailsBinding;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.DataArchiver;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.GlobalConfig;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.StickerBook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One sticker pack (extra "sticker_pack" = its identifier): name, publisher, tray and sticker
 * grid. A pack's stickers are downloaded from its entry in the online list the first time it is
 * shown. "Add to WhatsApp" asks WhatsApp to add the pack from this app's sticker provider; the
 * keyboard button hands the pack to the sticker keyboard.
 */
public class StickerPackDetailsActivity extends AppCompatActivity {

    private static final String TAG = "StickerPackDetails";
    /**
     * onActivityResult matches this request code to know that the answer comes from the add-pack
     * intent.
     */
    private static final int ADD_PACK = 200;

    private LoaderStickerPackDetailsBinding binding;
    private StickerPack stickerPack;
    private StickerPreviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identifier = getIntent().getStringExtra("sticker_pack");
        stickerPack = StickerBook.getStickerPackById(identifier);
        binding = LoaderStickerPackDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.packName.setText(stickerPack.getName());
        binding.author.setText(stickerPack.getPublisher());
        Glide.with(this).load(stickerPack.getTrayImageUri()).into(binding.trayImage);
        adapter = new StickerPreviewAdapter();
        binding.stickerList.setLayoutManager(new GridLayoutManager(this, 4));
        binding.stickerList.setAdapter(adapter);

        binding.addToWhatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStickerPackToWhatsApp();
            }
        });
        binding.btnSpotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pack is handed over as it stands, so if its download has not finished, its
                // sticker list may still be empty.
                SharedPrefs.PutData(stickerPack, StickerPackDetailsActivity.this);
                Toast.makeText(StickerPackDetailsActivity.this, stickerPack.getName() + " is on the sticker keyboard", Toast.LENGTH_SHORT).show();
            }
        });

        // A pack whose stickers were saved in the archive skips the download. An empty list means
        // the pack was never fetched or its last fetch failed.
        if (stickerPack.getStickers().isEmpty()) {
            // Android refuses network calls on the main thread, hence the separate thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadStickers();
                }
            }).start();
        }
    }

    private void addStickerPackToWhatsApp() {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", stickerPack.getIdentifier());
        // The authority tells the receiving app which provider to query for the pack's metadata
        // and files.
        intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPack.getName());
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success of this request changes the buttons. Nothing is stored, so the add button
        // shows again when the screen is next opened.
        if (requestCode == ADD_PACK && resultCode == RESULT_OK) {
            binding.addToWhatsappButton.setVisibility(View.GONE);
            binding.alreadyAddedText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs off the main thread: finds this pack in the online list, saves each sticker file and
     * the tray image where StickerContentProvider serves them, then shows and archives the stickers.
     */
    private void downloadStickers() {
        // Stickers are collected in a local list and only added to the pack on the UI thread, so
        // the adapter never reads a half-filled list.
        final List<StickerPack.Sticker> stickers = new ArrayList<>();
        try {
            // The whole list document is downloaded and parsed each time, and only the entry whose
            // identifier equals this pack's is used.
            JSONArray packs = new JSONObject(new String(download(GlobalConfig.API_Content_Url), "UTF-8")).getJSONArray("sticker_packs");
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                if (!stickerPack.getIdentifier().equals(pack.getString("identifier"))) {
                    continue;
                }
                JSONArray stickerArray = pack.getJSONArray("stickers");
                for (int j = 0; j < stickerArray.length(); j++) {
                    JSONObject sticker = stickerArray.getJSONObject(j);
                    String url = sticker.getString("image_file");
                    // The file is stored under the URL's last path segment, so a URL ending in
                    // /cat/01.webp gives 01.webp. That name is what StickerContentProvider lists
                    // and serves.
                    String imageFileName = Uri.parse(url).getLastPathSegment();
                    saveStickerFile(imageFileName, download(url));
                    List<String> emojis = new ArrayList<>();
                    JSONArray emojiArray = sticker.optJSONArray("emojis");
                    // A missing emojis array gives an empty list rather than an error.
                    for (int k = 0; emojiArray != null && k < emojiArray.length(); k++) {
                        emojis.add(emojiArray.getString(k));
                    }
                    stickers.add(new StickerPack.Sticker(imageFileName, emojis));
                }
            }
            // The tray is saved the same way, under the name the provider reports as the pack
            // icon. It is fetched even when no entry matched.
            Uri tray = stickerPack.getTrayImageUri();
            saveStickerFile(tray.getLastPathSegment(), download(tray.toString()));
        } catch (IOException | JSONException e) {
            // On any failure the pack is left unchanged, so its list stays empty and the next
            // opening tries again. Files already written stay on disk and are overwritten on that
            // next try.
            Log.e(TAG, "cannot download the stickers: " + e.getMessage());
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is checked again on the UI thread, where all additions happen, so if the
                // list was filled while this download ran, the stickers are not added a second
                // time.
                if (stickerPack.getStickers().isEmpty()) {
                    stickerPack.getStickers().addAll(stickers);
                    // The whole book is written, because the archive file holds every pack.
                    DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), StickerPackDetailsActivity.this);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void saveStickerFile(String imageFileName, byte[] bytes) throws IOException {
        File file = StickerContentProvider.getStickerFile(this, stickerPack.getIdentifier(), imageFileName);
        // Creates the stickers_asset/identifier folder on first use. An existing file of the same
        // name is overwritten.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws IOException for an error status such as 404, and that reaches
        // downloadStickers' catch block.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8192 bytes at a time until the end of the stream, keeping the whole body in
            // memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewAdapter.StickerViewHolder> {

        class StickerViewHolder extends RecyclerView.ViewHolder {
            final LoaderStickerImageBinding binding;

            StickerViewHolder(LoaderStickerImageBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StickerViewHolder(LoaderStickerImageBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            StickerPack.Sticker sticker = stickerPack.getStickers().get(position);
            File file = StickerContentProvider.getStickerFile(StickerPackDetailsActivity.this, stickerPack.getIdentifier(), sticker.imageFileName);
            // The preview loads straight from the saved file, so the download must have written
            // that file first. The spinner is hidden on bind.
            holder.binding.stickerPreview.setImageURI(Uri.fromFile(file));
            holder.binding.loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // This is zero until the download's UI step adds the stickers and calls
            // notifyDataSetChanged.
            return stickerPack.getStickers().size();
        }
    }
}
