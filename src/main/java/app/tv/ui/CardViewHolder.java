/*
 * Holds one card's poster image and title text. Both are looked up by id once, when the holder is
 * built, so binding code can reuse the two views without searching again.
 */
package app.tv.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsafen.player.R;
import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView poster;
        public final TextView title;
        public CardViewHolder(View v) {
            super(v);
            // The casts require card_poster to be an ImageView and card_title a TextView; a view
            // of another class throws ClassCastException here.
            View found = v.findViewById(R.id.card_poster);
            poster = (ImageView) found;
            found = v.findViewById(R.id.card_title);
            title = (TextView) found;
        }
    }
