/*
 * Routes MediaPlayer output onto a SurfaceTexture by wrapping the texture in a Surface. The two
 * Tail getters let the player and the texture be supplied on their own, so either may arrive
 * first.
 */
package com.zenremex.orange.jo2024.manager.video.opengl.binder;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.Surface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaPlayerBinder extends Binder<MediaPlayer, SurfaceTexture> {
	private static final Logger LOGGER = LoggerFactory.getLogger(MediaPlayerBinder.class.getSimpleName());
	/**
	 * Last Surface handed to the player, kept so that the next bind can release it.
	 */
	private Surface surface;
	
	@Override
	protected void bind(@NonNull MediaPlayer mediaPlayer, @NonNull SurfaceTexture surfaceTexture) {
		// Wraps the texture in a new Surface on every bind and releases the one it replaces.
		final Surface oldSurface = surface;
		surface = new Surface(surfaceTexture);
		mediaPlayer.setSurface(surface);
		if (oldSurface != null) {
			// Released only after the player has switched to the new surface, so it never holds a
			// released one.
			oldSurface.release();
		}
		
		LOGGER.debug("[success] bind mediaPlayer({}) to surfaceTexture({})", mediaPlayer, surfaceTexture);
	}
	
	public Tail<MediaPlayer> getMediaPlayerBinder() {
		return leftBinder;
	}
	
	public Tail<SurfaceTexture> getTextureBinder() {
		return rightBinder;
	}
}
