package com.ixrivio.base;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one tile layer of a map through the given camera, with the batch the stage draws with.
 * A layer that is not a tile layer draws nothing.
 */
public class TileLayer extends Actor {

	private final OrthographicCamera camera;
	private final TiledMapTileLayer layer;
	private final OrthogonalTiledMapRenderer renderer;
	private final Matrix4 projection = new Matrix4();

	public TileLayer(OrthographicCamera camera, TiledMap map, String layerName, Batch batch) {
		this.camera = camera;
		MapLayer mapLayer = map.getLayers().get(layerName);
		layer = mapLayer instanceof TiledMapTileLayer ? (TiledMapTileLayer) mapLayer : null;
		renderer = new OrthogonalTiledMapRenderer(map, batch);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (layer == null || !layer.isVisible()) return;
		// setView sets the camera's projection on the batch; the stage's own is put back after.
		projection.set(batch.getProjectionMatrix());
		renderer.setView(camera);
		renderer.renderTileLayer(layer);
		batch.setProjectionMatrix(projection);
	}
}
