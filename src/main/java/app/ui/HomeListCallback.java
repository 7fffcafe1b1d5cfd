/*
 * Function that receives a media list from a database query. It logs how long the query took since
 * the stored start time, then passes the result to the home activity.
 */
package app.ui;

import com.valnetia.iptv.GlobalApp;
import com.valnetia.iptv.common.DBHelper;
import com.valnetia.iptv.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class HomeListCallback implements Function {
    public final DBHelper.MarkerInterface activity;

    public HomeListCallback(long startTime, DBHelper.MarkerInterface markerInterface) {
        this.timestamp = startTime;
        this.activity = markerInterface;
    }

    public final Object apply(Object obj) {
        long startTime = this.timestamp;
        DBHelper.MarkerInterface markerInterface = this.activity;
        List list = (List) obj;
        GlobalApp.logExecutionTime("DBHelper", startTime, System.nanoTime());
        boolean notEmpty;
        ArrayList medias;
        // Null and empty lists are treated the same way: the activity gets false and a null list.
        // Otherwise it gets true and a copy of the list.
        if (list != null && !list.isEmpty()) {
            list.size();
            notEmpty = true;
            medias = new ArrayList<>(list);
        } else {
            notEmpty = false;
            medias = null;
        }
        ((HomeActivity) markerInterface).onMediasResult(notEmpty, medias);
        return true;
    }

    public final long timestamp;
}
