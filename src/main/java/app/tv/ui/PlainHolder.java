/*
 * A view holder that adds nothing to RecyclerView.ViewHolder, for rows that need only their view.
 */
package app.tv.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainHolder extends RecyclerView.ViewHolder {
    public PlainHolder(View view) {
        super(view);
    }
}
