/*
 * Drives drag and swipe gestures on the station list for ItemTouchHelper, accepting every move and
 * passing each completed swipe, with the item's adapter position, to a listener. The drawing
 * callbacks move only the foreground layer of PostajaRecyclerAdapter.MyViewHolder, so the
 * background layer stays in place and shows underneath while a row slides.
 */
package si.raldeza.api.medo.recycler;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * Class SimpleItemTouchHelperCallback handles swipe and move callbacks for the station recycler view
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Receives every completed swipe; it must not be null, since onSwiped calls it directly.
     */
    private SimpleItemTouchHelperCallbackListener listener;

    public SimpleItemTouchHelperCallback(int dragDirs, int swipeDirs,
                                         SimpleItemTouchHelperCallbackListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                        RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper to treat every drag over another row as an accepted
        // move.
        return true; // moves are always accepted
    }

    /* Converts user swipe direction to absolute value. */
    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is taken from the holder at the moment the swipe completes and passed along
        // with the direction flag.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when a gesture returns to idle, so only the start
        // of a selection reaches the default UI hook.
        if (viewHolder != null) {
            // Every drawing callback here casts to PostajaRecyclerAdapter.MyViewHolder, so this
            // callback works only with holders from that adapter.
            final View foregroundView = ((PostajaRecyclerAdapter.MyViewHolder) viewHolder).viewForeground;
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((PostajaRecyclerAdapter.MyViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final View foregroundView = ((PostajaRecyclerAdapter.MyViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Translating the foreground by dX and dY instead of the whole item is what reveals
        // viewBackground behind a swiped row.
        final View foregroundView = ((PostajaRecyclerAdapter.MyViewHolder) viewHolder).viewForeground;
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    /**
     * Implemented by whoever handles swipes; it receives the holder, the swipe direction flag and
     * the adapter position.
     */
    public interface SimpleItemTouchHelperCallbackListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
