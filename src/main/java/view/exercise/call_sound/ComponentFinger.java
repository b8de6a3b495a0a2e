/*
 * A swipe control: the user drags the moving area to the right across the back area. The back area
 * is clipped so that it shows only from the moving area's midpoint rightward. setup inflates the
 * layout and sets the first clip after layout. It also installs the touch listener, which tracks
 * down, move and up events. Once the thumb passes the end, touch handling is removed, both areas
 * are hidden and the well-done sound plays through partFinger's context.
 */
package view.exercise.call_sound;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dar_slova.hs.R;

import java.util.Objects;

import app.sounds.SoundCatalog;

public class ComponentFinger extends LinearLayout
{
	public static final int initialOffset = 0;
	public LinearLayout movingArea;
	public LinearLayout backArea;
	/**
	 * touchX, touchY and the three text fields only feed the debug log line.
	 */
	public float touchX;
	public float touchY;
	public boolean dragging = false;
	public float dragStartX;
	public float downX;
	public PartFinger partFinger;
	public final View root = this;
	public String downText;
	public String moveText;
	public String upText;

	public final void clipBackArea(int x)
	{
		// With a moving width of 100 and x 40, the clip starts at 90, so the back area shows from
		// 90 to its own width.
		int clipLeft = (movingArea.getWidth() / 2) + x;
		int clipTop = 0;
		int clipRight = backArea.getWidth();
		int clipBottom = backArea.getHeight();
		Rect clipRect = new Rect(clipLeft, clipTop, clipRight, clipBottom);
		backArea.setClipBounds(clipRect);
	}

	public static boolean isTouchOnMovingArea(ComponentFinger inst)
	{
		int movingAreaWidth = inst.movingArea.getWidth();
		float movingAreaStartX = inst.movingArea.getX();
		float movingAreaEndX = movingAreaStartX + movingAreaWidth;
		// The bounds are strict: with x 0 and width 100, downX 50 is inside, but downX 0 and 100
		// are not.
		return inst.downX > movingAreaStartX && inst.downX < movingAreaEndX;
	}

	public ComponentFinger(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setup()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Objects.requireNonNull(inflater);
		inflater.inflate(R.layout.component_part_finger, this);

		movingArea = findViewById(R.id.finger_moving_area);
		backArea = findViewById(R.id.finger_back);

		movingArea.setVisibility(VISIBLE);
		backArea.setVisibility(VISIBLE);

		// Widths are zero until layout, so the first clip waits for a global layout pass. The
		// listener then removes itself, so this clip runs once per setup.
		root.getViewTreeObserver().
				addOnGlobalLayoutListener
						(
								new ViewTreeObserver.OnGlobalLayoutListener()
								{
									@SuppressWarnings("deprecation")
									public void onGlobalLayout()
									{
										clipBackArea(initialOffset);
										root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									}
								}
						);
		try
		{
			// Starts the thumb at the left edge, which is the position the initial clip at offset
			// 0 assumes.
			movingArea.setX(0);
		}
		catch (Exception e)
		{
		}

		setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				touchX = event.getX();
				touchY = event.getY();

				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						downX = event.getX();
						downText = "Down: " + touchX + "," + touchY;
						moveText = "";
						upText = "";

						dragging = isTouchOnMovingArea(ComponentFinger.this);
						if (isTouchOnMovingArea(ComponentFinger.this))
						{
							// Remembers where the thumb was at touch-down, so a drag resumed after
							// lifting continues from there.
							dragStartX = movingArea.getX();
						}
						break;

					case MotionEvent.ACTION_MOVE:
						moveText = "Move: " + touchX + "," + touchY;
						if (dragging)
						{
							// Start 0, down at 30 and a move to 130 give newX 100. The check below
							// only lets the thumb advance to the right.
							float newX = dragStartX + (event.getX() - downX);
							if (newX > movingArea.getX())
							{
								movingArea.setX(newX);
								clipBackArea((int) newX);
							}

							// Dragged to the end: lock the finger and play the reward sound
							if (newX > backArea.getWidth() - movingArea.getWidth())
							{
								// Dropping the listener makes the completion happen once. Clipping
								// at getWidth() moves the clip's left edge past the back area's
								// width. partFinger must already be set, because its context plays
								// the sound.
								setOnTouchListener(null);
								newX = getWidth() - movingArea.getWidth();
								movingArea.setX(newX);
								clipBackArea(getWidth());
								movingArea.setVisibility(INVISIBLE);
								SoundCatalog.playWellDone(partFinger.getContext());
								backArea.setVisibility(INVISIBLE);
							}
						}
						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Stops the drag but leaves the thumb where it is.
						dragging = false;
						moveText = "";
						upText = "Up: " + touchX + "," + touchY;
						break;

				}

				Log.d("Motion", downText + "\n" + moveText + "\n" + upText);
				// Consuming every event keeps the move and up events coming to this listener.
				return true;
			}
		});
	}

	/**
	 * Called when the screen comes back to the front: clips the back area again at the finger's
	 * current position.
	 */
	public void resume()
	{
		clipBackArea((int) movingArea.getX());
	}

	@Override
	public boolean performClick()
	{
		// Calls the super implementation, which generates an AccessibilityEvent
		// and calls the onClick() listener on the view, if any
		super.performClick();

		// Always reports the click as handled.
		return true;
	}
}
