package common.task.core.result.model;

/**
 * State of a device task's result: 1 while loading, then 3, 2 or 4 as RequestTask sets it from
 * the response.
 */
public class ResultBase {

    private int status;

    public ResultBase(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The same value as getStatus. */
    public int getState() {
        return status;
    }
}
