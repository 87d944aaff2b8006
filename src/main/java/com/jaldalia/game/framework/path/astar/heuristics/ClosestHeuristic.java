package com.jaldalia.game.framework.path.astar.heuristics;

import com.jaldalia.game.framework.path.astar.map.TileBasedMap;
import com.jaldalia.game.framework.path.astar.mover.Mover;

/**
 * Straight-line distance from the tile to the target, so tiles nearer the target are searched
 * first.
 */
public class ClosestHeuristic implements AStarHeuristic {

	@Override
	public float getCost(TileBasedMap map, Mover mover, int x, int y, int tx, int ty) {
		float dx = tx - x;
		float dy = ty - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
