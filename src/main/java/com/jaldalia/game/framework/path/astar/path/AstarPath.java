package com.jaldalia.game.framework.path.astar.path;

import java.util.ArrayList;

/**
 * The tiles of a found path, from the start tile (step 0) to the target tile.
 */
public class AstarPath {
	private ArrayList<Step> steps = new ArrayList<Step>();

	public int getLength() {
		return steps.size();
	}

	public Step getStep(int index) {
		return steps.get(index);
	}

	/**
	 * The finder walks back from the target, so each step it finds goes in front.
	 */
	public void prependStep(int x, int y) {
		steps.add(0, new Step(x, y));
	}

	public static class Step {
		private int x;
		private int y;

		public Step(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}
	}
}
