/*
 * Embeds the YouTube player and plays one video whose id arrives through the fragment arguments.
 * newInstance stores the id, and onCreate reads it back and starts player initialization with this
 * fragment as the callback. On success the player is kept, this fragment is registered as its
 * state, playback and playlist listener, and the video is loaded or resumed. Once loading
 * finishes, onLoaded starts playback if the player is not already playing, and onDestroy releases
 * the player. Most other callbacks only log.
 */
package com.zaldenex.boom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger2;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubePlayerFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener, YouTubePlayer.PlaylistEventListener
{
    /**
     * Each fragment holds its own player, so a later fragment's player does not replace an
     * earlier one.
     */
    public YouTubePlayer youTubePlayer;
    public String apiKey = "YOUR_YOUTUBE_API_KEY";
    public String videoId;

    /**
     * The id travels in the arguments Bundle under KEY_VIDEO_ID, which the framework restores when
     * it recreates the fragment, so onCreate can read it again.
     */
    public static YouTubePlayerFragment newInstance(String videoId)
    {
        YouTubePlayerFragment f = new YouTubePlayerFragment();
        Bundle args = new Bundle();
        args.putString("KEY_VIDEO_ID", videoId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger2.log("YouTubePlayerFragment-->onCreate...");
        Bundle _bundle = getArguments();
        // Without the key, videoId stays null and initialization still runs, but no video is
        // loaded or resumed.
        if ((_bundle != null) && _bundle.containsKey("KEY_VIDEO_ID"))
        {
            videoId = _bundle.getString("KEY_VIDEO_ID");
            Logger2.log("YouTubePlayerFragment-->videoId = " + videoId);
        }

        // Initialization reports back through onInitializationSuccess or onInitializationFailure;
        // an exception thrown by the call itself is only logged, leaving youTubePlayer null.
        try
        {
            initialize(apiKey, this);
        } catch (Exception e)
        {
            Logger2.logError(e, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The cast assumes the superclass view is a YouTubePlayerView; any other view type throws
        // ClassCastException here.
        YouTubePlayerView _playerView = (YouTubePlayerView) super.onCreateView(inflater, container, savedInstanceState);
        // Full width with content height, replacing whatever layout params the superclass view
        // carried.
        _playerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return _playerView;
    }

    @Override
    public void onDestroy()
    {
        Logger2.log("YouTubePlayerFragment-->onDestroy...");
        // Null when initialization failed or never reported success, so release runs only for a
        // player that was handed over.
        if (null != youTubePlayer)
        {
            youTubePlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Logger2.log("YouTubePlayerFragment-->onPause...");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Logger2.log("YouTubePlayerFragment-->onStop...");
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason)
    {
        Logger2.log("初始化 播放器onInitializationFailure");
        // Clearing the reference keeps onDestroy and onLoaded from touching a player that
        // never initialized.
        youTubePlayer = null;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored)
    {
        Logger2.log("初始化 播放器碎片onInitializationSuccess");
        // Kept in the field so onLoaded, the pause and stop logs, and onDestroy reach the same
        // player.
        youTubePlayer = player;

        player.setFullscreenControlFlags(8);

        //Set the player events listener
        player.setPlayerStateChangeListener(this);
        // This fragment implements all three listener interfaces, so player events come back to
        // the callbacks below.
        player.setPlaybackEventListener(this);
        player.setPlaylistEventListener(this);

        player.setShowFullscreenButton(false);

        // An empty or null id leaves the player idle. When wasRestored is true the player resumes
        // with play(); otherwise loadVideo fetches videoId.
        if (!TextUtils.isEmpty(videoId))
        {
            if (wasRestored)
            {
                player.play();
            } else
            {
                //Load the video
                player.loadVideo(videoId);
            }
        }

    }

    @Override
    public void onBuffering(boolean isBuffering)
    {
        Logger2.log("PlaybackEventListener<onBuffering>");
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason)
    {
    }

    @Override
    public void onLoading()
    {
        Logger2.log("播放器: 初始化onLoading");
    }

    @Override
    public void onPlaying()
    {
        Logger2.log("PlaybackEventListener<onPlaying>");
    }

    @Override
    public void onLoaded(String s)
    {
        Logger2.log("播放器: 初始化onLoaded-->s = " + s);
        // Starts playback once a video has loaded unless the player already reports playing; a
        // null player, as after a failed initialization, skips it.
        if (null != youTubePlayer && !youTubePlayer.isPlaying())
        {
            youTubePlayer.play();
        }
    }

    @Override
    public void onPaused()
    {
        // This reads the player without a null check and assumes the callback only arrives
        // while a player is set.
        Logger2.log("PlaybackEventListener<onPaused>" +
                        "-->getCurrentTimeMillis-->" + youTubePlayer.getCurrentTimeMillis() +
                        "-->getDurationMillis-->" + youTubePlayer.getDurationMillis()
        );
    }

    @Override
    public void onStopped()
    {
        Logger2.log("PlaybackEventListener<onStopped>" +
                        "-->getCurrentTimeMillis-->" + youTubePlayer.getCurrentTimeMillis() +
                        "-->getDurationMillis-->" + youTubePlayer.getDurationMillis()
        );
    }

    @Override
    public void onPlaylistEnded()
    {
        Logger2.log("PlaylistEventListener-->onPlaylistEnded...");
    }

    @Override
    public void onSeekTo(int timeMillis)
    {
        Logger2.log("PlaybackEventListener<onSeekTo>");
    }

    @Override
    public void onVideoStarted()
    {
        Logger2.log("播放器: 初始化onVideoStarted");
    }

    @Override
    public void onAdStarted()
    {
        Logger2.log("播放器: 初始化onAdStarted");
    }

    @Override
    public void onVideoEnded()
    {
        Logger2.log("播放器: 初始化onVideoEnded");

    }

    @Override
    public void onNext()
    {
        Logger2.log("PlaylistEventListener-->onNext...");
    }

    @Override
    public void onPrevious()
    {
        Logger2.log("PlaylistEventListener-->onPrevious...");
    }

}
