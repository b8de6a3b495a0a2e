/*
 * Binds level rows from a SparseArray, showing each level's title image and a highlighted
 * background only for the marked level that is also the currently selected one. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dar_slova.hs.R;

import app.lesson.Level;

import view.SelectLevelActivity;

public class LevelListAdapter extends SparseArrayAdapter<Level> {

    public final LayoutInflater inflater;

    public LevelListAdapter(Context context, SparseArray<Level> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.level_list_row, parent, false);
            holder = new ViewHolder();
            holder.row = convertView.findViewById(R.id.level_list_row);
            holder.caption = convertView.findViewById(R.id.level_caption_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Level level = items.valueAt(position);
        holder.caption.setImageResource(level.imgTitle);
        // The selected-level check compares by reference. A level that is unmarked or not selected
        // gets the plain background and loses its mark, so it stays plain on later binds unless it
        // is marked again.
        if(!level.highlighted || SelectLevelActivity.getSelectedLevel(parent.getContext()) != level){
            holder.row.setBackgroundResource(R.drawable.row_level);
            level.highlighted = false;
        }else{
            holder.row.setBackgroundResource(R.drawable.row_level_selected);
        }

        return convertView;
    }

    public static class ViewHolder {
        public RelativeLayout row;
        public ImageView caption;
    }
}
