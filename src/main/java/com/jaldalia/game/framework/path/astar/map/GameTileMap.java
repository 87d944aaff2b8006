/*
 * Adapts a TileMap to the path finder's map interface. Width and height come from its column and
 * row counts, walkability comes from its tile data, and every step costs 1. It also keeps a
 * visited grid, indexed [y][x] like the tile data, which AStarStart resets with clearVisited
 * before each search.
 */
package com.jaldalia.game.framework.path.astar.map;

import com.jaldalia.game.framework.path.astar.mover.Mover;
import com.jaldalia.utils.TileMap;

public class GameTileMap implements TileBasedMap {
	TileMap tmap;
	private boolean[][] visited;

	public GameTileMap(TileMap tmap) {
		this.tmap = tmap;
		visited = new boolean[tmap.getRow()][tmap.getCol()];
	}

	public void clearVisited() {
		for (int x = 0; x < getWidthInTiles(); x++) {
			for (int y = 0; y < getHeightInTiles(); y++) {
				visited[y][x] = false;
			}
		}
	}

	@Override
	public int getWidthInTiles() {
		return tmap.getCol();
	}

	@Override
	public int getHeightInTiles() {
		return tmap.getRow();
	}

	@Override
	public void pathFinderVisited(int x, int y) {
		visited[y][x] = true;
	}

	@Override
	public boolean blocked(Mover mover, int x, int y) {
		// only tiles with the value 30 can be walked on
		return tmap.getData()[y][x] != 30;

	}

	@Override
	public float getCost(Mover mover, int sx, int sy, int tx, int ty) {
		return 1f;
	}

}
