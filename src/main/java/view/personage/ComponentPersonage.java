/*
 * A layout that shows the current game character as one image, chosen from the sound catalog by
 * character type and pose, and fades it in or out. The constructor inflates the layout and reads
 * the stored character id. setType and setPoseType store a value and redraw through updateImage.
 * show and hide switch visibility and run fade, and show can add an endless slow sway.
 */
package view.personage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.sounds2.SoundCatalog;

import com.dar_slova.hs.R;

import model.AppState;

/**
 * In-game character view
 */
public class ComponentPersonage extends LinearLayout {

    /**
     * Character id; the constructor replaces it with the stored id, so 1 lasts only until then.
     */
    public int type = 1;

    public int poseType = 11;
    public ImageView imageView;
    public boolean animated;
    public final Context context;

    public void show(boolean animate, boolean animated) {
        this.animated = animated;

        setVisibility(VISIBLE);
        if (animate) {
            // Swings between 1.5 and -1.5 degrees around the bottom centre of the image (pivot x
            // 0.5, y 1 of its own size), reversing every 6 seconds with no end.
            RotateAnimation anim = new RotateAnimation(1.5f, -1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
            anim.setDuration(6000);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            imageView.startAnimation(anim);
        }

        // Must come after animated is set, because fade reads it to pick an instant or a 400 ms
        // fade-in.
        fade(false);
    }

    public void hide() {
        //make transparent
        animated = false;

        fade(true);

        setVisibility(GONE);
    }

    public final void updateImage() {
        // Asks the persona for type for its image at poseType, so both values must be valid for
        // the catalog.
        imageView.setImageResource(SoundCatalog.personas.get(type).getImage(poseType));
    }

    public final void fade(boolean reverse) {
        AlphaAnimation anim;
        if (!reverse)
            anim = new AlphaAnimation(0f, 1f);
        else
            anim = new AlphaAnimation(1f, 0f);

        // Fading out always takes 400 ms; fading in takes 400 ms only when animated is true, else
        // 0 ms, which shows the view at once.
        int duration = 0;
        if (reverse)
            duration = 400;
        else if (animated)
            duration = 400;

        anim.setDuration(duration);
        // Keeps the final alpha after the animation ends, so a faded-out view stays transparent.
        anim.setFillAfter(true);

        this.startAnimation(anim);
    }

    public ComponentPersonage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_pers, this);

        //takes current personage id from pers state
        type = AppState.getPersId(context);

        imageView = findViewById(R.id.pers_img);
    }

    public int getPoseType() {
        return poseType;
    }

    public void setPoseType(int poseType) {
        this.poseType = poseType;
        updateImage();
    }

    public int getType() {
        return type;
    }

    public void setType (int type) {
        this.type = type;
        updateImage();
    }
}
