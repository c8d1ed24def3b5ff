/*
 * Contract for reacting when a list item is moved or dismissed.
 */
package si.raldeza.api.medo.recycler;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
