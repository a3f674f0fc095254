/*
 * Binds a list of DeviceTimeInfo records to rows that are grouped by their formatted date. Each
 * row is compared with its neighbors. The date header and item view show only at the start of a
 * new dateText, and the separator line hides on the last row or before a weekday change. Because
 * the list is held directly and read on every bind, changing it needs a matching adapter
 * notification.
 */
package app.infrared.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device2.DeviceTimeInfo;

import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

/*
 * 消息提示
 * */
public final class AlarmMsgAdapter extends RecyclerView.Adapter<AlarmMsgAdapter.AlarmMsgViewHolder> {
    public final Context context;
    /**
     * The caller's list is stored as given, so outside changes show up in later binds.
     */
    public ArrayList<DeviceTimeInfo> items;

    public AlarmMsgAdapter(Context context, ArrayList<DeviceTimeInfo> items) {
        this.items = items;
        this.context = context;
    }


    @NonNull
    @Override
    public AlarmMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlarmMsgViewHolder(LayoutInflater.from(context).inflate(R.layout.alarm_msg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmMsgViewHolder holder, int position) {
        DeviceTimeInfo item = items.get(position);
        // formatDateTime must run before dateText, weekday and timeText are read. The neighbors
        // are formatted too because they may not have been bound yet.
        item.formatDateTime();
        View alarmMsgItemView = holder.alarmMsgItemView;
        View dateLayout = holder.dateLayout;
        DeviceTimeInfo old_item = null;
        String week = "";
        if (position > 0) {
            old_item = items.get(position - 1);
            old_item.formatDateTime();
            // Example with dates A, A, B: row 0 shows both views, row 1 hides both, and row 2
            // shows both again.
            if (old_item.dateText.equals(item.dateText)) {
                dateLayout.setVisibility(View.GONE);
                alarmMsgItemView.setVisibility(View.GONE);
            } else {
                dateLayout.setVisibility(View.VISIBLE);
                alarmMsgItemView.setVisibility(View.VISIBLE);
            }
        } else {
            dateLayout.setVisibility(View.VISIBLE);
            alarmMsgItemView.setVisibility(View.VISIBLE);
        }
        View lastLine = holder.lastLine;
        // Every row except the last passes the check below, which sets the line either way. So a
        // recycled holder never keeps a stale GONE here.
        if (position == items.size() - 1) {
            lastLine.setVisibility(View.GONE);
        }

        if (position + 1 < items.size()) {
            old_item = items.get(position + 1);
            old_item.formatDateTime();
            // Example with weekdays 2, 2, 3: row 0 shows its line, row 1 hides it before the
            // change, and row 2 hides it as the last row.
            if (item.weekday != old_item.weekday) {
                lastLine.setVisibility(View.GONE);
            } else {
                lastLine.setVisibility(View.VISIBLE);
            }
        }

        holder.date.setText(item.dateText);

        // Values 1 to 7 run from Sunday to Saturday, the numbering of Calendar.DAY_OF_WEEK. Any
        // other value leaves the label empty.
        switch (item.weekday) {
            case 1:
                week = App.instance.getString(R.string.label_sunday);
                break;
            case 2:
                week = App.instance.getString(R.string.label_monday);
                break;
            case 3:
                week = App.instance.getString(R.string.label_tuesday);
                break;
            case 4:
                week = App.instance.getString(R.string.label_wednesday);
                break;
            case 5:
                week = App.instance.getString(R.string.label_thursday);
                break;
            case 6:
                week = App.instance.getString(R.string.label_friday);
                break;
            case 7:
                week = App.instance.getString(R.string.label_saturday);
                break;
            default:
                break;
        }
        holder.week.setText(week);
        holder.msg.setText(item.title);
        holder.hourAndMinute.setText(item.timeText);
        // code is used as a drawable level, so imageType's drawable must respond to levels.
        holder.imageType.setImageLevel(item.code);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's child views once per inflation, so binding reuses them.
     */
    public final class AlarmMsgViewHolder extends RecyclerView.ViewHolder {
        public final TextView hourAndMinute;
        public final ImageView imageType;
        public final TextView msg;
        public final View lastLine;
        public final LinearLayout dateLayout;
        public final View alarmMsgItemView;
        public final TextView date;
        public final TextView week;

        public AlarmMsgViewHolder(View view) {
            super(view);
            hourAndMinute = view.findViewById(R.id.hourAndMinute);
            imageType = view.findViewById(R.id.imageType);
            msg = view.findViewById(R.id.msg);
            lastLine = view.findViewById(R.id.lastLine);
            dateLayout = view.findViewById(R.id.dateLayout);
            alarmMsgItemView = view.findViewById(R.id.alarmMsgItemView);
            date = view.findViewById(R.id.date);
            week = view.findViewById(R.id.week);
        }
    }
}
