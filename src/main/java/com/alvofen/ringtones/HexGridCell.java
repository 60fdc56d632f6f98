package com.alvofen.ringtones;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One flat-topped hexagon of PlayView's grid. Columns stand 1.5 radii apart, so three columns
 * span five radii, and odd columns sit half a cell lower than even ones.
 */
public class HexGridCell {

	/**
	 * Half a cell's height per unit of radius: a cell of radius 100 is about 173 high.
	 */
	private static final float HALF_HEIGHT = (float) (Math.sqrt(3) / 2);

	private final int radius;
	private float centerX, centerY;
	private boolean button;

	final Path PATHSSMALL = new Path();
	/** The icon's square in the cell's middle, raised so that a label fits under it. */
	final RectF btniconrect = new RectF();
	private final Rect clickRect = new Rect();

	public HexGridCell(int radius) {
		this.radius = radius;
	}

	public void setCellIndex(int col, int row) {
		centerX = radius + col * radius * 1.5f;
		// Radius 100, column 1, row 2: center (250, 100 × 0.866 × 6 ≈ 520).
		centerY = radius * HALF_HEIGHT * (2 * row + 1 + col % 2);
	}

	/**
	 * Traces the hexagon at the cell's full size, or a little inside it when fullSize is false,
	 * and sets the icon square and the touch area.
	 */
	public void computeCorners(boolean fullSize) {
		// The inset shrinks only the drawn path; the icon square and touch area always use the
		// full radius.
		float r = fullSize ? radius : radius * .9f;
		PATHSSMALL.reset();
		for (int i = 0; i < 6; i++) {
			// Corners start at the right and come every 60°, so the top and bottom edges lie flat.
			double angle = Math.PI / 3 * i;
			float x = centerX + r * (float) Math.cos(angle);
			float y = centerY + r * (float) Math.sin(angle);
			if (i == 0)
				PATHSSMALL.moveTo(x, y);
			else
				PATHSSMALL.lineTo(x, y);
		}
		PATHSSMALL.close();
		btniconrect.set(centerX - radius * .5f, centerY - radius * .6f,
				centerX + radius * .5f, centerY + radius * .4f);
		// The rectangle between the top and bottom edges' corners lies inside the cell, so the
		// touch areas of neighbouring cells never overlap.
		clickRect.set(Math.round(centerX - radius * .5f),
				Math.round(centerY - radius * HALF_HEIGHT),
				Math.round(centerX + radius * .5f),
				Math.round(centerY + radius * HALF_HEIGHT));
	}

	public Rect getClickRect() {
		return clickRect;
	}

	public boolean isButton() {
		return button;
	}

	public void setButton(boolean button) {
		this.button = button;
	}

}
