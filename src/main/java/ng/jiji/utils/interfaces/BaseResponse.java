package ng.jiji.utils.interfaces;

/**
 * A result paired with the status it came with.
 */
public class BaseResponse<T> {

    protected T result;
    protected Status status;

    public BaseResponse(T result, Status status) {
        this.result = result;
        this.status = status;
    }

    public T getResult() {
        return result;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status == Status.S_OK;
    }
}
