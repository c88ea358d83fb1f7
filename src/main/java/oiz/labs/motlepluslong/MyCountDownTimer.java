/*
 * A CountDownTimer with an isCountingDown flag that subclasses set from their callbacks and that
 * others read.
 */
package oiz.labs.motlepluslong;

import android.os.CountDownTimer;

public abstract class MyCountDownTimer extends CountDownTimer {

	protected boolean isCountingDown = false;

	public MyCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.isCountingDown = false;
	}
	
	public boolean isCountingDown() {
		return this.isCountingDown;
	}

}
