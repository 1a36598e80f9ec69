/*
 * Turns a JSON array of app entries into list rows, each showing an icon fetched over the network
 * and a title. getView reuses a row's views through a holder stored in the view's tag, then fills
 * them from the entry at that position.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.adapter;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.model.VolleySingleton;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    Context context;
    JSONArray items;

    public AppListAdapter(Context context, JSONArray items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One row per array element; an empty array gives an empty list.
        return items.length();
    }

    @Override
    public Object getItem(int i) {
        // The item returned is the position itself, the same number getItemId gives, not the JSON
        // entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            // The cast requires the adapter's context to be an Activity; any other Context throws
            // ClassCastException here.
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.item_app_list, viewGroup, false);
            holder = new ViewHolder();
            holder.icon = (NetworkImageView) view.findViewById(R.id.imageView);
            holder.title = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        try {
            // Each entry must have the string keys icon and title; if either is missing, the
            // JSONException is caught and the row keeps whatever a recycled view showed before.
            JSONObject object = items.getJSONObject(i);
            String imageUrl = object.getString("icon");
            String title = object.getString("title");

            imageLoader = VolleySingleton.getInstance(context).getImageLoader();
            imageLoader.get(
                    imageUrl,
                    ImageLoader.getImageListener(holder.icon, R.mipmap.ic_launcher, android.R.drawable.ic_dialog_alert)
            );
            holder.icon.setImageUrl(imageUrl, imageLoader);
            holder.title.setText(title);
            holder.title.setSelected(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    class ViewHolder {

        NetworkImageView icon;
        TextView title;

    }

}
