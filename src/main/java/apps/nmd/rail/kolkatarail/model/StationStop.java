/*
 * One stop of a train's route as RouteFragment reads it: station name, code and arrival time, all
 * as text.
 */
package apps.nmd.rail.kolkatarail.model;

public class StationStop {
    public String stationName;
    public String stationCode;
    public String arrival;
    public StationStop(String stationName, String stationCode, String arrival) {
        this.stationName = stationName;
        this.stationCode = stationCode;
        this.arrival = arrival;
    }
}
