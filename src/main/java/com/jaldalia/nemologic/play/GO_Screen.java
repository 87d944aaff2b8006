/*
 * Builds the puzzle board from an image passed through ImageFilter.onBlankAndWhite, with one
 * GO_Pixcel per image pixel in a square grid. Row and column clues are derived as run lengths of
 * inked cells. Each draw paints a white background, then the clue strips above and left of the
 * grid with the selected column and row tinted, then the cells. Each update checks every cell;
 * once all match, it shows the completion popup as layer 2 and saves the play time under the file
 * name. The grid and image are static so the layer, play background and popup can read them.
 */
package com.jaldalia.nemologic.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import com.jaldalia.game.framework.GameObject;
import com.jaldalia.lib.sqlite.DBM;
import com.jaldalia.nemologic.FontUtil;
import com.jaldalia.nemologic.ImageFilter;
import com.jaldalia.nemologic.MainActivity;
import com.jaldalia.nemologic.sqlite.Db_nemologic;

import java.util.ArrayList;

/**
 * 화면
 * 
 */
public class GO_Screen extends GameObject {
	public static GO_Pixcel[][] pixcels;
	Paint p_back = new Paint();
	Paint p_line_selected = new Paint();
	Paint p_line = new Paint();
	Paint p = new Paint();
	/**
	 * Width in px of the clue strips above and to the left of the grid, and also the size of the
	 * preview in the top-left corner.
	 */
	public static int padding = 300;
	public static int padding_round = 10;
	int padding_text = 5;

	/**
	 * 화면
	 */
	public GO_Screen(Context context, String title) {
		super("screen_" + title);
		this.context = context;
		p_back.setStyle(Paint.Style.FILL_AND_STROKE);
		p_back.setColor(Color.WHITE);

		p_line.setStyle(Paint.Style.STROKE);
		p_line.setColor(Color.BLACK);
		p_line.setStrokeWidth(3);

		p_line_selected.setStyle(Paint.Style.FILL_AND_STROKE);
		p_line_selected.setColor(Color.parseColor("#2000ff00"));
		p_line_selected.setStrokeWidth(3);

		p.setTypeface(MainActivity.face);
		FontUtil.setPX(p, 12);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setAntiAlias(true);

		setSize(1120, 1120);
	}

	public static Bitmap bitmap;
	public static Rect bitmap_rect;
	Context context;
	String fileName;
	int unit_size;

	/**
	 * 로직 이미지로 변환한다.
	 */
	public void setLogicImage(String fileName, Bitmap bitmap) {
		this.fileName = fileName;
		GO_Screen.bitmap = ImageFilter.onBlankAndWhite(bitmap);
		// With the 1120 px width and a 10 px wide image, unit_size = (1120 - 320) / 10 = 80, and
		// the clue text is 80 * 2 / 3 = 53 px.
		unit_size = (getWidth() - (padding + padding_round * 2))
				/ GO_Screen.bitmap.getWidth();
		p.setTextSize(unit_size * 2 / 3);

		// Indexed [row][column], so x is the second index throughout.
		pixcels = new GO_Pixcel[bitmap.getHeight()][GO_Screen.bitmap.getWidth()];
		for (int i = 0; i < GO_Screen.bitmap.getHeight(); i++) {
			for (int j = 0; j < GO_Screen.bitmap.getWidth(); j++) {
				pixcels[i][j] = new GO_Pixcel(context, "tile_" + i + "_" + j,
						j, i);
				pixcels[i][j].setXY(padding + padding_round + unit_size * j,
						padding + padding_round + unit_size * i);
				pixcels[i][j].setSize(unit_size, unit_size);
				// Pixels with alpha below 50 are blanks; all others must be filled.
				if (Color.alpha(GO_Screen.bitmap.getPixel(j, i)) < 50) {
					pixcels[i][j].answer = false;
				} else {
					pixcels[i][j].answer = true;
				}
				add(pixcels[i][j]);
			}
		}

		{
			for (int i = 0; i < bitmap.getHeight(); i++) {
				ArrayList<Integer> numbers = new ArrayList<Integer>();
				{
					// A run ends at each blank and at the row's end, so T T F T T T F gives [2, 3]
					// and a row with no ink gives an empty list.
					int num = 0;
					boolean haveData = false;
					for (int j = 0; j < bitmap.getWidth(); j++) {
						if (pixcels[i][j].answer) {
							num++;
							haveData = true;
						} else {
							if (haveData)
								numbers.add(num);
							haveData = false;
							num = 0;
						}
					}
					if (haveData)
						numbers.add(num);
				}
				// row_MAX and col_MAX keep the largest clue count seen.
				if (row_MAX < numbers.size())
					row_MAX = numbers.size();
				rowMap.put(i, numbers);
			}
		}
		{
			for (int i = 0; i < bitmap.getWidth(); i++) {
				ArrayList<Integer> numbers = new ArrayList<Integer>();
				{
					int num = 0;
					boolean haveData = false;
					for (int j = 0; j < bitmap.getHeight(); j++) {
						if (pixcels[j][i].answer) {
							num++;
							haveData = true;
						} else {
							if (haveData)
								numbers.add(num);
							haveData = false;
							num = 0;
						}
					}
					if (haveData)
						numbers.add(num);
				}
				if (col_MAX < numbers.size())
					col_MAX = numbers.size();
				colMap.put(i, numbers);
			}
		}
	}

