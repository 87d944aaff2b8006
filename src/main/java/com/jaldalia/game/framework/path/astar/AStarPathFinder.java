/*
 * Finds a route between two tiles by A* search. findPath puts the start node in a priority queue
 * and repeatedly takes the node with the lowest estimate, which is its cost so far plus the
 * heuristic. It closes that node and queues each unblocked neighbour whose cost beats the best
 * cost recorded for that tile. Each node keeps a link to its parent, so when the target comes off
 * the queue the path is rebuilt by walking back to the start. The result is null when the target
 * is blocked, cannot be reached, or needs more than maxSearchDistance steps.
 */
package com.jaldalia.game.framework.path.astar;

import com.jaldalia.game.framework.path.astar.heuristics.AStarHeuristic;
import com.jaldalia.game.framework.path.astar.heuristics.ClosestHeuristic;
import com.jaldalia.game.framework.path.astar.map.TileBasedMap;
import com.jaldalia.game.framework.path.astar.mover.Mover;
import com.jaldalia.game.framework.path.astar.path.AstarPath;

import java.util.Arrays;
import java.util.PriorityQueue;

/**
 * A* search over a TileBasedMap. Steps cost what map.getCost says, the heuristic orders the open
 * tiles, and no path is longer than maxSearchDistance steps.
 */
public class AStarPathFinder implements PathFinder {
	private TileBasedMap map;
	private int maxSearchDistance;
	private boolean allowDiagMovement;
	private AStarHeuristic heuristic = new ClosestHeuristic();

	public AStarPathFinder(TileBasedMap map, int maxSearchDistance, boolean allowDiagMovement) {
		this.map = map;
		this.maxSearchDistance = maxSearchDistance;
		this.allowDiagMovement = allowDiagMovement;
	}

	@Override
	public AstarPath findPath(Mover mover, int sx, int sy, int tx, int ty) {
		// Only the target is checked here; the start tile is never tested for being blocked.
		if (map.blocked(mover, tx, ty))
			return null;

		int width = map.getWidthInTiles();
		int height = map.getHeightInTiles();
		// best[y][x] is the lowest cost found so far to reach the tile.
		float[][] best = new float[height][width];
		// A closed tile has been expanded once and is never expanded or queued again.
		boolean[][] closed = new boolean[height][width];
		for (int y = 0; y < height; y++)
			Arrays.fill(best[y], Float.MAX_VALUE);

		PriorityQueue<Node> open = new PriorityQueue<Node>();
		best[sy][sx] = 0;
		open.add(new Node(sx, sy, null, 0, 0));

		while (!open.isEmpty()) {
			Node current = open.poll();
			// A tile can be queued several times as cheaper routes turn up, and the older copies
			// are dropped here.
			if (closed[current.y][current.x])
				continue;
			closed[current.y][current.x] = true;

			if (current.x == tx && current.y == ty) {
				AstarPath path = new AstarPath();
				// Walks the parent links back from the target and puts each one in front, so step
				// 0 is the start.
				for (Node node = current; node != null; node = node.parent)
					path.prependStep(node.x, node.y);
				return path;
			}
			// depth counts steps from the start, so a path has at most maxSearchDistance steps.
			// For example, a limit of 4 allows a five-tile path but a limit of 3 does not.
			if (current.depth >= maxSearchDistance)
				continue;

			for (int dy = -1; dy <= 1; dy++) {
				for (int dx = -1; dx <= 1; dx++) {
					if (dx == 0 && dy == 0)
						continue;
					// Without diagonals, only the four neighbours where one of dx and dy is zero
					// are kept.
					if (!allowDiagMovement && dx != 0 && dy != 0)
						continue;
					int x = current.x + dx;
					int y = current.y + dy;
					// The bounds are tested before either array is indexed or the map is asked
					// about the tile.
					if (x < 0 || y < 0 || x >= width || y >= height || closed[y][x]
							|| map.blocked(mover, x, y))
						continue;
					// This is reported for every candidate neighbour, before the cost test, so the
					// same tile can be reported more than once.
					map.pathFinderVisited(x, y);

					float cost = current.cost + map.getCost(mover, current.x, current.y, x, y);
					// A route with equal cost queues nothing, which keeps duplicate nodes down.
					if (cost < best[y][x]) {
						best[y][x] = cost;
						open.add(new Node(x, y, current, cost,
								cost + heuristic.getCost(map, mover, x, y, tx, ty)));
					}
				}
			}
		}
		return null;
	}

	/**
	 * A search node; its depth is the parent's depth plus one, and the start node has depth 0.
	 */
	private static class Node implements Comparable<Node> {
		int x, y, depth;
		Node parent;
		float cost, estimate;

		Node(int x, int y, Node parent, float cost, float estimate) {
			this.x = x;
			this.y = y;
			this.parent = parent;
			this.depth = parent == null ? 0 : parent.depth + 1;
			this.cost = cost;
			this.estimate = estimate;
		}

		@Override
		public int compareTo(Node other) {
			// The queue is ordered by estimate alone, so poll returns the node with the lowest
			// cost plus heuristic.
			return Float.compare(estimate, other.estimate);
		}
	}
}
