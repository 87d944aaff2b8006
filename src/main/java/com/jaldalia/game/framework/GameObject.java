/*
 * Models a node in a tree of drawable game objects: each node has a position relative to its
 * parent, a bitmap or sprite, and a list of children. draw and update run recursively down the
 * tree. On each update the node follows an A* path if one is set, steps toward its pending move at
 * up to speed pixels per axis, and undoes the step when it overlaps a sibling of another type or a
 * sibling titled "block". Equipment bitmaps are composited over the base bitmap. setEquipment
 * needs objectstate and the sprite set beforehand.
 */
package com.jaldalia.game.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.jaldalia.game.framework.equipment.EquipmentInter;
import com.jaldalia.game.framework.path.astar.AStarStart;
import com.jaldalia.game.framework.path.astar.path.AstarPath;
import com.jaldalia.game.framework.state.ObjectState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class GameObject {
	public static String tag = "GameObject";

	public GameObject parent;
	/**
	 * type is the title up to the first underscore, e.g. "enemy_3" gives "enemy"; it stays empty
	 * for objects built with only a title, and a title without an underscore becomes its own type.
	 */
	String type = "", title, label;
	int x = 0, y = 0;
	int width = 0, height = 0;
	/**
	 * Largest step in pixels applied to each axis per update call.
	 */
	int speed = 2;
	/**
	 * Remaining pixel distance still to travel on each axis; update consumes it a step at a time.
	 */
	int move_x, move_y;
	public ArrayList<GameObject> child_list = new ArrayList<GameObject>();
	/**
	 * When true, update clamps the object inside the parent's width and height.
	 */
	boolean isInParent = true;

	Bitmap background, background_equip;
	SpriteAnimation sprite;

	/**
	 * Sorted by key, so drawEquipment layers items in key order; putting an existing key replaces
	 * that item.
	 */
	TreeMap<String, EquipmentInter> equipment = new TreeMap<String, EquipmentInter>();

	public SpriteAnimation.Direction direction = SpriteAnimation.Direction.DOWN;

	boolean isShow = true;
	boolean isTouchable = true;
	/**
	 * Scratch rectangles overwritten by every touch and collision check.
	 */
	private Rect rect1 = new Rect(), rect2 = new Rect();

	// Astar
	private AStarStart astar;
	private AstarPath apath;
	private AstarPath.Step step;
	/**
	 * Index of the next path step to head for; -1 means no path, and a fresh path starts at 1, so
	 * step 0 is never targeted.
	 */
	private int path_index = -1;
	/**
	 * Pending target tile for the path finder; (-1, -1) means no request is waiting.
	 */
	Point p_move = new Point(-1, -1);

	ObjectState objectstate;

	public GameObject(String title) {
		this.title = title;
	}

	public GameObject(String title, Bitmap bm) {
		this(title);
		this.type = title.split("_")[0];
		background = bm;
		width = bm.getWidth();
		height = bm.getHeight();
	}

	public GameObject(String title, Bitmap bm, boolean isSprite) {
		this(title);
		this.type = title.split("_")[0];

		background = bm;

		if (isSprite) {
			sprite = new SpriteAnimation(bm);
			// A sprite object takes the size of one animation frame rather than that of the whole
			// sheet.
			width = SpriteAnimation.SIZE;
			height = SpriteAnimation.SIZE;
		} else {
			width = bm.getWidth();
			height = bm.getHeight();
		}
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Converts tile coordinates to pixels, e.g. tile (3, 2) becomes (3 * SIZE, 2 * SIZE).
	 */
	public void setMapXY(int x, int y) {
		this.x = x * SpriteAnimation.SIZE;
		this.y = y * SpriteAnimation.SIZE;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setBackground(Bitmap background) {
		this.background = background;
	}

	public void setSpriteBitmap(Bitmap spriteBitmap) {
		this.background = spriteBitmap;
		if (sprite != null)
			sprite.setBitmap(spriteBitmap);
	}

	public Bitmap getBackground() {
		// Once any equipment is set, the composited bitmap is returned instead of the plain
		// background.
		return equipment.size() == 0 ? background : background_equip;
	}

	/**
	 * Replaces, rather than adds to, any distance still pending.
	 */
	public void move(int move_x, int move_y) {
		this.move_x = move_x;
		this.move_y = move_y;
	}

	public void setSpriteAnimation(SpriteAnimation sprite) {
		this.sprite = sprite;
	}

	/**
	 * Throws if objectstate or sprite is unset, since both are used without a null check.
	 */
	public void setEquipment(String key, EquipmentInter item) {
		equipment.put(key, item);
		objectstate.setEquipment(equipment);
		drawEquipment();

		if (equipment.size() != 0)
			sprite.setBitmap(background_equip);
	}

	public TreeMap<String, EquipmentInter> getEquipments() {
		return equipment;
	}

	/**
	 * Allocates the composite lazily at the background's size and then redraws it from scratch, so
	 * background must be non-null.
	 */
	public void drawEquipment() {

		if (background_equip == null) {

			background_equip = Bitmap.createBitmap(background.getWidth(),
					background.getHeight(), Bitmap.Config.ARGB_8888);
		}

		if (background_equip != null) {

			Canvas canvas = new Canvas(background_equip);
			// Clearing first keeps overlays from an earlier composite from showing through.
			canvas.drawColor(Color.parseColor("#00000000"), PorterDuff.Mode.CLEAR);
			canvas.drawBitmap(background, 0, 0, null);

			Iterator<String> list = equipment.keySet().iterator();
			Bitmap bm_equip;
			EquipmentInter eInter;
			String key;
			while (list.hasNext()) {
				key = list.next();
				eInter = equipment.get(key);
				bm_equip = eInter.getBitmap();

				if (bm_equip != null)
					canvas.drawBitmap(bm_equip, 0, 0, null);

			}
		}
	}

	public ObjectState getObjectstate() {
		return objectstate;
	}

	public void setObjectstate(ObjectState objectstate) {
		this.objectstate = objectstate;
	}

	public void show() {
		this.isShow = true;
	}

	public void hide() {
		this.isShow = false;
	}

	public boolean isShow() {
		return this.isShow;
	}

	public void add(GameObject object) {
		object.parent = this;
		this.child_list.add(object);
	}

	/**
	 * Needs a parent; the parent field itself stays set after removal.
	 */
	public void del() {
		parent.child_list.remove(this);
		parent.child_list.trimToSize();
		this.child_list.clear();
	}

	public void removeChildAll() {
		this.child_list.clear();
	}

	/**
	 * Only the direct parent's offset is added: a parent at (100, 50) and a child at (10, 10) draw
	 * at (110, 60). Children are drawn after this object, on top, even when it has no background.
	 */
	public void draw(Canvas c) {
		if (isShow) {

			if (background != null) {
				int back_x = this.x;
				int back_y = this.y;

				if (parent != null) {
					back_x += parent.x;
					back_y += parent.y;
				}

				if (sprite != null) {
					sprite.move(direction, c, back_x, back_y);
				} else {
					c.drawBitmap(background, back_x, back_y, null);
				}

			}
			for (int i = 0; i < child_list.size(); i++) {
				GameObject object = child_list.get(i);

				object.draw(c);
			}
		}
	}

	/**
	 * Draws nothing at this level; it only recurses into visible children.
	 */
	public void draw_state(Canvas c) {
		if (isShow) {

			for (int i = 0; i < child_list.size(); i++) {
				GameObject object = child_list.get(i);

				object.draw_state(c);
			}
		}
	}

	/**
	 * Objects whose title contains "block" skip the whole update, children included. Each axis
	 * moves by at most speed: with move_x 5 and speed 2, x grows by 2, 2, then 1 over three calls.
	 */
	public void update(long gametime) {

		if (title.indexOf("block") == -1) {
			movePath();

			int old_x = x;
			int old_y = y;

			// 이동 처리
			if (move_x != 0) {
				int value_x = Math.min(Math.abs(move_x), speed);
				if (move_x > 0) {
					x += value_x;
					move_x -= value_x;
				} else if (move_x < 0) {
					x -= value_x;
					move_x += value_x;
				}

				// Reaching the parent's edge cancels the rest of the move on that axis.
				if (parent != null && isInParent) {
					if (x < 0) {
						x = 0;
						move_x = 0;
					} else if (x + width > parent.width) {
						x = parent.width - width;
						move_x = 0;
					}
				}
			}
			if (move_y != 0) {
				int value_y = Math.min(Math.abs(move_y), speed);
				if (move_y > 0) {
					y += value_y;
					move_y -= value_y;
				} else if (move_y < 0) {
					y -= value_y;
					move_y += value_y;
				}

				if (parent != null && isInParent) {
					if (y < 0) {
						y = 0;
						move_y = 0;
					} else if (y + height > parent.height) {
						y = parent.height - height;
						move_y = 0;
					}
				}
			}

			// Direction is only changed while following a path; when both remaining distances have
			// equal size it is left as it was.
			if (apath == null) {
				direction = SpriteAnimation.Direction.STOP;
			} else if (Math.abs(move_x) > Math.abs(move_y)) {
				if (move_x > 0) {
					direction = SpriteAnimation.Direction.RIGHT;
				} else {
					direction = SpriteAnimation.Direction.LEFT;
				}
			} else if (Math.abs(move_x) < Math.abs(move_y)) {
				if (move_y > 0) {
					direction = SpriteAnimation.Direction.DOWN;
				} else {
					direction = SpriteAnimation.Direction.UP;
				}
			}

			// On overlap the step is undone and both pending distances are dropped; movePath
			// reissues a move toward the current step on the next update.
			if (conflictCheck(conflictCheck()) || isBlock()) {
				y = old_y;
				x = old_x;
				move_y = 0;
				move_x = 0;
			}

			// Children update after the parent has moved.
			for (int i = 0; i < child_list.size(); i++) {
				GameObject object = child_list.get(i);

				object.update(gametime);
			}
		}
	}

	/**
	 * Calls action only on this object and its direct children; grandchildren are not reached.
	 */
	public void actionCheck() {
		if (title.indexOf("block") == -1) {
			action();

			for (int i = 0; i < child_list.size(); i++) {
				GameObject object = child_list.get(i);

				object.action();
			}
		}
	}

	public void setTouchable(boolean isTouchable) {
		this.isTouchable = isTouchable;
	}

	public boolean getTouchable() {
		return this.isTouchable;
	}

	// 터치 여부 확인 및 자식 객체 전달
	public void touchCheck(int e_x, int e_y) {
		// touch is called on every object visited, with false on a miss; the point is shifted into
		// each child's coordinates by subtracting this object's position.
		if (isTouchable && title.indexOf("block") == -1) {

			rect1.set(this.x, this.y, this.x + this.width, this.y + this.height);

			touch(rect1.contains(e_x, e_y));

			for (int i = 0; i < child_list.size(); i++) {
				GameObject object = child_list.get(i);

				object.touchCheck(e_x - this.x, e_y - this.y);
			}
		}
	}

	// 터치된 객체 정보
	public void touch(boolean istouch) {

	}

	public void action() {

	}

	/**
	 * Any non-null object counts as a conflict here.
	 */
	public boolean conflictCheck(GameObject target) {

		if (target != null) {
			return true;
		}

		return false;
	}

	// 다른 타입의 객체와 겹치는 경우 해당 객체 반환
	private GameObject conflictCheck() {

		// This object is skipped by the type test, since its type equals its own; the first
		// overlapping sibling in list order is returned, and rectangles that only share an edge do
		// not intersect.
		if (parent != null && !title.equals("block")) {

			rect1.set(this.x, this.y, this.x + this.width, this.y + this.height);

			for (int i = 0; i < parent.child_list.size(); i++) {

				GameObject object = parent.child_list.get(i);

				if (object.title.equals("block") || type.equals(object.type))
					continue;

				rect2.set(object.x, object.y, object.x + object.width,
						object.y + object.height);

				if (Rect.intersects(rect1, rect2)) {
					return object;
				}
			}
		}

		return null;
	}

	// 그려지지 않은 block 처리
	private boolean isBlock() {

		// Only siblings titled exactly "block" count.
		if (parent != null && !title.equals("block")) {

			rect1.set(this.x, this.y, this.x + this.width, this.y + this.height);
			for (int i = 0; i < parent.child_list.size(); i++) {

				GameObject object = parent.child_list.get(i);

				if (object.title.equals("block")) {

					rect2.set(object.x, object.y, object.x + object.width,
							object.y + object.height);

					if (Rect.intersects(rect1, rect2)) {
						return true;
					}
				}
			}

		}

		return false;
	}

	// 충돌처리
	public String conflictCheck(int in_x, int in_y) {
		// Probes the point offset by (in_x, in_y) from this object's position and returns the
		// title of the first sibling whose title contains "block" and covers it, or null.
		if (parent != null && !title.equals("block")) {

			for (int i = 0; i < parent.child_list.size(); i++) {
				GameObject object = parent.child_list.get(i);

				if (title.equals(object.title))
					continue;

				if (object.title.indexOf("block") == -1)
					continue;

				rect2.set(object.x, object.y, object.x + object.width,
						object.y + object.height);

				if (rect2.contains(this.x + in_x, this.y + in_y)) {
					return object.title;
				}
			}
		}

		return null;
	}

	// 입력받은 좌표의 해당하는 객체 반환
	public GameObject getObject(int in_x, int in_y) {
		// Child bounds are offset by this object and its parent; only direct children are tested,
		// and the first match in list order wins.
		for (int i = 0; i < child_list.size(); i++) {
			GameObject object = child_list.get(i);

			int rect_x;
			int rect_y;

			if (parent == null) {
				rect_x = this.x + object.x;
				rect_y = this.y + object.y;
			} else {
				rect_x = this.x + parent.x + object.x;
				rect_y = this.y + parent.y + object.y;
			}

			rect2.set(rect_x, rect_y, rect_x + object.width,
					rect_y + object.height);

			if (rect2.contains(in_x, in_y)) {
				return object;
			}
		}
		return null;
	}

	public GameObject getChild(String child_title) {
		for (int i = 0; i < child_list.size(); i++) {
			GameObject object = child_list.get(i);

			if (object.getTitle().equals(child_title)) {
				return object;
			}
		}
		return null;
	}

	public void setAstar(AStarStart astar) {
		this.astar = astar;
	}

	public AStarStart getAstar() {
		return this.astar;
	}

	public AstarPath getApath() {
		return apath;
	}

	/**
	 * While a path is active the request only waits in p_move; movePath picks it up the next time
	 * a step is reached.
	 */
	public void movePath(int tile_x, int tile_y) {

		// 경로 설정 요청
		p_move.set(tile_x, tile_y);
		// 경로가 설정되어 있지 않을 경우 경로 설정
		if (apath == null) {
			setmovePath();
		}

	}

	/**
	 * Without astar nothing happens and the request stays pending.
	 */
	private void setmovePath() {
		// Tiles are SpriteAnimation.SIZE (32) px, so a pixel position of (100, 70) is tile (3, 2).
		// A parent is required.
		if (astar != null) {

			// 현재의 X, Y 타일 좌표
			int now_x = (parent.x + this.x) / SpriteAnimation.SIZE;
			int now_y = (parent.y + this.y) / SpriteAnimation.SIZE;

			// The request is cleared and step reset, so movePath fetches step 1 next.
			apath = astar.getPath(now_x, now_y, p_move.x, p_move.y);

			this.path_index = 1;
			this.step = null;
			p_move.set(-1, -1);

		}
	}

	/**
	 * A step counts as reached only when the pixel position matches it exactly; once path_index
	 * equals the path length the path is dropped.
	 */
	private void movePath() {

		if (apath != null) {

			if (apath.getLength() != this.path_index) {

				if (this.path_index == 1) {
					step = apath.getStep(1);
				}

				if (step.getX() * SpriteAnimation.SIZE == parent.x + this.x
						&& step.getY() * SpriteAnimation.SIZE == parent.y + this.y) {

					// 요청이 없는 경우 다음위치로 이동
					if (p_move.x == -1 && p_move.y == -1) {
						// With no new request, the next step becomes the target.
						this.path_index++;
					} else {
						// 새 요청이 있는 경우 경로 재설정
						setmovePath();
					}

					// Re-planning may leave apath null if the path finder returns none.
					if (apath != null) {
						if (apath.getLength() != this.path_index) {
							step = apath.getStep(this.path_index);
						}
					}

				} else {
					// A move is issued only when the last one is used up, and it covers the exact
					// offset: at position (4 * SIZE - 10, 2 * SIZE) with step (4, 2), it is
					// move(10, 0).
					if (move_x == 0 && move_y == 0) {
						this.move(step.getX() * SpriteAnimation.SIZE - (parent.x + this.x),
								step.getY() * SpriteAnimation.SIZE - (parent.y + this.y));
					}
				}
			} else {
				apath = null;
				this.path_index = -1;
			}

		}

	}

}
