/*
 * Shows the name of each NavItem as one text row in a RecyclerView, with no click handling of its
 * own.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.adapter;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.model.NavItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list, but the constructor always replaces it with the list passed in,
     * held by reference.
     */
    List<NavItem> items = Collections.emptyList();
    private Context context;

    public NavDrawerAdapter(Context context, List<NavItem> items){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation goes through newViewHolder, which inflates nav_drawer_row; because every holder
        // comes from there, the cast in onBindViewHolder always succeeds.
        return newViewHolder(parent, viewType);
    }

    /**
     * Only the title text is set, from the item's name.
     */
    public void bindViewHolder(NavDrawerViewHolder holder, int position){
        NavItem item = items.get(position);
        holder.title.setText(item.getName());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NavDrawerViewHolder) holder, position);
    }

    public NavDrawerViewHolder newViewHolder(ViewGroup parent, int viewType){

        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        NavDrawerViewHolder holder = new NavDrawerViewHolder(view);

        return holder;

    }


    class  NavDrawerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, by the id title, in the inflated row.
         */
        TextView title;

        public NavDrawerViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
