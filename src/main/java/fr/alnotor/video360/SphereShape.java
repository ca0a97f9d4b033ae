/*
 * Builds, once in the constructor, a unit-radius sphere as a flat triangle list: numLat bands from
 * the bottom pole (y = -1) to the top (y = 1), each cut into 2*numLong cells around the y axis,
 * two triangles per cell. Positions (x, y, z) and texture coordinates (s, t) fill two arrays,
 * which are copied into float buffers that then stay fixed. Callers read the buffers from position
 * 0 through the getters and draw getVertexCount() vertices.
 */
package fr.alnotor.video360;

import fr.alnotor.video360.utils.Buffers;

import java.nio.Buffer;
import java.nio.FloatBuffer;

@SuppressWarnings("WeakerAccess")
class SphereShape {
	private static final int BYTES_PER_FLOAT = 4;
	private static final int POSITION_DATA_SIZE = 3;
	private static final int TEXTURE_DATA_SIZE = 2;

	private final FloatBuffer vertices;
	private final FloatBuffer textures;

	private final int count;

	SphereShape( int numLat, int numLong) {
		// Each band has 2*numLong cells of 6 vertices, so 12*numLat*numLong vertices in all;
		// numLat = 2, numLong = 2 gives 48 vertices, 144 position floats and 96 texture floats,
		// and zero for either gives empty arrays and a count of 0.
		float[] sphereVertices = new float[3 * (2 * numLat) * 3 * (2 * numLong)];
		float[] sphereTextures = new float[2 * (2 * numLat) * 3 * (2 * numLong)];
		float y0, y1;
		double r0, r1;
		double x0, z0, x1, z1;
		float ts0, tt0, ts1, tt1;
		int stride, t_stride;
		double latitude0, latitude1;
		double longitude0, longitude1;
		int vertexIndex = 0;
		int textureIndex = 0;

		for (int lat = 0; lat < numLat; lat++) {
			// Latitude runs 0..PI; y = -cos puts lat 0 at the bottom pole, and r = sin is the ring
			// radius, 0 at both poles.
			latitude0 = Math.PI * lat / numLat;
			latitude1 = Math.PI * (lat + 1) / numLat;

			y0 = (float) (-Math.cos(latitude0));
			y1 = (float) (-Math.cos(latitude1));

			r0 = Math.sin(latitude0);
			r1 = Math.sin(latitude1);

			// The float cast keeps the division from truncating: lat = 1, numLat = 4 gives tt0 =
			// 0.75.
			tt0 = 1 - 1 * lat / (float) numLat;
			tt1 = 1 - 1 * (lat + 1) / (float) numLat;

			// Longitude covers 0..2PI in 2*numLong steps, so ts runs 0..1; the last cell ends
			// where the first begins, up to rounding, but with ts = 1, so the texture does not
			// wrap back.
			for (int lng = 0; lng < numLong * 2; lng++) {
				longitude0 = Math.PI * lng / numLong;
				longitude1 = Math.PI * (lng + 1) / numLong;

				z0 = -Math.cos(longitude0);
				z1 = -Math.cos(longitude1);

				x0 = Math.sin(longitude0);
				x1 = Math.sin(longitude1);

				ts0 = (0.5f * lng / numLong);
				ts1 = (0.5f * (lng + 1) / numLong);

				/*
				 * Two triangles per quad:
				 * (left top, left bottom, right bottom) and (right bottom, right top, left top)
				 */

				stride = t_stride = 0;

				// Triangle one: (lng0, lat1), (lng0, lat0), (lng1, lat0); t is stored as 1 - tt,
				// that is lat/numLat.
				sphereVertices[vertexIndex + stride++] = (float) (x0 * r1);
				sphereVertices[vertexIndex + stride++] = y1;
				sphereVertices[vertexIndex + stride++] = (float) (z0 * r1);

				sphereTextures[textureIndex + t_stride++] = ts0;
				sphereTextures[textureIndex + t_stride++] = 1 - tt1;

				sphereVertices[vertexIndex + stride++] = (float) (x0 * r0);
				sphereVertices[vertexIndex + stride++] = y0;
				sphereVertices[vertexIndex + stride++] = (float) (z0 * r0);

				sphereTextures[textureIndex + t_stride++] = ts0;
				sphereTextures[textureIndex + t_stride++] = 1 - tt0;

				sphereVertices[vertexIndex + stride++] = (float) (x1 * r0);
				sphereVertices[vertexIndex + stride++] = y0;
				sphereVertices[vertexIndex + stride++] = (float) (z1 * r0);

				sphereTextures[textureIndex + t_stride++] = ts1;
				sphereTextures[textureIndex + t_stride++] = 1 - tt0;

				// Triangle two repeats (lng1, lat0) and closes the cell through (lng1, lat1) back
				// to (lng0, lat1).
				sphereVertices[vertexIndex + stride++] = (float) (x1 * r0);
				sphereVertices[vertexIndex + stride++] = y0;
				sphereVertices[vertexIndex + stride++] = (float) (z1 * r0);

				sphereTextures[textureIndex + t_stride++] = ts1;
				sphereTextures[textureIndex + t_stride++] = 1 - tt0;

				sphereVertices[vertexIndex + stride++] = (float) (x1 * r1);
				sphereVertices[vertexIndex + stride++] = y1;
				sphereVertices[vertexIndex + stride++] = (float) (z1 * r1);

				sphereTextures[textureIndex + t_stride++] = ts1;
				sphereTextures[textureIndex + t_stride++] = 1 - tt1;

				sphereVertices[vertexIndex + stride++] = (float) (x0 * r1);
				sphereVertices[vertexIndex + stride++] = y1;
				sphereVertices[vertexIndex + stride++] = (float) (z0 * r1);

				sphereTextures[textureIndex + t_stride++] = ts0;
				sphereTextures[textureIndex + t_stride++] = 1 - tt1;

				// One cell always adds 18 position floats and 12 texture floats.
				vertexIndex += stride;
				textureIndex += t_stride;

			}
		}

		// Flips both coordinates: final s = 1 - lng/(2*numLong) falls from 1 to 0 around the
		// circle, and final t = 1 - lat/numLat is 1 at the bottom pole and 0 at the top.
		for (int i = 0; i < sphereTextures.length; i++) {
			sphereTextures[i] = 1 - sphereTextures[i];
		}

		// Sized in bytes at 4 per float; put leaves the position at the end, so it is set back to
		// 0.
		vertices = Buffers.floatBuffer( sphereVertices.length * BYTES_PER_FLOAT );
		textures = Buffers.floatBuffer( sphereTextures.length * BYTES_PER_FLOAT );
		((Buffer) vertices.put( sphereVertices )).position( 0 );
		((Buffer) textures.put( sphereTextures )).position( 0 );
		count = 6 * numLat * (2 * numLong);
	}

	/**
	 * Rewinds on each call because a reader may have moved the position; the same buffer object is
	 * returned every time.
	 */
	FloatBuffer getVertexBuffer() {
		((Buffer) vertices).position( 0 );
		return vertices;
	}

	FloatBuffer getTextureBuffer() {
		((Buffer) textures).position( 0 );
		return textures;
	}

	/**
	 * Vertices to draw as separate triangles, with none shared between them.
	 */
	int getVertexCount() {
		return count;
	}
}
