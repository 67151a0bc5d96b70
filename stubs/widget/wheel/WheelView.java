// Stand-in for the wheel-picker library the app was built with: a vertical wheel View (used in the
// password layouts) that shows the items of a digit adapter, turns by touch drag or by a scroll of
// N items, wraps around when cyclic, and tells its drag and idle listeners. A scroll takes effect
// at once (item set, started, stopped, idle); only the drawing then eases to rest with the set
// interpolator.
package widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 3;
	private static final long SETTLE_DURATION = 400;

	private DigitWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private Interpolator interpolator = new DecelerateInterpolator();
	private final List<WheelIdleCallback> idleListeners = new ArrayList<WheelIdleCallback>();
	private final List<WheelDragCallback> dragListeners = new ArrayList<WheelDragCallback>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// Drawing offsets: the finger's pending drag in pixels, and the settle animation in items.
	private float dragOffset;
	private float lastTouchY;
	private float settleFrom;
	private long settleStart;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				context.getResources().getDisplayMetrics()));
	}

	/** Sets the digit adapter whose items the wheel shows. */
	public void setViewAdapter(DigitWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = normalize(currentItem);
		requestLayout();
		invalidate();
	}

	/** Sets the current item (wrapped when cyclic, else kept within the adapter's items). */
	public void setCurrentItem(int index) {
		currentItem = normalize(index);
		invalidate();
	}

	/** Adds a listener told when the wheel comes to rest. */
	public void addIdleListener(WheelIdleCallback listener) {
		idleListeners.add(listener);
	}

	/** Adds a listener told when the wheel starts and stops turning. */
	public void addScrollingListener(WheelDragCallback listener) {
		dragListeners.add(listener);
	}

	/** Sets the interpolator with which the drawing eases to rest after a scroll or drag. */
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/** Makes the wheel cyclic: past the last item comes the first again, and before the first the last. */
	public void makeCyclic() {
		cyclic = true;
		currentItem = normalize(currentItem);
		invalidate();
	}

	/** Returns the current item. */
	public int getCurrentItem() {
		return currentItem;
	}

	/** Turns the wheel by the given number of items (negative turns back). */
	public void scroll(int items) {
		for (WheelDragCallback listener : dragListeners) {
			listener.onDragStart();
		}
		int old = currentItem;
		currentItem = normalize(currentItem + items);
		startSettle(cyclic ? items : currentItem - old);
		for (WheelDragCallback listener : dragListeners) {
			listener.onDragEnd();
		}
		fireIdle();
	}

	/** Same as scroll(int). */
	public void scrollBy(int items) {
		scroll(items);
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int normalize(int index) {
		int count = count();
		if (count <= 0) {
			return index;
		}
		if (cyclic) {
			return ((index % count) + count) % count;
		}
		return Math.max(0, Math.min(count - 1, index));
	}

	private void fireIdle() {
		for (WheelIdleCallback listener : idleListeners) {
			listener.onIdle();
		}
	}

	private float itemHeight() {
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		return h > 0 ? (float) h / VISIBLE_ITEMS : paint.getTextSize() * 1.6f;
	}

	private void startSettle(float fromItems) {
		settleFrom = fromItems;
		settleStart = AnimationUtils.currentAnimationTimeMillis();
		invalidate();
	}

	/** Items by which the drawing still lags behind the current item. */
	private float settleOffset() {
		if (settleFrom == 0) {
			return 0;
		}
		float t = (AnimationUtils.currentAnimationTimeMillis() - settleStart) / (float) SETTLE_DURATION;
		if (t >= 1) {
			settleFrom = 0;
			return 0;
		}
		return settleFrom * (1 - interpolator.getInterpolation(Math.max(0, t)));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
		int height = (int) (paint.getTextSize() * 1.6f * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		if (count <= 0) {
			return;
		}
		float h = itemHeight();
		// The item drawn at the centre: the current one, shifted by the drag and the settle animation.
		float position = currentItem - settleOffset() - dragOffset / h;
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float baseline = (paint.descent() + paint.ascent()) / 2f;
		int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
		int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
		for (int k = first; k <= last; k++) {
			if (!cyclic && (k < 0 || k >= count)) {
				continue;
			}
			String text = adapter.getItemText(((k % count) + count) % count);
			float distance = Math.abs(k - position);
			paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance * 0.5f)));
			canvas.drawText(text, centerX, centerY + (k - position) * h - baseline, paint);
		}
		if (settleFrom != 0) {
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || count() <= 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			lastTouchY = event.getY();
			dragOffset = settleOffset() * itemHeight();
			settleFrom = 0;
			for (WheelDragCallback listener : dragListeners) {
				listener.onDragStart();
			}
			return true;
		case MotionEvent.ACTION_MOVE: {
			dragOffset += event.getY() - lastTouchY;
			lastTouchY = event.getY();
			float h = itemHeight();
			// A finger moving down brings the earlier items to the centre.
			while (Math.abs(dragOffset) > h / 2) {
				int step = dragOffset > 0 ? -1 : 1;
				int next = currentItem + step;
				if (!cyclic && (next < 0 || next >= count())) {
					dragOffset = Math.signum(dragOffset) * h / 2;
					break;
				}
				currentItem = normalize(next);
				dragOffset += step * h;
			}
			invalidate();
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startSettle(dragOffset / itemHeight());
			dragOffset = 0;
			for (WheelDragCallback listener : dragListeners) {
				listener.onDragEnd();
			}
			fireIdle();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
