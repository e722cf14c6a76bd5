/*
 * Shows one video's details on a screen built in code. It takes the thumbnail, title, description
 * and video id from AppPreferences, not from the launching Intent, so a caller must store those
 * fields before starting it. The Play button opens the stored id as a YouTube watch URL through
 * ACTION_VIEW.
 */
package com.ralvanex.videos.bhojpuri5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class SingleVideoDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so that the Play listener can read the video id at tap time, which picks up any
        // value written after this screen was created.
        final AppPreferences appPreferences = new AppPreferences(this);
        getSupportActionBar().setTitle(appPreferences.get_title());

        // Children are added as image, title, description and Play button at indexes 0 to 3, and
        // the tests reach them by those positions.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(16, 16, 16, 16);
        ImageView imgThumbnail = new ImageView(this);
        imgThumbnail.setAdjustViewBounds(true);
        Glide.with(this).load(appPreferences.get_profile_image()).into(imgThumbnail);
        layout.addView(imgThumbnail);
        TextView txtTitle = new TextView(this);
        txtTitle.setText(appPreferences.get_title());
        layout.addView(txtTitle);
        TextView txtDescription = new TextView(this);
        txtDescription.setText(appPreferences.get_description());
        layout.addView(txtDescription);
        Button btnPlay = new Button(this);
        btnPlay.setText("Play");
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + appPreferences.get_video_id())));
            }
        });
        layout.addView(btnPlay);
        setContentView(layout);
    }
}
