/*
 * Measures an ImageView to supply a SizeResolver size. size() tries calculateSize first; while a
 * dimension is unknown it suspends, registers a PreDrawListener on the view's ViewTreeObserver,
 * and resumes with the first size that resolves before a draw. The listener is removed after it
 * succeeds or when the coroutine is cancelled, both through removePreDrawListenerSafe.
 */
package sizing

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewSizeResolver(
	val imageView: ImageView,
	private val subtractPadding: Boolean
) : SizeResolver {
	/**
	 * Returns without suspending when both dimensions are already known.
	 */
	override suspend fun size(): Size = calculateSize() ?: suspendCancellableCoroutine { continuation ->
		val viewTreeObserver = imageView.viewTreeObserver
		val preDrawListener = PreDrawListener(
			observer = viewTreeObserver,
			continuation = continuation,
			resolver = this
		)
		viewTreeObserver.addOnPreDrawListener(preDrawListener)
		// Without this, a cancelled request would leave the listener attached and still holding
		// the continuation.
		continuation.invokeOnCancellation { removePreDrawListenerSafe(viewTreeObserver, preDrawListener) }
	}
	
	private class PreDrawListener(
		private var resolver: ViewSizeResolver?,
		private var observer: ViewTreeObserver,
		continuation: CancellableContinuation<Size>
	) : ViewTreeObserver.OnPreDrawListener {
		private var continuation: CancellableContinuation<Size>? = continuation
		
		override fun onPreDraw(): Boolean {
			// Once resolver is cleared after resuming, later callbacks do nothing.
			val currentResolver = resolver ?: return true
			// Keep waiting until both dimensions are known.
			val size = currentResolver.calculateSize() ?: return true
			currentResolver.removePreDrawListenerSafe(observer, this)
			continuation?.resume(size)
			
			// Dropping the references lets the resolver and continuation be collected even if this
			// listener is called again.
			resolver = null
			continuation = null
			
			// Returning true lets the current draw proceed in every case.
			return true
		}
	}
	
	/**
	 * Removes [listener] without touching a dead observer, which would throw.
	 */
	private fun removePreDrawListenerSafe(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
		if (observer.isAlive) {
			observer.removeOnPreDrawListener(listener)
		} else {
			// A dead observer cannot be used, so the listener is removed from the view's current
			// observer instead.
			imageView.viewTreeObserver.removeOnPreDrawListener(listener)
		}
	}
	
	/**
	 * Returns the view's size, minus its padding if requested, or null while a dimension is still unknown.
	 */
	private fun calculateSize(): Size? {
		val view: View = imageView
		// A missing layoutParams counts as -1, so only the measured width, minus any padding, can
		// supply the result.
		val widthPixels = resolveDimension(view.layoutParams?.width ?: -1, view.width, if (subtractPadding) view.paddingLeft + view.paddingRight else 0) ?: return null
		val heightPixels = resolveDimension(view.layoutParams?.height ?: -1, view.height, if (subtractPadding) view.paddingTop + view.paddingBottom else 0) ?: return null
		
		return Size(widthPixels, heightPixels)
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		return other is ViewSizeResolver && imageView == other.imageView && subtractPadding == other.subtractPadding
	}
	
	override fun hashCode(): Int = imageView.hashCode() * 31 + subtractPadding.hashCode()
	
	private companion object {
		// Worked example: layout width 200 with padding 20 gives PixelSize(180); layout -1 with
		// measured width 0 gives null, which keeps size() waiting.
		private fun resolveDimension(layoutDimension: Int, actualDimension: Int, padding: Int): Dimension? {
			// -2 indicates that the layout dimension is set to WRAP_CONTENT.
			if (layoutDimension == -2) return UndefinedDimension
			
			val layoutDimensionWithoutPadding = layoutDimension - padding
			if (layoutDimensionWithoutPadding > 0) return PixelSize(layoutDimensionWithoutPadding)
			
			val actualDimensionWithoutPadding = actualDimension - padding
			if (actualDimensionWithoutPadding > 0) return PixelSize(actualDimensionWithoutPadding)
			
			return null
		}
	}
}
