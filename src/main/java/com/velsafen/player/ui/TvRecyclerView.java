package com.velsafen.player.ui;

import app.tv.ui.FocusRequestTask;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.velsafen.player.R;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

/**
 * RecyclerView dédié TV.
 *
 * <p>Les flags {@link #setExitUp} / {@link #setExitDown} / {@link #setExitLeft} /
 * {@link #setExitRight} indiquent les directions dans lesquelles le focus a le droit de quitter la
 * liste ; sur les autres bords, le focus est conservé. La touche ↓ est interceptée dans
 * {@link #dispatchKeyEvent} pour les listes verticales.
 */
public final class TvRecyclerView extends RecyclerView {
	/** Sortie autorisée vers le haut de la liste. */
	public boolean exitUp;

	/** Sortie autorisée vers le bas de la liste. */
	public boolean exitDown;

	/** Sortie autorisée vers la gauche de la liste. Par défaut oui. */
	public boolean exitLeft = true;

	/** Sortie autorisée vers la droite de la liste. Par défaut non. */
	public boolean exitRight;

	/**
	 * Étiquette de diagnostic de l'écran ; la valeur « 1 » active la journalisation de la
	 * touche ↓.
	 */
	public String diagnosticGroup;

	/** Fournit l'instantané d'état journalisé à chaque touche ↓ en mode diagnostic. */
	public Function0<String> boundarySnapshot;

	// Génération incrémentée à chaque détachement, et déplacements de focus encore en attente.
	public int generation;
	public final LinkedHashSet<Runnable> pendingCallbacks = new LinkedHashSet<>();

