/*
 * Lists rooms through an ArrayAdapter, one room_item row per room showing its name, and reports
 * taps to a listener. The listener is set separately with setRoomAdapterListener and receives the
 * room's id from getRoomIdTrue together with its name.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.responseModels.LocationResponse;

import java.util.List;

public class RoomListAdapter extends ArrayAdapter<LocationResponse.Room> {
    private final Context context;
    private final List<LocationResponse.Room> rooms;

    public RoomListAdapter(Context context, List<LocationResponse.Room> rooms){
        super(context, 0, rooms);
        this.context = context;
        this.rooms = rooms;
    }

    /**
     * It is called on every row tap without a null check, so it must be set before any row can be
     * tapped.
     */
    private RoomAdapterListener mListener;
    public void setRoomAdapterListener(RoomAdapterListener mListener){
        this.mListener = mListener;
    }

    public interface RoomAdapterListener{
        void onClickRoom(String roomId, String roomName);
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent){
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and the view passed in is not reused.
        View rowView = inflater.inflate(R.layout.room_item, parent , false);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is captured when the row is built, so a tap reports the room at that index
                // in the list as it is at tap time.
                mListener.onClickRoom(rooms.get(pos).getRoomIdTrue(), rooms.get(pos).getRoomName());
            }
        });
        final TextView txRoomName = rowView.findViewById(R.id.room_name);
        txRoomName.setText(rooms.get(pos).getRoomName());
        return rowView;
    }
}
