package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One full-screen reel: the product's photo (or its video, playing while shown), a pause mark,
 * and its name, price and details at the bottom.
 */
public final class ReelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final PlayerView playerView;
    public final ImageView pauseIcon;
    public final LinearLayout info;
    public final TextView name;
    public final TextView price;
    public final TextView details;
    public ReelPlayer player;
    public boolean paused;

    public ReelViewHolder(FrameLayout page) {
        super(page);
        Context context = page.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.setBackgroundColor(Color.BLACK);

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        playerView = new PlayerView(context);
        playerView.setUseController(false);
        playerView.setVisibility(View.GONE);
        page.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        pauseIcon = new ImageView(context);
        pauseIcon.setImageResource(android.R.drawable.ic_media_play);
        pauseIcon.setVisibility(View.GONE);
        int iconSize = Math.round(64 * density);
        page.addView(pauseIcon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));

        info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * density);
        info.setPadding(pad, pad, pad, Math.round(32 * density));
        GradientDrawable shade = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xCC000000, 0x00000000});
        info.setBackground(shade);
        name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setTextSize(20);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        price = new TextView(context);
        price.setTextColor(Color.WHITE);
        price.setTextSize(18);
        details = new TextView(context);
        details.setTextColor(0xDDFFFFFF);
        details.setTextSize(13);
        info.addView(name);
        info.addView(price);
        info.addView(details);
        page.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
