/*
 * Stores sticker packs as a single JSON array string under one key in private SharedPreferences.
 * GetData reads that string; PutData and DeletePack each parse the whole array into a list of
 * packs, change the list and write it all back with a blocking commit. Packs are matched by
 * identifier. A JSONException prints its stack trace and leaves the stored value as it was.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.DataArchiver;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.StickerPack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefs {


    private static String JsonArrayName = "JsonData";
    private static String PrefName = "StickerJsonData";



    public static void DeletePack(Context context, String identifire) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE).edit();
        String jsonData = GetData(context);
        List<StickerPack> stickerList = new ArrayList<>();
        try {
            JSONArray jArray = new JSONArray(jsonData);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                Gson gson = new Gson();
                StickerPack sp = (StickerPack) gson.fromJson(jsonObject.toString(), StickerPack.class);
                // Keeps every pack with a different identifier, so every entry with that
                // identifier is removed. An unknown identifier writes the list back unchanged.
                if (!sp.getIdentifier().equals(identifire)) {
                    stickerList.add(sp);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(stickerList);
            editor.putString(JsonArrayName, json);
            // commit blocks until the write is done, so a GetData call right after it sees the new
            // list.
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String GetData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        // The "[]" default makes the first read parse as an empty list of packs.
        String json = prefs.getString(JsonArrayName, "[]");
        return json;
    }

    public static void PutData(StickerPack sticker, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE).edit();
        String jsonData = GetData(context);
        List<StickerPack> stickerList = new ArrayList<>();
        try {
            JSONArray jArray = new JSONArray(jsonData);
            boolean isExsist = false;
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                Gson gson = new Gson();
                String json = jsonObject.toString();
                Type type = new TypeToken<StickerPack>() {
                }.getType();
                GsonBuilder builder = new GsonBuilder();
                // Registers the Uri deserializer so Uri fields in stored packs can be rebuilt
                // while the list is read back.
                builder.registerTypeAdapter(Uri.class, new DataArchiver.UriDeserializer());
                gson = builder.create();
                StickerPack sp = (StickerPack) gson.fromJson(json, TypeToken.get(type));
                if (sp.getIdentifier().equals(sticker.getIdentifier())) {
                    // A stored pack with the same identifier stays as it is and the new pack is
                    // not added, so PutData never replaces an existing entry's contents.
                    isExsist = true;
                }
                stickerList.add(sp);
            }
            if (!isExsist)
                stickerList.add(sticker);
            Gson gson = new Gson();
            String json = gson.toJson(stickerList);
            editor.putString(JsonArrayName, json);
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
