/*
 * Plain holder of four int PK timing values (pkTime, pkDuration, pkPuniTime, timeOut), each a
 * public field with a matching getter and setter.
 */
package unnamed;

public class PkTimeInfo {

    public int pkTime;
    /**
     * The stream-update JSON in LiveRoomMessenger sends pkTime, pkPuniTime and timeOut, but no
     * duration.
     */
    public int pkDuration;
    public int pkPuniTime;
    public int timeOut;

    public int getPkTime() {
        return pkTime;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public void setPkPuniTime(int pkPuniTime) {
        this.pkPuniTime = pkPuniTime;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getPkDuration() {
        return pkDuration;
    }

    public void setPkDuration(int pkDuration) {
        this.pkDuration = pkDuration;
    }
}
