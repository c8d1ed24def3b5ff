/*
 * Builds the rows of the sensor list in station settings, each a label and a checkbox, reusing
 * recycled rows through a SenzorViewHolder kept in the row's tag. Clicking a checkbox writes the
 * new display flag of that row's Senzor to the database through MedoController.updateSenzor.
 */
package si.raldeza.api.medo.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import si.raldeza.api.medo.R;
import si.raldeza.api.medo.controller.MedoController;
import si.raldeza.api.medo.db.Senzor;
import si.raldeza.api.medo.util.Utils;

/**
 * Ta adapter je namenjen prikazu senzorjev na postaji v nastavitvah.
 * Gre za custom preverjevalno polje. Vsako stikanje CheckBoxa pomeni da se bo stanje shranilo
 * v bazo.
 */
public class SenzorArrayAdapter extends ArrayAdapter<Senzor> {

    private LayoutInflater inflater;
    private MedoController medoController;


    public SenzorArrayAdapter(Context context, List<Senzor> senzorList, MedoController controller){
        super(context, R.layout.list_item_station_settings, R.id.rowTextView, senzorList);
        medoController = controller;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View rowView = convertView;
        CheckBox rowCheckBox;
        TextView rowTextView;
        Senzor senzor = getItem(position);

        // Only a freshly inflated row gets a holder and a click listener; a recycled row reuses
        // both through its tag.
        if(convertView == null){

            rowView = inflater.inflate(R.layout.list_item_station_settings, null);
            rowTextView = rowView.findViewById(R.id.rowTextView);
            rowCheckBox = rowView.findViewById(R.id.rowCheckBox);
            SenzorViewHolder holder = new SenzorViewHolder(rowTextView,rowCheckBox);
            rowView.setTag(holder);

            // Kliknemo in shranimo v bazo podatkov.
            rowCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox)view;
                    // The Senzor is read from the checkbox tag at click time instead of being
                    // captured, so a recycled row updates whichever sensor it was last bound to.
                    Senzor s = (Senzor) cb.getTag();
                    s.setPrikazAktiven(cb.isChecked());
                    medoController.updateSenzor(s);
                }
            });

        } else {

            SenzorViewHolder holder = (SenzorViewHolder) rowView.getTag();
            rowCheckBox = holder.getCheckBox();
            rowTextView = holder.getTextView();

        }

        // Set again on every bind so the listener above sees the current item; setChecked below
        // does not fire the click listener, so binding writes nothing to the database.
        rowCheckBox.setTag(senzor);
        rowCheckBox.setChecked(senzor.getPrikazAktiven());
        rowTextView.setText(Utils.getSenzorTitle(senzor.getTip()));

        return rowView;

    }

}
