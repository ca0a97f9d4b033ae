/*
 * Starts a camera preview on a SurfaceHolder once both are set. If setPreviewDisplay throws an
 * IOException, the error is logged and startPreview is skipped, but the binder still counts as
 * bound.
 */
package com.zenremex.orange.jo2024.manager.video.opengl.binder;

import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraBinder extends Binder<Camera, SurfaceHolder> {
	private static final Logger LOGGER = LoggerFactory.getLogger(CameraBinder.class.getSimpleName());
	
	@Override
	protected void bind(@NonNull Camera camera, @NonNull SurfaceHolder surfaceHolder) {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			LOGGER.error("camera preview could not start", e);
		}
		
	}
}
