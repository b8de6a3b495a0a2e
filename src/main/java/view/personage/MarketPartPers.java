/*
 * One tile in the character market. It shows the character's market image, a lock mark when the
 * character is neither unlocked nor bought, and its name image in the current language. setData
 * must run before setSelected, since both read data. Selection shows a highlight background and
 * swaps to the alternate image, which locked characters also show.
 */
package view.personage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.sounds2.SoundCatalog;

import settings.LanguageChooser;

import com.dar_slova.hs.R;

import model.PersData;

/**
 * Item personage from the market of characters
 */
public class MarketPartPers extends LinearLayout {

    public boolean selected = false;
    public ImageView imageView;
    public LinearLayout selectedBackground;
    public ImageView lockedImageView;
    public ImageView nameImageView;

    public PersData data = null;

    /**
     * Pose code 201 gives the default market image for the character type in data, so data must be
     * set first.
     */
    private int getMarketImgSrcDefault() {
        return SoundCatalog.personas.get(data.typeId).getImage(201);
    }

    private int getMarketImgSrcSelected() {
        return SoundCatalog.personas.get(data.typeId).getImage(202);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setData(PersData data) {
        this.data = data;

        imageView.setImageResource (getMarketImgSrcDefault());

        // A character counts as available if it is unlocked or bought, and locked only when both
        // are false.
        boolean locked = !data.unlockState.isUnlocked() && !data.bought;
        lockedImageView.setVisibility(
                locked ? VISIBLE : INVISIBLE);

        // The name image is looked up by the current language code.
        nameImageView.setImageResource(data.nameImages.get(LanguageChooser.language));
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;

        boolean locked = !data.unlockState.isUnlocked() && !data.bought;
        selectedBackground.setVisibility(selected ? VISIBLE : INVISIBLE) ;
        // Locked tiles use the selected image even when not selected, so only the background tells
        // them apart from a selected tile.
        if (selected || locked) {
            imageView.setImageResource(getMarketImgSrcSelected());
        } else {
            imageView.setImageResource(getMarketImgSrcDefault());
        }
    }

    /**
     * Inflates the tile layout and finds its child views; data stays null until setData.
     */
    public MarketPartPers(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.part_pers, this);

        imageView = findViewById(R.id.pers_img);
        lockedImageView = findViewById(R.id.pers_locked_img);
        selectedBackground = findViewById(R.id.pers_selected_back);

        nameImageView = findViewById(R.id.part_pers_name);
    }
}
