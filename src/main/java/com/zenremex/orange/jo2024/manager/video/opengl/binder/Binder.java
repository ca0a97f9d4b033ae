/*
 * Pairs two resources that arrive separately and calls bind each time both are present. Each side
 * is set directly or through its Tail handle, whose unbind clears that side by passing null. The
 * binded flag records whether a bind happened, so that a later clear notifies the unbind
 * listeners. Listeners run in the order they were added, after bind.
 */
package com.zenremex.orange.jo2024.manager.video.opengl.binder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class Binder<Left, Right> {
	
	private List<OnBindListener<Left, Right>> onBindListeners = new ArrayList<>();
	private List<OnUnbindListener<Left, Right>> onUnbindListeners = new ArrayList<>();
	
	private boolean binded = false;
	@Nullable
	private Left left = null;
	@Nullable
	private Right right = null;
	
	public void bindLeft(@Nullable Left left) {
		this.left = left;
		check();
	}
	
	/**
	 * Runs bind and the bind listeners every time both sides are non-null, including each time one
	 * side is replaced. After a bind, clearing a side calls the unbind listeners once, with the
	 * current values, one of which is null.
	 */
	private void check() {
		if (left != null && right != null) {
			bind(left, right);
			
			for (OnBindListener<Left, Right> l : onBindListeners)
				l.onBind(left, right);
			
			binded = true;
		} else if (binded) {
			for (OnUnbindListener<Left, Right> l : onUnbindListeners)
				l.onUnbind(left, right);
			binded = false;
		}
	}
	
	public void bindRight(@Nullable Right right) {
		this.right = right;
		check();
	}
	
	/**
	 * Handles that let a producer of one side set or clear it without access to the other side.
	 */
	protected final Tail<Left> leftBinder = new Tail<Left>() {
		@Override
		public void bind(@Nullable Left left) {
			bindLeft(left);
		}
	};
	
	protected final Tail<Right> rightBinder = new Tail<Right>() {
		@Override
		public void bind(@Nullable Right right) {
			bindRight(right);
		}
	};
	
	public void addOnBindListener(OnBindListener<Left, Right> listener) {
		onBindListeners.add(listener);
	}
	
	public void addOnUnbindListener(OnUnbindListener<Left, Right> listener) {
		onUnbindListeners.add(listener);
	}
	
	/**
	 * Can run again for the same pair, because check calls it on every set while both sides are
	 * non-null.
	 */
	protected abstract void bind(@NonNull Left left, @NonNull Right right);
	
	public interface OnBindListener<Left, Right> {
		void onBind(@NonNull Left left, @NonNull Right right);
	}
	
	public interface OnUnbindListener<Left, Right> {
		void onUnbind(@Nullable Left left, @Nullable Right right);
	}
	
	public static abstract class Tail<T> {
		public abstract void bind(@Nullable T t);
		
		public void unbind() {
			bind(null);
		}
	}
}
