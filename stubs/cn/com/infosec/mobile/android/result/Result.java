// Stand-in for the Infosec IMS certificate SDK (cn.com.infosec.mobile.android.result), which no registry serves: the outcome of one SDK call; "000000" is success.
package cn.com.infosec.mobile.android.result;

public class Result {

    public static final String SUCCESS = "000000";

    private final String resultID;
    private final String resultDesc;

    public Result(String resultID, String resultDesc) {
        this.resultID = resultID;
        this.resultDesc = resultDesc;
    }

    public String getResultID() {
        return resultID;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    @Override
    public String toString() {
        return resultID + ": " + resultDesc;
    }

    public interface ResultListener {
        void handleResult(Result result);
    }
}
