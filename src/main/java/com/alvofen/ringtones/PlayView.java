/*
 * Draws a control panel of twelve hexagonal cells in a three-column grid, and turns taps on five
 * of those cells into callbacks for play/stop, set ringtone, set notification tone, set alarm tone
 * and back. The layout is built lazily on the first onDraw, once the view width is known. The cell
 * array, icons and text size it creates are then shared by onDraw and onTouchEvent. The control
 * cells are picked by fixed array indices, and the play/stop icon follows the Playing flag, which
 * a host sets through setPlaying.
 */
package com.alvofen.ringtones;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PlayView extends View {

	/**
	 * Callbacks a host supplies through mlistener; each one fires from onTouchEvent when a
	 * touch-down lands in the matching cell's click rectangle.
	 */
	public interface mplaycontollerviewListener {
		void setringtoneclicked();

		void setnattoneclicked();

		void setalarmtoneclicked();

		void playstopclicked();

		void backpressed();
	}

	/**
	 * Set at the end of initme so that onDraw builds the layout only once.
	 */
	boolean isInit = false;
	/**
	 * Hexagon radius in pixels, fixed at 20% of the view width on first draw; it also scales the
	 * label size and label offsets.
	 */
	private int CELL_RADIUS;
	private HexGridCell[] mCellMetrics;
	int ColorGround = Color.rgb(00, 05, 25);
	/**
	 * Cells are laid out as 3 columns by 4 rows, so index i sits at column i % 3, row i / 3.
	 */
	private int HEXCOUNT = 12;
	/**
	 * Starts true, so the pause icon shows until a host calls setPlaying(false).
	 */
	boolean Playing = true;

	public boolean isPlaying() {
		return Playing;
	}

	/**
	 * Only stores the flag; the icon changes on the next onDraw, so the caller must invalidate the
	 * view.
	 */
	public void setPlaying(boolean playing) {
		this.Playing = playing;
	}

	private Bitmap ic_ply;
	private Bitmap ic_pouse;
	private Bitmap ic_setnattone;
	private Bitmap ic_setringtone;
	private Bitmap ic_setalarmtone;
	private Bitmap ic_back;
	private Bitmap ic_nobutton;

	final Paint pnt = new Paint();
	/**
	 * Cell indices of the controls; for example, 7 is column 1, row 2, the middle cell of the
	 * third row.
	 */
	private int btnplystop = 7;
	private int btnsetringtone = 4;
	private int btnsetnattone = 3;
	private int btnsetalarmtone = 5;
	private int btnback = 8; 

	mplaycontollerviewListener mlistener;

	private int textsize;

	public PlayView(Context con, AttributeSet set) {
		super(con, set);
	}

	public PlayView(Context con, AttributeSet set, int defalt) {
		super(con, set, defalt);
	}

	public PlayView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is acted on; each of the five click rectangles is tested in turn, so a
		// point inside more than one rectangle would fire more than one callback.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if (mCellMetrics[btnplystop].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.playstopclicked();
			}
			if (mCellMetrics[btnsetringtone].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.setringtoneclicked();
			}
			if (mCellMetrics[btnsetnattone].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.setnattoneclicked();
			}
			if (mCellMetrics[btnsetalarmtone].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.setalarmtoneclicked();
			}
			if (mCellMetrics[btnback].getClickRect().contains(
					(int) event.getX(), (int) event.getY())) {
				mlistener.backpressed();
			}

			break;

		default:
			break;
		}
		// Returning true for every event claims the whole gesture for this view.
		return true;
	}

	public void initme() {

		// Deferred to the first draw because getWidth() is 0 before layout; a width of 1080 gives
		// a radius of 216.
		CELL_RADIUS = Math.round(getWidth() * .2f);

		mCellMetrics = new HexGridCell[HEXCOUNT];
		for (int i = 0; i < HEXCOUNT; i++) {

			mCellMetrics[i] = new HexGridCell(CELL_RADIUS);
			mCellMetrics[i].setCellIndex(i % 3, i / 3);
			mCellMetrics[i].computeCorners(false);

		}
		// Flagged cells get the outlined style in onDraw; btnback is not flagged, so it is drawn
		// with the plain fill while still taking taps and showing its icon and label.
		mCellMetrics[btnplystop].setButton(true);
		mCellMetrics[btnsetringtone].setButton(true);
		mCellMetrics[btnsetnattone].setButton(true);
		mCellMetrics[btnsetalarmtone].setButton(true);

		ic_ply = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_av_play_arrow);
		ic_pouse = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_av_pause);
		ic_setringtone = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_communication_call);
		ic_setnattone = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_content_drafts);
		ic_setalarmtone = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_action_alarm);
		ic_back = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_hardware_keyboard_backspace);
		ic_nobutton = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_image_blur_on);

		// With a radius of 216, this is round(32.4) = 32 pixels.
		textsize = Math.round(CELL_RADIUS * .15f);

		isInit = true;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!isInit)
			initme();

		pnt.setColor(Color.WHITE);
		pnt.setTextSize(textsize);
		pnt.setTypeface(Typeface.SANS_SERIF);

		for (int i = 0; i < HEXCOUNT; i++) {

			if (mCellMetrics[i].isButton()) {
				// Setting alpha after setColor keeps the white RGB; button cells get a faint fill
				// plus a faint 5-pixel outline, while plain cells get only a fill.
				pnt.setAlpha(13);
				pnt.setStyle(Paint.Style.FILL);
				canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
				pnt.setStyle(Paint.Style.STROKE);
				pnt.setAlpha(15);
				pnt.setStrokeWidth(5);
				canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);

			} else {
				pnt.setAlpha(10);
				pnt.setStyle(Paint.Style.FILL);
				canvas.drawPath(mCellMetrics[i].PATHSSMALL, pnt);
			}

			if (i == btnplystop) {
				pnt.setAlpha(150);
				pnt.setStrokeWidth(2);
				pnt.setStyle(Paint.Style.FILL);
				if (Playing) {
					// Button icons are drawn with a null paint, so the alpha set above affects
					// only the label text, not the bitmap.
					canvas.drawBitmap(ic_pouse, null,
							mCellMetrics[i].btniconrect, null);
				} else {
					canvas.drawBitmap(ic_ply, null,
							mCellMetrics[i].btniconrect, null);
				}

			} else if (i == btnsetringtone) {
				pnt.setAlpha(255);
				pnt.setStrokeWidth(2);
				pnt.setStyle(Paint.Style.FILL);
				canvas.drawBitmap(ic_setringtone, null,
						mCellMetrics[i].btniconrect, null);
				// The label baseline sits one text size below the icon; the x offset is 0.2 of the
				// radius, which is 43.2 px at radius 216.
				canvas.drawText("Ringtone", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * .2f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);
			} else if (i == btnsetnattone) {
				pnt.setAlpha(255);
				pnt.setStrokeWidth(2);
				pnt.setStyle(Paint.Style.FILL);
				canvas.drawBitmap(ic_setnattone, null,
						mCellMetrics[i].btniconrect, null);
				// The longer label uses a smaller 0.07 offset, about 15 px at radius 216.
				canvas.drawText("Notification", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * .07f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);
			} else if (i == btnsetalarmtone) {
				pnt.setAlpha(255);
				pnt.setStrokeWidth(2);
				pnt.setStyle(Paint.Style.FILL);
				canvas.drawBitmap(ic_setalarmtone, null,
						mCellMetrics[i].btniconrect, null);
				canvas.drawText("Alarm", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * .2f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);
			} else if (i == btnback) {
				pnt.setAlpha(255);
				pnt.setStrokeWidth(2);
				pnt.setStyle(Paint.Style.FILL);
				canvas.drawBitmap(ic_back, null,
						mCellMetrics[i].btniconrect, null);
				canvas.drawText("Back", mCellMetrics[i].btniconrect.left
						+ CELL_RADIUS * .2f,
						mCellMetrics[i].btniconrect.bottom + textsize, pnt);
			} else {
				pnt.setAlpha(120);
				pnt.setStrokeWidth(2);
				pnt.setStyle(Paint.Style.FILL);
				// Here pnt is passed, so alpha 120 dims the filler icon.
				canvas.drawBitmap(ic_nobutton, null,
						mCellMetrics[i].btniconrect, pnt);
			}

		}

	}

}
