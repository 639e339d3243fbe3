/*
 * Holds one set of PK values: both sides' results as strings, a status and the remaining time.
 * sendPkDataToGroup reads them through the getters into self_pk_result_value,
 * other_pk_result_value, pk_status and pk_remain_time.
 */
package unnamed;

public class PkStatusInfo {
    public String pkSelfResult; //本方PK成绩
    public String pkOtherResult;//对方PK成绩
    public int pk_status;//PK状态
    public int pkRemainTime;//PK倒计时。

    public String getPkSelfResult() {
        return pkSelfResult;
    }

    public void setPkSelfResult(String pkSelfResult) {
        this.pkSelfResult = pkSelfResult;
    }

    public String getPkOtherResult() {
        return pkOtherResult;
    }

    public void setPkOtherResult(String pkOtherResult) {
        this.pkOtherResult = pkOtherResult;
    }

    /**
     * The getter and setter names drop the underscore of the field pk_status.
     */
    public int getPkStatus() {
        return pk_status;
    }

    public void setPkStatus(int pk_status) {
        this.pk_status = pk_status;
    }

    public int getPkRemainTime() {
        return pkRemainTime;
    }

    public void setPkRemainTime(int pkRemainTime) {
        this.pkRemainTime = pkRemainTime;
    }
}
