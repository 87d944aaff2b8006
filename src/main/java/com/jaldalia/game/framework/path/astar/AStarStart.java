/*
 * Wraps a tile map for A* path queries. The constructor builds a searchable grid view and a path
 * finder over it. getPath resets the visit marks, clamps both endpoints into the map, then runs
 * the search with a null mover.
 */
package com.jaldalia.game.framework.path.astar;

import com.jaldalia.game.framework.path.astar.map.GameTileMap;
import com.jaldalia.game.framework.path.astar.path.AstarPath;
import com.jaldalia.utils.TileMap;

public class AStarStart {
	private PathFinder finder;
	private TileMap map;
	private GameTileMap game_map;

	public AStarStart(TileMap map) {
		this.map = map;
		game_map = new GameTileMap(map);
		finder = new AStarPathFinder(game_map, 500, false);
	}

	/**
	 * Synchronized because every call shares one visited grid and one finder. Clamping example on
	 * a 20-column map: x = -3 becomes 0 and tx = 25 becomes 19.
	 */
	public synchronized AstarPath getPath(int x, int y, int tx, int ty) {
		game_map.clearVisited();
		if (x < 0)
			x = 0;
		else if (x >= map.getCol())
			x = map.getCol() - 1;

		if (y < 0)
			y = 0;
		else if (y >= map.getRow())
			y = map.getRow() - 1;

		if (tx < 0)
			tx = 0;
		else if (tx >= map.getCol())
			tx = map.getCol() - 1;

		if (ty < 0)
			ty = 0;
		else if (ty >= map.getRow())
			ty = map.getRow() - 1;

		return finder.findPath(null, x, y, tx, ty);
	}

	public TileMap getMap() {
		return map;
	}
}