	SparseArray<ArrayList<Integer>> colMap = new SparseArray<ArrayList<Integer>>();
	SparseArray<ArrayList<Integer>> rowMap = new SparseArray<ArrayList<Integer>>();
	int col_MAX = 0;
	int row_MAX = 0;
	Rect bounds = new Rect();

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p_back);

		// colMap and rowMap are empty until setLogicImage runs, so these loops never reach pixcels
		// before the grid exists.
		for (int i = 0; i < colMap.size(); i++) {
			if (GO_Layer.selected_x == i)
				canvas.drawRect(
						padding + padding_round + unit_size * i,
						padding_round,
						padding + padding_round + (i + 1) * unit_size,
						padding + padding_round, p_line_selected);
			canvas.drawRect(padding + padding_round + unit_size * i,
					padding_round, padding + padding_round + (i + 1)
							* unit_size, padding + padding_round, p_line);
			ArrayList<Integer> value = colMap.valueAt(i);
			for (int j = 0; j < value.size(); j++) {
				String str = "" + value.get(j);
				p.getTextBounds(str, 0, str.length(), bounds);
				// Column clues stack upward from the grid's top edge: the last number's baseline
				// sits padding_text above it and each earlier one a cell height higher, so with
				// two numbers the first is offset by -1 cell.
				canvas.drawText(str, (unit_size - bounds.right) / 2
						+ pixcels[0][i].getX(), padding + padding_round
						- padding_text + (j + 1 - value.size())
						* pixcels[0][0].getHeight(), p);
			}
		}
		for (int i = 0; i < rowMap.size(); i++) {
			if (GO_Layer.selected_y == i)
				canvas.drawRect(
						padding_round,
						padding + padding_round + unit_size * i,
						padding + padding_round,
						padding + padding_round + (i + 1) * unit_size, p_line_selected);
			canvas.drawRect(padding_round, padding + padding_round + unit_size
					* i, padding + padding_round, padding + padding_round
					+ (i + 1) * unit_size, p_line);
			ArrayList<Integer> value = rowMap.valueAt(i);
			for (int j = 0; j < value.size(); j++) {
				String str = "" + value.get(j);
				p.getTextBounds(str, 0, str.length(), bounds);
				// Number j of n is shifted j - n cell widths, so the last one is centred in the
				// cell-wide space just left of the grid.
				canvas.drawText(str, padding + padding_round - padding_text
						+ (unit_size - bounds.right) / 2
						+ (j - value.size())
						* pixcels[0][0].getWidth(), pixcels[i][0].getY()
						+ p.getTextSize(), p);
			}
		}

		super.draw(canvas);
	}

	public boolean completion() {
		if (pixcels != null) {
			for (int i = 0; i < pixcels.length; i++)
				for (int j = 0; j < pixcels[0].length; j++)
					if (pixcels[i][j].completion() == false
							|| pixcels[i][j] == null)
						return false;
		}
		return true;
	}

	@Override
	public void update(long gametime) {
		// Checking that layer 2 is empty stops this from firing again once the popup is up; the
		// popup also freezes GB_Play's timer.
		if (completion() == true
				&& MainActivity.instance.getGameView().getLayer(2) == null) {

			GO_Layer_Completion completion = new GO_Layer_Completion(context,
					"completion");
			completion.setXY(
					(this.getWidth() - completion.getWidth()) / 2,
					(this.getHeight() - completion.getHeight()) / 2);
			MainActivity.instance.getGameView().addLayer(2, completion);

			// quotes doubled so the file name stays a plain SQL literal
			ArrayList<?> list = DBM.selectAll(context, Db_nemologic.class,
					"NAME = " + "'" + String.valueOf(fileName).replace("'", "''") + "'");
			// Stores the time GB_Play last computed, which stops changing now that layer 2 is set.
			Db_nemologic nemo = new Db_nemologic(fileName, GB_Play.playtime);
			// One record per file name: an existing row is overwritten with the new time.
			if (list.size() > 0) {
				DBM.update(context, Db_nemologic.class, nemo, "NAME=?",
						new String[] { nemo.name });
			} else {
				DBM.insert(context, nemo);
			}
		}
		super.update(gametime);
	}
}
