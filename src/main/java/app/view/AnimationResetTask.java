package app.view;

/**
 * Waits out the 300 ms animation started by adjustBounds, then clears it and re-checks bounds on
 * the UI thread.
 */
public final class AnimationResetTask implements Runnable {
		
		public final ZoomImageView view;

		public AnimationResetTask(ZoomImageView view) {
			super();
			this.view = view;
		}
		
		/**
		 * Starts executing the active part of the class' code. This method is
		 * called when a thread is started that has been created with a class which implements {@code Runnable}.
		 */
		@Override
		public void run() {
            try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            Runnable resettingTask = new Runnable() {
				
				@Override
				public void run() {
					ZoomImageView zoomImageView = view;
					zoomImageView.clearAnimation();
					int nmode = ZoomImageView.NONE;
					zoomImageView.adjustBounds();
				}
			};
            view.post(resettingTask);
            // Cleared right after posting, possibly before the posted reset runs; adjustBounds may
            // set it again.
            view.animating = false;
		}
		
	}
