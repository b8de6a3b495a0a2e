/*
 * Wraps the part_where layout and lets a caller change the picture in its image view.
 */
package view.exercise.words;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dar_slova.hs.R;

public class PartWhere extends LinearLayout {
	
	public ImageView image;
	
	public PartWhere(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	li.inflate(R.layout.part_where, this, true);
    	
    	image = findViewById(R.id.where_img);
    }
	
	/**
	 * Takes a drawable resource id and shows it in the inflated image.
	 */
	public void setImg(int imgid){
		image.setImageResource(imgid);
		return;
	}
}
