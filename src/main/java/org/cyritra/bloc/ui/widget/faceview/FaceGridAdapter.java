/*
 * Binds each face of one page to a grid cell that shows its text. A cell layout is inflated only
 * when the grid has no view to recycle, and the label is reused through a holder stored in the
 * cell's tag.
 */
package org.cyritra.bloc.ui.widget.faceview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

public class FaceGridAdapter extends ArrayAdapter<FaceItem> {
    /**
     * Caches the cell's label so recycled cells skip the findViewById lookup.
     */
    static class ViewHolder {
        TextView nameText;
    }

    private LayoutInflater inflater;
    private Context context;

    public FaceGridAdapter(Context context, List<FaceItem> faces) {
        // The resource id 0 is never used, because getView inflates its own layout.
        super(context, 0, faces);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(ResUtils.id(context, R.layout.bloc_vlive_face_grid_item), null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView
                .findViewById(ResUtils.id(context, R.id.txtName));
            convertView.setTag(holder);
        } else {
            // A recycled cell always carries the holder that was set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        FaceItem face = getItem(position);
        holder.nameText.setText(face.getText());
        return convertView;
    }
}
