/*
 * Mutable holder of an async task id, its timeout and whether the call should run asynchronously.
 * The constructor sets all three values, and each can be changed later through its setter.
 */
package mtopsdk.mtop.domain;


public class AsyncMtopResult {

    /**
     * 异步任务id
     */
    private String  taskId;

    /**
     * 超时时间
     */
    private int     timeout;

    /**
     * 是否是需要异步调用
     */
    private boolean async;

    /**
     * 构造函数
     */
    public AsyncMtopResult(String taskId, int timeout, boolean async) {
        this.taskId = taskId;
        this.timeout = timeout;
        this.async = async;
    }

    public boolean getAsync() {
        return async;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        // Output starts with the label AsyncMtopParam, for example "AsyncMtopParam [taskId=t1,
        // timeout=30, async=true]".
        return "AsyncMtopParam [taskId=" + taskId + ", timeout=" + timeout + ", async=" + async + "]";
    }

}
