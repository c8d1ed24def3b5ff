/*
 * Binds stations to card rows that show the name, the latest weight, when data last arrived and
 * the day's yield, asking MedoController for each value at bind time. The sync icon is tinted
 * active only when the newest reading is under 30 minutes old. removeItem and restoreItem edit the
 * backing list in place and notify the view, so an item taken out can be put back at the same
 * index.
 */
package si.raldeza.api.medo.recycler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Minutes;

import si.raldeza.api.medo.R;
import si.raldeza.api.medo.controller.MedoController;
import si.raldeza.api.medo.db.Podatek;
import si.raldeza.api.medo.db.Postaja;
import si.raldeza.api.medo.util.Constants;
import si.raldeza.api.medo.util.Utils;

public class PostajaRecyclerAdapter extends RecyclerView.Adapter<PostajaRecyclerAdapter.MyViewHolder> {

    /**
     * The same list object given to the constructor or returned by vrniListPostaj; removeItem and
     * restoreItem change it directly.
     */
    private List<Postaja>    postajaList;
    private MedoController   medoController;
    /**
     * Set only inside the MyViewHolder constructor, so onBindViewHolder relies on
     * onCreateViewHolder having built at least one holder first.
     */
    private Context          mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView currentWeight;
        public TextView stationName;
        public ImageView syncStatusImage;
        public TextView lastUpdated;
        public TextView textViewDnevniDonos;
        public RelativeLayout viewBackground, viewForeground;



        public MyViewHolder(View view, Context context) {
            super(view);
            mContext = context;
            currentWeight = view.findViewById(R.id.textView_current_weight);
            stationName = view.findViewById(R.id.textView_station_name);
            syncStatusImage = view.findViewById(R.id.imageView_sync_status);
            lastUpdated = view.findViewById(R.id.textView_last_updated);
            textViewDnevniDonos = view.findViewById(R.id.textView_trenutniDonos);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);
        }
    }

    public PostajaRecyclerAdapter(List<Postaja> postajeList, MedoController medoController) {
        this.postajaList = postajeList;
        this.medoController = medoController;
    }

    public PostajaRecyclerAdapter(MedoController medoController) {
        this.medoController = medoController;
        this.postajaList = medoController.vrniListPostaj();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_row_stations, parent, false);

        return new MyViewHolder(itemView, itemView.getContext());
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Postaja postaja = postajaList.get(position);

        holder.stationName.setText(postaja.getDisplayName());

        Podatek podatek = medoController.zadnjiPodatek(postaja);

        // Ikono najprej obarvamo kot neaktivno
        Drawable resetIcon = DrawableCompat.wrap(holder.syncStatusImage.getDrawable());
        // mutate gives this drawable its own state, so tinting it does not change other drawables
        // loaded from the same resource.
        resetIcon.mutate();
        DrawableCompat.setTint(resetIcon, ContextCompat.getColor(mContext, R.color.stationInactive));

        if(null != podatek && podatek.getCas() != null) {

            holder.currentWeight.setText("" + podatek.getTeza1());

            if(podatek.getTeza1() != null) {
                holder.currentWeight.setText(mContext.getResources().getString(R.string.label_detail_current_weight) + " " + podatek.getTeza1() + " " + Constants.WEIGHT_UNIT);
            } else {
                holder.currentWeight.setText( mContext.getResources().getString(R.string.label_recycler_item_last_updated_no_data) );
            }

            // Za ikonkico označimo, če je postaja aktivna
            Drawable newIcon = DrawableCompat.wrap(holder.syncStatusImage.getDrawable());
            newIcon.mutate();

            // Preverimo, ali so podatki manj kot 1 dan stari.
            Days days = Days.daysBetween(new DateTime(podatek.getCas()), new DateTime());

            // Example: 10 minutes old gives 0 days and 10 minutes, so the icon turns active and
            // the row shows only HH:mm; 2 hours old shows HH:mm but keeps the inactive tint; 3
            // days old shows weekday and time; 9 days old shows the full date.
            if(days.isLessThan(Days.days(1))) {
                // manj kot 30 minut: postajo označimo kot aktivno
                Minutes minutes = Minutes.minutesBetween(new DateTime(podatek.getCas()), new DateTime());
                if(minutes.isLessThan(Minutes.minutes(30))) {
                    DrawableCompat.setTint(newIcon, ContextCompat.getColor(mContext, R.color.stationActive));
                }
                holder.lastUpdated.setText(Utils.dateFormatUra.format(podatek.getCas()));
            } else if (days.isLessThan(Days.days(8))) {
                // vsaj 1 dan in manj kot 8 dni: prikažemo dan in uro
                holder.lastUpdated.setText(Utils.dateFormatDan.format(podatek.getCas()));
            } else {
                // sicer prikažemo celoten datum
                holder.lastUpdated.setText(Utils.dateFormatSI.format(podatek.getCas()));
            }

            Double dnevniDonos = medoController.vrniDnevniDonosPostaje1(postaja);
            // Formatted to two decimals, so a yield of 1.236 shows as "1.24 kg" after the label.
            holder.textViewDnevniDonos.setText(mContext.getResources().getString(R.string.label_recycle_item_donos) + " " + String.format("%.2f kg", dnevniDonos));

        } else {
            // No reading or no timestamp: both texts show fixed messages and the icon keeps the
            // inactive tint set above.
            holder.lastUpdated.setText(mContext.getResources().getString(R.string.label_recycler_item_last_updated_no_data));
            holder.currentWeight.setText( mContext.getResources().getString(R.string.station_inactive_message) );
        }

    }

    @Override
    public int getItemCount() {
        return postajaList.size();
    }

    /**
     * The index must be valid for the list; notifyItemRemoved lets RecyclerView animate just this
     * row instead of redrawing all of them.
     */
    public void removeItem(int position) {
        postajaList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    /**
     * Reverse of removeItem: putting the same item back at its old index restores the previous
     * order.
     */
    public void restoreItem(Postaja item, int position) {
        postajaList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    public List<Postaja> getPostajaList() {
        return postajaList;
    }

    /**
     * Only replaces the reference; no notify call happens here, so the view shows the new list
     * only after the caller notifies the adapter.
     */
    public void setPostajaList(List<Postaja> postajaList) {
        this.postajaList = postajaList;
    }
}
