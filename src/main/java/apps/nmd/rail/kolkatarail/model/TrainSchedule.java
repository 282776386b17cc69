/*
 * One train row of ResultsFragment's list: its name, number, times at both stations and a display
 * colour for each weekday. The constructor takes the seven day flags in Sunday-to-Saturday order
 * and turns each into a colour once. The getters then hand those colours and strings to the code
 * that binds the row.
 */
package apps.nmd.rail.kolkatarail.model;

import android.util.Log;

public class TrainSchedule {

    // Days the train runs are shown in red, other days in grey
    public String monColor = "#808080";
    public String tueColor = "#808080";
    public String wedColor = "#808080";
    public String thuColor = "#808080";
    public String friColor = "#808080";
    public String satColor = "#808080";
    public String sunColor = "#808080";
    public String trainName;
    public String trainNo;
    /**
     * arrival is the train's time at the origin station, the query's arr column; reach is its time
     * at the destination.
     */
    public String arrival;
    public String reach;

    /**
     * A flag turns its day red only when it lowercases to exactly "1"; "0", "yes" or any other
     * text keeps the grey default. Every flag must be non-null, since toLowerCase is called on
     * each one and the Sunday flag is also logged.
     */
    public TrainSchedule(String trainName, String trainNo, String arrival, String reach, String sunday, String monday, String tuesday, String wednesday, String thursday, String friday, String saturday) {
        this.trainName = trainName;
        this.trainNo= trainNo;
        this.arrival = arrival;
        this.reach = reach;
        Log.d("SUNDAY",sunday);

        if(sunday.toLowerCase().equals("1"))
            sunColor = "#FF0000";
        if(monday.toLowerCase().equals("1"))
            monColor = "#FF0000";
        if(tuesday.toLowerCase().equals("1"))
            tueColor = "#FF0000";
        if(wednesday.toLowerCase().equals("1"))
            wedColor = "#FF0000";
        if(thursday.toLowerCase().equals("1"))
            thuColor = "#FF0000";
        if(friday.toLowerCase().equals("1"))
            friColor = "#FF0000";
        if(saturday.toLowerCase().equals("1"))
            satColor = "#FF0000";

    }

    public String getArrival() {
        return this.arrival;
    }
    public String getReach() {
        return this.reach;
    }
    public String getFriColor() {
        return this.friColor;
    }
    public String getMonColor() {
        return this.monColor;
    }
    public String getSatColor() {
        return this.satColor;
    }
    public String getSunColor() {
        return this.sunColor;
    }
    public String getThuColor() {
        return this.thuColor;
    }
    public String getTueColor() {
        return this.tueColor;
    }
    public String getWedColor() {
        return this.wedColor;
    }
    public String getTrainName() {
        return this.trainName;
    }
    public String getTrainNo() { return this.trainNo; }
}
