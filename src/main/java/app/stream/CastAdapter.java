package app.stream;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import java.util.List;

import com.velsafen.player.R;

/**
 * The cast row of the title screen: a portrait with the name and the role under it. The cards
 * only show; they take no focus.
 */
public final class CastAdapter extends RecyclerView.Adapter<CastAdapter.Holder> {
    public final List members;

    public CastAdapter(List members) {
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        int width = (int) (110 * density);
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setFocusable(false);
        int pad = (int) (6 * density);
        card.setPadding(pad, 0, pad, 0);
        card.setLayoutParams(new RecyclerView.LayoutParams(width + 2 * pad, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView portrait = new ImageView(ctx);
        portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(portrait, new LinearLayout.LayoutParams(width, (int) (width * 1.5f)));
        TextView name = new TextView(ctx);
        name.setTextAppearance(R.style.TextAppearance_Ionx);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        name.setMaxLines(2);
        name.setEllipsize(TextUtils.TruncateAt.END);
        card.addView(name);
        TextView role = new TextView(ctx);
        role.setTextAppearance(R.style.TextAppearance_Ionx_LabelMedium);
        role.setGravity(Gravity.CENTER_HORIZONTAL);
        role.setMaxLines(2);
        role.setEllipsize(TextUtils.TruncateAt.END);
        card.addView(role);
        return new Holder(card, portrait, name, role);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CastMember member = (CastMember) members.get(position);
        holder.name.setText(member.name);
        holder.role.setText(member.role);
        holder.role.setVisibility(member.role == null || member.role.trim().isEmpty() ? View.GONE : View.VISIBLE);
        holder.portrait.setImageDrawable(null);
        if (member.portrait != null) {
            Context ctx = holder.itemView.getContext();
            Coil.imageLoader(ctx).enqueue(new ImageRequest.Builder(ctx).data(member.portrait)
                    .target(holder.portrait).crossfade(200).build());
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView portrait;
        public final TextView name;
        public final TextView role;

        public Holder(View itemView, ImageView portrait, TextView name, TextView role) {
            super(itemView);
            this.portrait = portrait;
            this.name = name;
            this.role = role;
        }
    }
}
