package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import org.json.JSONObject;

public class StickerKeyboard extends InputMethodService {

    private View keyboard_view;
    /**
     * Set in onCreateInputView; LoadData dereferences it, so it must run after the view exists.
     */
    private WebView webView;


    private void LoadData(){


        // A null result becomes the text "null" through String.valueOf before quoting. A pack text
        // {"a":1} reaches the page as the literal "{\"a\":1}".
        String JSON_PACK1 = SharedPrefs.GetData(getApplicationContext());

        String authority = "com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.stickercontentprovider";
        Uri contentUri2 = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .appendPath("stickers_asset").build();

        // The pack data is passed as a quoted JavaScript string literal.
        webView.loadUrl("javascript:ready(" + JSONObject.quote(String.valueOf(JSON_PACK1)) + ",'" + contentUri2.toString() + "')");
    }

    /**
     * Each missing piece throws so the catch handles it in one place. On any failure the error is
     * only logged and this keyboard stays active.
     */
    public void switchToPreviousInputMethodCompat(){
        try {
            getApplicationContext();
            InputMethodManager imeManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imeManager == null)throw new Exception();
            // getWindow returns the IME's dialog; the token of its Window is what identifies this
            // input method to InputMethodManager.
            Window w =  getWindow().getWindow();
            if(w == null)throw new Exception();
            WindowManager.LayoutParams windowAttributes = w.getAttributes();
            if(windowAttributes == null)throw new Exception();
            imeManager.switchToLastInputMethod(windowAttributes.token);
        } catch (Throwable e) {
            Log.e("WSticker", "cannot set the previous input method:");
        }
    }
    public void commitSticker(String srcUri) {
        // 1. Create an InputContentInfo instance from the sticker URI.
        Uri linkUri = Uri.parse(srcUri);
        ClipDescription description = new ClipDescription(
                "Sticker",
                new String[]{getString(R.string.mime_type)});
        InputContentInfoCompat inputContentInfo = new InputContentInfoCompat(linkUri, description, null);

// 2. Obtain the current InputConnection and EditorInfo.
        InputConnection inputConnection = getCurrentInputConnection();
        EditorInfo editorInfo = getCurrentInputEditorInfo();

// 3. Commit the content, granting read permission on the URI from API 25.
        int flags = 0;
        if (android.os.Build.VERSION.SDK_INT >= 25) {
            flags |= InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        }
        InputConnectionCompat.commitContent(
                inputConnection, editorInfo, inputContentInfo, flags, null);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        // The androidx helper returns an empty array when the editor declares no content types, so
        // supported stays false.
        String[] mimeTypes = EditorInfoCompat.getContentMimeTypes(editorInfo);
        boolean supported = false;
        for (final String mimeType : mimeTypes) {
            if (ClipDescription.compareMimeTypes(
                    mimeType,
                    getString(R.string.mime_type))) {
                supported = true;
            }
        }
        if (!supported) {
            switchToPreviousInputMethodCompat();
        }
        else {
            // Runs on every input start, restarts included. If the page is still loading,
            // onPageFinished sends the data again once it is ready.
            LoadData();
        }
    }

    @RequiresApi
    @Override
    public   View  onCreateInputView()
    {
        // The WebView is sized to 45% of the display height; on a 2400 px tall screen that is 1080
        // px.
        int height = getResources().getDisplayMetrics().heightPixels;
        keyboard_view = getLayoutInflater().inflate(R.layout.keyboard_view, null);
        // WebView remote debugging is turned on only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView = (WebView) keyboard_view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getLayoutParams().height = (int)(height* 0.45);
        webView.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url) {
                StickerKeyboard.reloadStickers(StickerKeyboard.this);
            }

            // Returns true for every URL, so the WebView never leaves index.html. URLs matching
            // none of the branches are simply dropped.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("content://")){
                    StickerKeyboard.this.commitSticker(url);

                }else if(url.startsWith("action://delete/")){
                    String Pack = url.replace("action://delete/", "");
                    SharedPrefs.DeletePack(getApplicationContext(), Pack);
                    StickerKeyboard.reloadStickers(StickerKeyboard.this);
                }
                else if(url.equals("action://keyboard")){
                    switchToPreviousInputMethodCompat();

                }
                else if(url.equals("src://image")){
                    switchToPreviousInputMethodCompat();
                }
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/index.html");

        return keyboard_view;

    }
    /**
     * A static wrapper that both WebViewClient callbacks use to push the current packs to the page
     * again.
     */
    public static void reloadStickers(final StickerKeyboard keyboard){
        keyboard.LoadData();
    }

    }