	public TvRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		ItemAnimator animator = getItemAnimator();
		DefaultItemAnimator defaultAnimator = animator instanceof DefaultItemAnimator ? (DefaultItemAnimator) animator : null;
		if (defaultAnimator != null) {
			defaultAnimator.setSupportsChangeAnimations(false);
		}
	}

	/**
	 * Intercepte ↓ dans une liste verticale : si l'item suivant n'est pas affiché, la liste y
	 * défile et le focus y est déplacé.
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of D-pad down is handled here; the key-up and every other key go
		// straight to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			View focused = findFocus();
			LayoutManager layoutManager = getLayoutManager();
			LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
			View itemView = focused != null ? findContainingItemView(focused) : null;
			// Diagnostic logging runs only when the group is exactly "1", and it runs before the
			// interception so the state is logged even when the key is consumed.
			if ("1".equals(diagnosticGroup)) {
				Function0<String> snapshot = boundarySnapshot;
				String state = snapshot != null ? snapshot.invoke() : null;
				if (state != null) {
					Log.i("OnyxLiveBoundary", "keySnapshot ".concat(state));
				}
				int focusedPos = itemView != null ? getChildAdapterPosition(itemView) : -1;
				Adapter adapter = getAdapter();
				int posCount = adapter != null ? adapter.getItemCount() : 0;
				long stableId = -1L;
				// The stable id is read only for a position inside the adapter; otherwise it stays
				// at -1 for logging.
				if (focusedPos >= 0 && focusedPos < posCount) {
					Adapter current = getAdapter();
					stableId = current != null ? current.getItemId(focusedPos) : -1L;
				}
				TextView text = itemView != null ? (TextView) itemView.findViewById(R.id.category_name) : null;
				CharSequence shown = text != null ? text.getText() : null;
				String label = shown != null ? shown.toString() : "";
				if (label == null) {
					label = "";
				}
				Log.i("OnyxLiveKeyBoundary", "group=" + diagnosticGroup + " adapterCount=" + posCount + " focusedPosition=" + focusedPos + " focusedStableId=" + stableId + " focusedLabel=" + label);
			}
			// This interception applies only to a LinearLayoutManager with a focused item found
			// under the focused view.
			if (linearLayoutManager != null && linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL && itemView != null) {
				int position = getChildAdapterPosition(itemView);
				Adapter adapter = getAdapter();
				int posCount = adapter != null ? adapter.getItemCount() : 0;
				if (position != -1) {
					int next = position + getSpanCount();
					// On the last item there is no next position, so the key falls through to the
					// default handling and then to focusSearch.
					if (next < posCount) {
						ViewHolder holder = findViewHolderForAdapterPosition(next);
						View nextView = holder != null ? holder.itemView : null;
						// The next item is handled here only when it has no holder or is not
						// shown. Returning true consumes the key, and the focus move is posted
						// rather than done at once because the view may not exist yet.
						if (nextView == null || !nextView.isShown()) {
							scrollToPosition(next);
							postFocusMove(next);
							return true;
						}
					}
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public final View focusSearch(View focused, int direction) {
		View candidate = super.focusSearch(focused, direction);
		if (candidate != null) {
			// Candidat situé dans cette liste : le focus le suit normalement.
			for (Object parent = candidate; parent instanceof View; parent = ((View) parent).getParent()) {
				if (parent == this) {
					return candidate;
				}
			}
		}
		Object layoutManager = getLayoutManager();
		LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
		// Without a LinearLayoutManager the list is treated as a column.
		boolean orientationColonne = linearLayoutManager == null || linearLayoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL;
		boolean sortieOrientee = orientationColonne ? (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) : (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT);
		// "forward" is true for movement down or right, which maps to the +1 scroll
		// direction.
		boolean forward = direction == View.FOCUS_DOWN || direction == View.FOCUS_RIGHT;
		if (sortieOrientee) {
			boolean mouvement = orientationColonne ? canScrollVertically(forward ? 1 : -1) : canScrollHorizontally(forward ? 1 : -1);
			if (!mouvement) {
				// Plus de défilement possible : on vérifie s'il reste une ligne hors écran dans ce sens.
				View focusedChild = getFocusedChild();
				Integer focusedPos = null;
				if (focusedChild != null) {
					int pos = getChildAdapterPosition(focusedChild);
					if (pos != -1) {
						focusedPos = Integer.valueOf(pos);
					}
				}
				if (focusedPos != null) {
					int from = focusedPos.intValue();
					Adapter adapter = getAdapter();
					int itemCount = adapter != null ? adapter.getItemCount() : 0;
					int spanCount = getSpanCount();
					if (forward) {
						// Moving forward one span needs a target within the adapter. Example: with
						// 3 spans, 10 items and focus at 6, the target is 9, which is less than
						// 10.
						if (from + spanCount < itemCount) {
							LinearLayoutManager current = getLayoutManager() instanceof LinearLayoutManager ? (LinearLayoutManager) getLayoutManager() : null;
							mouvement = (current != null ? current.findLastVisibleItemPosition() : 0) < itemCount - 1;
						} else {
							mouvement = false;
						}
					} else if (from - spanCount >= 0) {
						LinearLayoutManager current = getLayoutManager() instanceof LinearLayoutManager ? (LinearLayoutManager) getLayoutManager() : null;
						int firstVisible;
						if (current != null) {
							firstVisible = current.findFirstVisibleItemPosition();
						} else {
							firstVisible = 0;
						}
						// Moving back is allowed only when the first item found is past position
						// 0, that is, earlier rows are off screen. A result of -1 means no child
						// was found.
						mouvement = firstVisible > 0;
					} else {
						mouvement = false;
					}
				} else {
					mouvement = false;
				}
			}
			if (mouvement) {
				// Déplacement manuel d'une ligne (d'un span) dans la direction demandée.
				View focusedChild = getFocusedChild();
				Integer currentPos = null;
				if (focusedChild != null) {
					int pos = getChildAdapterPosition(focusedChild);
					if (pos != -1) {
						currentPos = Integer.valueOf(pos);
					}
				}
				if (currentPos != null) {
					int from = currentPos.intValue();
					Adapter adapter = getAdapter();
					if (adapter != null) {
						int itemCount = adapter.getItemCount();
						int spanCount = getSpanCount();
						// The target is one span away, kept within 0 and itemCount - 1, and no move is
						// made when the target equals the current position.
						int target = RangesKt.coerceIn(forward ? from + spanCount : from - spanCount, 0, itemCount - 1);
						if (target != from) {
							scrollToPosition(target);
							postFocusMove(target);
						}
					}
				}
				// Returning the current focused view keeps focus in place while the posted move is
				// pending.
				return focused;
			}
		}
		boolean exitAllowed;
		if (direction == View.FOCUS_LEFT) {
			exitAllowed = exitLeft;
		} else if (direction == View.FOCUS_UP) {
			exitAllowed = exitUp;
		} else if (direction == View.FOCUS_RIGHT) {
			exitAllowed = exitRight;
		} else if (direction != View.FOCUS_DOWN) {
			return candidate;
		} else {
			exitAllowed = exitDown;
		}
		// An exit that is not allowed keeps focus on the current view, even if a candidate exists
		// outside the list.
		return exitAllowed ? candidate : focused;
	}

	public final Function0<String> getBoundarySnapshot() {
		return boundarySnapshot;
	}

	public final int getSpanCount() {
		LayoutManager layoutManager = getLayoutManager();
		GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
		if (gridLayoutManager != null) {
			// Grids step by their span count; any other layout steps one item at a time.
			return gridLayoutManager.getSpanCount();
		}
		return 1;
	}

	/** Takes any function giving the snapshot text. */
	public final void setBoundarySnapshot(Function0<String> snapshot) {
		this.boundarySnapshot = snapshot;
	}

	public final String getDiagnosticGroup() {
		return diagnosticGroup;
	}

	public final boolean getExitDown() {
		return exitDown;
	}

	public final boolean getExitLeft() {
		return exitLeft;
	}

	public final boolean getExitRight() {
		return exitRight;
	}

	public final boolean getExitUp() {
		return exitUp;
	}

	@Override
	public final void onDetachedFromWindow() {
		// Invalide la génération courante et annule les déplacements de focus encore en attente.
		generation++;
		for (Runnable callback : pendingCallbacks) {
			removeCallbacks(callback);
		}
		Log.i("OnyxListFocusQueue", "detached group=" + diagnosticGroup + " gen=" + generation + " cancelled=" + pendingCallbacks.size());
		pendingCallbacks.clear();
		super.onDetachedFromWindow();
	}

	public final void setDiagnosticGroup(String group) {
		this.diagnosticGroup = group;
	}

	public final void setExitDown(boolean exit) {
		this.exitDown = exit;
	}

	public final void setExitLeft(boolean exit) {
		this.exitLeft = exit;
	}

	public final void setExitRight(boolean exit) {
		this.exitRight = exit;
	}

	public final void setExitUp(boolean exit) {
		this.exitUp = exit;
	}

	/**
	 * Each task records the generation, adapter and time at which it was queued, and is kept in
	 * pendingCallbacks so it can be cancelled on detach.
	 */
	public final void postFocusMove(int position) {
		int gen = this.generation;
		Adapter adapter = getAdapter();
		long uptimeMillis = SystemClock.uptimeMillis();
		FocusRequestTask task = new FocusRequestTask(this, gen, adapter, position, uptimeMillis);
		this.pendingCallbacks.add(task);
		Log.i("OnyxListFocusQueue", "queued group=" + this.diagnosticGroup + " pos=" + position + " at=" + uptimeMillis + " gen=" + gen + " list=" + System.identityHashCode(this));
		post(task);
	}

}
