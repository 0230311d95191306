package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core 1.x's Task, which is not served here: a task that is already complete,
 * successfully, with its result.
 */
public class Task<T> {
	private final T result;

	public Task(T result) {
		this.result = result;
	}

	/**
	 * Always true here, while Play Core's Task is false when it failed.
	 */
	public boolean isSuccessful() {
		return true;
	}

	public T getResult() {
		return result;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}
}
