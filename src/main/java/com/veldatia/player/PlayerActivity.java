/*
 * Builds its view tree in code: a VideoView centred on black, a cover ImageView filling the screen
 * over it, a centred spinner, and a title bar on top that closes the screen when tapped. The field
 * position carries the playback point across pause, resume and recreation: onPause records it
 * while playing, onSaveInstanceState stores it, and onPrepared or onResume seek back to it. Cover
 * visibility doubles as state: the cover hides once the video is prepared and shows again on
 * completion or error, and onResume only restarts playback while it is hidden.
 */
package com.veldatia.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

/**
 * Full-screen video player: the title on top, the cover image until the video starts, a spinner
 * while it loads and the system media controls. A video that cannot play leaves the cover and a
 * message.
 */
public class PlayerActivity extends Activity {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_SOURCE = "key_source";
    public static final String KEY_IMAGE = "key_image";
    /**
     * Bundle key for the playback point in milliseconds, restored in onCreate.
     */
    private static final String STATE_POSITION = "state_position";

    private VideoView videoView;
    private ImageView coverView;
    private ProgressBar progressBar;
    private int position;

    /**
     * Does nothing for an empty source. A context that is not an Activity starts it in a new task.
     */
    public static void play(Context context, String title, String sourceUrl, String coverImageUrl) {
        // A null context or an empty source starts nothing; onCreate also finishes when the source
        // extra is empty.
        if (context == null || TextUtils.isEmpty(sourceUrl)) {
            return;
        }
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SOURCE, sourceUrl);
        intent.putExtra(KEY_IMAGE, coverImageUrl);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String source = getIntent().getStringExtra(KEY_SOURCE);
        if (TextUtils.isEmpty(source)) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            // Restored before the listeners are set, so onPrepared can seek to it after
            // recreation.
            position = savedInstanceState.getInt(STATE_POSITION);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added after the video so it draws above it until onPrepared hides it.
        root.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setBackgroundColor(0x66000000);
        // 12dp of padding, truncated to whole pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(getIntent().getStringExtra(KEY_TITLE));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        String image = getIntent().getStringExtra(KEY_IMAGE);
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(image).into(coverView);
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
                // A saved point of 0 means start from the beginning, so no seek is made.
                if (position > 0) {
                    videoView.seekTo(position);
                }
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reset so a later resume or prepare does not jump back to the end point.
                position = 0;
                coverView.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                coverView.setVisibility(View.VISIBLE);
                Toast.makeText(PlayerActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(source));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Position is only updated while playing; a paused or finished video keeps the last stored
        // value.
        if (videoView != null && videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cover check skips restarting before the video is prepared or after it has completed;
        // before prepare, onPrepared does the seek instead.
        if (videoView != null && position > 0 && coverView.getVisibility() == View.GONE) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, position);
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Releases the media player; videoView is null when onCreate finished early for an
            // empty source.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
