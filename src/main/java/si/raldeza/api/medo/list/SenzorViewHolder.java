package si.raldeza.api.medo.list;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Keeps the views of one settings row, so a recycled row is not looked up again.
 */
public class SenzorViewHolder {
    private TextView textView;
    private CheckBox checkBox;

    public SenzorViewHolder(TextView textView, CheckBox checkBox) {
        this.textView = textView;
        this.checkBox = checkBox;
    }

    public TextView getTextView() {
        return textView;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
