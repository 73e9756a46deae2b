/*
 * Scans the FbVideosDownloaded folder once, when the screen is created, and keeps only .mp4 files,
 * sorted by path. The file list and the name list are filled in step, so one list position indexes
 * both. A tap wraps that file in a content URI from the app's FileProvider and offers it to any
 * app that views video/mp4. Files added while the screen is open appear only once it is created
 * again.
 */
package com.cyranex.messenger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.messengerpro.smartmessenger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the videos that MainActivity.downloadVideo saved in FbVideosDownloaded; a tap opens one
 * in a player app.
 */
public class VideoFolder extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_folder);
        File[] files = new File(Environment.getExternalStorageDirectory(), "FbVideosDownloaded").listFiles();
        final ArrayList<File> videos = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; both lists then stay
        // empty and the empty view shows.
        if (files != null) {
            // File sorts by path string, so fb_1.mp4 comes before fb_2.mp4, but fb_10.mp4 also
            // comes before fb_2.mp4.
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView list = findViewById(R.id.videoList);
        list.setEmptyView(findViewById(R.id.emptyText));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FileProvider throws unless the authority, package name plus .files, matches a
                // provider the app declares. The read grant below then lets the player open the
                // content URI without storage permission of its own.
                intent.setDataAndType(FileProvider.getUriForFile(VideoFolder.this, getPackageName() + ".files", videos.get(position)), "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VideoFolder.this, "No app can play this video", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
