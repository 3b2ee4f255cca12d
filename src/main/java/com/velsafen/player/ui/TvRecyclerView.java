package com.velsafen.player.ui;

import app.tv.ui.FocusRequestTask;

import callback.OnPassCallback;

import kotlin.jvm.functions.Function0;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.velsafen.player.R;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.media.session.b_2;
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
	public OnPassCallback boundarySnapshot;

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
			View itemView = focused != null ? B(focused) : null;
			// Diagnostic logging runs only when the group is exactly "1", and it runs before the
			// interception so the state is logged even when the key is consumed.
			if ("1".equals(diagnosticGroup)) {
				OnPassCallback snapshot = boundarySnapshot;
				String k = snapshot != null ? (String) snapshot.invoke() : null;
				if (k != null) {
					Log.i("OnyxLiveBoundary", "keySnapshot ".concat(k));
				}
				int focusedPos = itemView != null ? I(itemView) : -1;
				Adapter adapter = getAdapter();
				int posCount = adapter != null ? adapter.getItemCount() : 0;
				long stableId = -1L;
				// The stable id is read only for a position inside the adapter; otherwise it stays
				// at -1 for logging.
				if (focusedPos >= 0 && focusedPos < posCount) {
					Adapter adapter2 = getAdapter();
					stableId = adapter2 != null ? adapter2.getItemId(focusedPos) : -1L;
				}
				TextView text = itemView != null ? (TextView) itemView.findViewById(R.id.category_name) : null;
				CharSequence text2 = text != null ? text.getText() : null;
				String label = text2 != null ? text2.toString() : "";
				if (label == null) {
					label = "";
				}
				Log.i("OnyxLiveKeyBoundary", "group=" + diagnosticGroup + " adapterCount=" + posCount + " focusedPosition=" + focusedPos + " focusedStableId=" + stableId + " focusedLabel=" + label);
			}
			// This interception applies only to a LinearLayoutManager with a focused item found
			// under the focused view.
			if (linearLayoutManager != null && linearLayoutManager.getOrientation() == 1 && itemView != null) {
				int position = I(itemView);
				Adapter adapter = getAdapter();
				int posCount = adapter != null ? adapter.getItemCount() : 0;
				if (position != -1) {
					int next = position + getSpanCount();
					// On the last item there is no next position, so the key falls through to the
					// default handling and then to focusSearch.
					if (next < posCount) {
						ViewHolder holder = F(next);
						View nextView = holder != null ? holder.itemView : null;
						// The next item is handled here only when it has no holder or is not
						// shown. Returning true consumes the key, and the focus move is posted
						// rather than done at once because the view may not exist yet.
						if (nextView == null || !nextView.isShown()) {
							d0(next);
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
		// 17, 33, 66 and 130 are View.FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT and FOCUS_DOWN.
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
		boolean orientationColonne = linearLayoutManager == null || linearLayoutManager.getOrientation() != 0;
		boolean sortieOrientee = orientationColonne ? (direction == 33 || direction == 130) : (direction == 17 || direction == 66);
		// "precise" is true for forward movement (down or right), which maps to the +1 scroll
		// direction.
		boolean precise = direction == 130 || direction == 66;
		if (sortieOrientee) {
			boolean mouvement = orientationColonne ? canScrollVertically(precise ? 1 : -1) : canScrollHorizontally(precise ? 1 : -1);
			if (!mouvement) {
				// Plus de défilement possible : on vérifie s'il reste une ligne hors écran dans ce sens.
				View focused2 = getFocusedChild();
				Integer focusedPos = null;
				if (focused2 != null) {
					int pos = I(focused2);
					if (pos != -1) {
						focusedPos = Integer.valueOf(pos);
					}
				}
				if (focusedPos != null) {
					int intValue = focusedPos.intValue();
					Adapter adapter = getAdapter();
					int itemCount = adapter != null ? adapter.getItemCount() : 0;
					int spanCount = getSpanCount();
					if (precise) {
						// Moving forward one span needs a target within the adapter. Example: with
						// 3 spans, 10 items and focus at 6, the target is 9, which is less than
						// 10.
						if (intValue + spanCount < itemCount) {
							LinearLayoutManager current = getLayoutManager() instanceof LinearLayoutManager ? (LinearLayoutManager) getLayoutManager() : null;
							mouvement = (current != null ? current.findLastVisibleItemPosition() : 0) < itemCount - 1;
						} else {
							mouvement = false;
						}
					} else if (intValue - spanCount >= 0) {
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
				View focused3 = getFocusedChild();
				Integer currentPos = null;
				if (focused3 != null) {
					int pos = I(focused3);
					if (pos != -1) {
						currentPos = Integer.valueOf(pos);
					}
				}
				if (currentPos != null) {
					int intValue = currentPos.intValue();
					Adapter adapter = getAdapter();
					if (adapter != null) {
						int itemCount = adapter.getItemCount();
						int spanCount = getSpanCount();
						// The target is one span away. It is passed with 0 and itemCount - 1 to
						// b_2.o, and no move is made when the target equals the current position.
						int target = b_2.o(precise ? intValue + spanCount : intValue - spanCount, 0, itemCount - 1);
						if (target != intValue) {
							d0(target);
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
		if (direction == 17) {
			exitAllowed = exitLeft;
		} else if (direction == 33) {
			exitAllowed = exitUp;
		} else if (direction == 66) {
			exitAllowed = exitRight;
		} else if (direction != 130) {
			return candidate;
		} else {
			exitAllowed = exitDown;
		}
		// An exit that is not allowed keeps focus on the current view, even if a candidate exists
		// outside the list.
		return exitAllowed ? candidate : focused;
	}

	public final OnPassCallback getBoundarySnapshot() {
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

	public final void setBoundarySnapshot(OnPassCallback onPassCallback) {
		this.boundarySnapshot = onPassCallback;
	}

	/** Takes any function giving the snapshot text. */
	public final void setBoundarySnapshot(Function0<String> snapshot) {
		this.boundarySnapshot = snapshot != null ? snapshot::invoke : null;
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

	/** The exit flags as boolean properties named isExitUp and isExitDown. */
	public final boolean isExitUp() {
		return exitUp;
	}

	public final boolean isExitDown() {
		return exitDown;
	}

	// RecyclerView members under the names the shrunk code calls them by.
	private View B(View view) {
		return findContainingItemView(view);
	}

	private int I(View child) {
		return getChildAdapterPosition(child);
	}

	private ViewHolder F(int position) {
		return findViewHolderForAdapterPosition(position);
	}

	private void d0(int position) {
		scrollToPosition(position);
	}

	@Override
	public final void onDetachedFromWindow() {
		// Invalide la génération courante et annule les déplacements de focus encore en attente.
		generation++;
		for (Runnable cb : pendingCallbacks) {
			removeCallbacks(cb);
		}
		Log.i("OnyxListFocusQueue", "detached group=" + diagnosticGroup + " gen=" + generation + " cancelled=" + pendingCallbacks.size());
		pendingCallbacks.clear();
		super.onDetachedFromWindow();
	}

	public final void setDiagnosticGroup(String str) {
		this.diagnosticGroup = str;
	}

	public final void setExitDown(boolean bl) {
		this.exitDown = bl;
	}

	public final void setExitLeft(boolean bl) {
		this.exitLeft = bl;
	}

	public final void setExitRight(boolean bl) {
		this.exitRight = bl;
	}

	public final void setExitUp(boolean bl) {
		this.exitUp = bl;
	}

	/**
	 * Each task records the generation, adapter and time at which it was queued, and is kept in
	 * pendingCallbacks so it can be cancelled on detach.
	 */
	public final void postFocusMove(int i) {
		int i2 = this.generation;
		Adapter adapter = getAdapter();
		long uptimeMillis = SystemClock.uptimeMillis();
		FocusRequestTask task = new FocusRequestTask(this, i2, adapter, i, uptimeMillis);
		this.pendingCallbacks.add(task);
		Log.i("OnyxListFocusQueue", "queued group=" + this.diagnosticGroup + " pos=" + i + " at=" + uptimeMillis + " gen=" + i2 + " list=" + System.identityHashCode(this));
		post(task);
	}

}
